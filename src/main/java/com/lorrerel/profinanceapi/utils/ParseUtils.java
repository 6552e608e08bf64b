/*
 * Turns a JSON error body into an ErrorCode by its "code" string. "195", "214" and "215" map to
 * blocking codes; any other code, a missing key or unparsable JSON is logged through the server
 * logger and yields ERROR_UNKNOWN.
 */
package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.manager.logging.ErrorLogger;
import com.lorrerel.profinanceapi.b.format.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParseUtils {
   public static final ParseUtils.Companion Companion = new ParseUtils.Companion();

   public static final class Companion {
      private Companion() {
      }

      public final ErrorCode parseErrorCode(String json) {
         ErrorCode errorCode = ErrorCode.ERROR_UNKNOWN;

         try {
            JSONObject object = new JSONObject(json);
            String code = object.getString("code");
            if(code != null) {
               switch(code) {
               case "195":
                  return ErrorCode.ERROR_USER_BLOCKED_BRUTE_FORCE;
               case "214":
                  return ErrorCode.ERROR_USER_BLOCKED_CONTACT_SUPPORT;
               case "215": {
                  ErrorCode minutesError = ErrorCode.ERROR_USER_BLOCKED_PLUS_MINUTES_VALUE;
                  // The minutes text is stored on the shared constant, so it keeps the last value
                  // set; a missing "minutes" key throws and falls back to ERROR_UNKNOWN.
                  minutesError.setValue(object.getString("minutes"));
                  return minutesError;
               }
               default:
                  break;
               }
            }

            // Unknown codes are thrown so they are logged the same way as parse failures.
            throw new JSONException("Unexpected value: " + code);
         } catch (JSONException e) {
            ErrorLogger logger = ServerApi.Instance.getLogger();
            String name = ParseUtils.class.getName();
            logger.logError(name, e);
         }

         return errorCode;
      }
   }
}
