package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.model.types.RequestType;
import java.util.LinkedHashMap;
import java.util.Map;

/** Tracks pending requests by sequence number, the code each one belongs to,
 * and how many requests are outstanding per code. */
public final class RequestRegistry {

    private final Map<Integer, RequestType> requests;
    private final Map<Integer, Integer> requestCodes;
    private final Map<Integer, Integer> usages;

    public RequestRegistry() {
        // Insertion-ordered maps. A request is indexed by sequence number in the first two, and
        // the per-code count is kept in the third.
        this.requests = new LinkedHashMap<>();
        this.requestCodes = new LinkedHashMap<>();
        this.usages = new LinkedHashMap<>();
    }

    public final void removeRequest(int reference) {
        this.requests.remove(reference);
        Integer code;
        // Only a sequence number that still has a code lowers a count. Removing an unknown number
        // only clears its type entry.
        if ((code =
                this.requestCodes.remove(reference)) != null) {
            int c = code;
            Integer count = this.usages.get(c);
            this.usages.put(
                    c, (count == null ? 1 : count) - 1);
        }
    }

    public final void addRequest(RequestType requestType, int seqNr, int code) {
        int c;
        c = code;
        // Re-adding the same sequence number overwrites its type and code, but still raises the
        // count again.
        this.requests.put(seqNr, requestType);
        this.requestCodes.put(seqNr, c);
        Integer count = this.usages.get(c);
        this.usages.put(
                c, (count == null ? 0 : count) + 1);
    }

    /** Gets the request code logged for the sequence number, or -1 if there is none. */
    public final int getRequestCode(int seqNr) {
        // -1 here also covers a missing entry, so a stored code of -1 cannot be told apart.
        return this.requestCodes.get(seqNr) != null ?
                this.requestCodes.get(seqNr) : -1;
    }

    /**
     * Can be -1 if no type is found mapped to the reference
     */
    public final Object getRequest(int reference) {
        // Returns the boxed Integer -1 when missing, so callers must check the type before
        // casting.
        return this.requests.get(reference
        ) != null ? this.requests.get(reference
        ) : -1;
    }

    public final boolean isUnused(int code) {
        Integer n;
        // Codes never seen count as unused, as do codes whose count fell to zero or below.
        return (n = this.usages.get(code)) != null ? n <= 0 : true;
    }
}
