/*
 * Scrapes a YouTube watch page into an insertion-ordered map of channel, video and live-stream
 * fields. The page is fetched once. The JSON assigned to ytInitialData in a script supplies the
 * channel name and image, and the JSON assigned to ytInitialPlayerResponse supplies the video id,
 * thumbnail, title, publish date and stream state. The channel step has its own catch, so its
 * failure still lets the video fields be read. The outer catch returns whatever was stored before
 * any error, possibly an empty map.
 */
package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class YoutubeMetadataFetcher {
   public static final YoutubeMetadataFetcher INSTANCE = new YoutubeMetadataFetcher();

   private YoutubeMetadataFetcher() {
   }

   public final Map<String, String> fetchVideoInfo(String url) {
      Map<String, String> info = new LinkedHashMap<>();

      try {
         Connection connection = Jsoup.connect(url);
         // ignoreContentType keeps jsoup from rejecting non-HTML responses. The JSON paths below
         // read a single-column layout, so the page structure returned for this mobile user agent
         // matters.
         Document document = connection.ignoreContentType(true).followRedirects(true).userAgent("Mozilla/5.0 (Linux; Android 8.0.0; Pixel 2 XL Build/OPD1.170816.004) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.141 Mobile Safari/537.36").get();

         try {
            // With no matching script, selectFirst returns null and the data() call below throws
            // into the inner catch.
            Element dataScript = document.selectFirst("script:containsData(ytInitialData)");
            // DOTALL: the greedy group spans line breaks up to the last closing quote and
            // semicolon.
            Matcher dataMatcher = Pattern.compile("ytInitialData = '(.*)';", Pattern.DOTALL).matcher(dataScript.data());
            if(dataMatcher.find()) {
               String initialData = dataMatcher.group(1);
               initialData = KeyEncoder.unescape(initialData);
               // Reads the second entry of the results list; any missing key or index throws
               // JSONException and leaves the channel fields out.
               JSONArray contents = (new JSONObject(initialData)).getJSONObject("contents").getJSONObject("singleColumnWatchNextResults").getJSONObject("results").getJSONObject("results").getJSONArray("contents").getJSONObject(1).getJSONObject("slimVideoMetadataSectionRenderer").getJSONArray("contents");
               int length = contents.length();
               if(length > 0) {
                  int index = 0;

                  while(true) {
                     int next = index + 1;
                     // Scans the entries in order and keeps only the first owner renderer found.
                     if(contents.getJSONObject(index).has("slimOwnerRenderer")) {
                        JSONObject owner = contents.getJSONObject(index).getJSONObject("slimOwnerRenderer");
                        info.put("CHANNEL_TITLE", owner.getString("channelName"));
                        // Takes the second thumbnail in the list, not the first.
                        info.put("CHANNEL_IMAGE_URL", owner.getJSONObject("thumbnail").getJSONArray("thumbnails").getJSONObject(1).getString("url"));
                        break;
                     }

                     if(next >= length) {
                        break;
                     }

                     index = next;
                  }
               }
            }
         } catch (Exception e) {
            // Channel details are optional; the video details below are read regardless
         }

         // Uses the second matching script; a page with fewer than two throws out to the outer
         // catch, so only channel fields are returned.
         Element playerScript = document.select("script:containsData(ytInitialPlayerResponse)").get(1);
         // Flag 32 is Pattern.DOTALL, and the greedy group runs to the last semicolon in the
         // script text.
         Matcher playerMatcher = Pattern.compile("ytInitialPlayerResponse = (.*);", 32).matcher(playerScript.data());
         if(playerMatcher.find()) {
            String playerData = playerMatcher.group(1);
            playerData = KeyEncoder.unescape(playerData);
            JSONObject response = new JSONObject(playerData);
            JSONObject videoDetails = response.getJSONObject("videoDetails");
            if(videoDetails != null) {
               info.put("VIDEO_ID", videoDetails.getString("videoId"));
               info.put("VIDEO_SCREEN_URL", "http://img.youtube.com/vi/" + info.get("VIDEO_ID") + "/default.jpg");
            }

            // Missing microformat keys throw to the outer catch after the video id and thumbnail
            // are already stored.
            JSONObject microformat = response.getJSONObject("microformat").getJSONObject("playerMicroformatRenderer");
            JSONArray titleRuns = microformat.getJSONObject("title").getJSONArray("runs");
            String title = "";
            if(titleRuns != null) {
               JSONObject firstRun = titleRuns.getJSONObject(0);
               if(firstRun != null) {
                  String text = firstRun.getString("text");
                  if(text != null) {
                     title = text;
                  }
               }
            }

            info.put("VIDEO_TITLE", title);
            info.put("VIDEO_CREATE_DATE", microformat.getString("publishDate"));
            // Videos without liveBroadcastDetails stop here, keeping the title and publish date
            // but no STREAM_ keys.
            JSONObject liveDetails = microformat.getJSONObject("liveBroadcastDetails");
            JSONObject liveNowDetails;
            if(liveDetails.has("isLiveNow")) {
               liveNowDetails = liveDetails;
            } else {
               liveNowDetails = null;
            }

            // Stores "true" or "false", or the text "null" when isLiveNow is absent, since
            // String.valueOf turns a null Boolean into that word.
            info.put("STREAM_ONLINE", String.valueOf(liveNowDetails == null ? null : Boolean.valueOf(liveNowDetails.getBoolean("isLiveNow"))));
            JSONObject startDetails;
            if(liveDetails.has("startTimestamp")) {
               startDetails = liveDetails;
            } else {
               startDetails = null;
            }

            // Unlike STREAM_ONLINE, an absent start or end timestamp is stored as a real null
            // value.
            info.put("STREAM_START_DATE", startDetails == null ? null : startDetails.getString("startTimestamp"));
            if(!liveDetails.has("endTimestamp")) {
               liveDetails = null;
            }

            info.put("STREAM_END_DATE", liveDetails != null ? liveDetails.getString("endTimestamp") : null);
         }
      } catch (Exception e) {
         // Any failure leaves whatever was collected so far
      }

      return info;
   }
}
