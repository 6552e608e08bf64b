/*
 * Handles key/value messages from the server. A "finishblocktransfer" message marks the data
 * handler finished and, if the cache buffer is loaded, completes logon on the current session.
 * Every message is then passed to the ticks-by-ref and subscribed-ids repositories. A "RULE"
 * message is parsed into a KeyValueRequest that is stored in the subscribed ids and in the data
 * cache's lookup. For account owners, once the handler is ready, the rule is also added to that
 * account's settings.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.data.events.ListSizeEvent;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.b.format.CacheKey;
import com.lorrerel.profinanceapi.protocol.RuleBuilder;
import com.lorrerel.profinanceapi.connection.PFixConnector;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.c.assets.KeyValueRequest;
import com.lorrerel.profinanceapi.c.assets.ServerMessage;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

/**
 * Handler for messages with data from the broker end
 */

public final class ServerMessageHandler {
    public static final Companion Companion = new Companion(null);

    public ServerMessageHandler(DataCache dataCache) {
        this.dataCache = dataCache;
    }
    private final DataCache dataCache;

    /**
     * Files the rule in a three-level map, from owner type to owner id to key, creating any
     * missing level; a later rule with the same three values replaces the earlier one.
     */
    private void storeRule(KeyValueRequest rq) {
        HashMap<Long, HashMap<String, KeyValueRequest>> ownerRules = dataCache.getCachedLookup().get(rq.getOwnerType());
        if (ownerRules == null) {
            ownerRules = new HashMap<>();
            dataCache.getCachedLookup().put(rq.getOwnerType(), ownerRules);
        }
        HashMap<String, KeyValueRequest> alternativeRules = ownerRules.get(rq.getOwnerId());
        if (alternativeRules == null) {
            alternativeRules = new HashMap<>();
            ownerRules.put(rq.getOwnerId(), alternativeRules);
        }
        alternativeRules.put(rq.getKey(), rq);
    }

    public final void handleMessage(DataHandler dataHandler, ServerMessage message) {
        String key = message.getKey();
        // Intrinsics.areEqual is a null-safe equals, so a null key matches neither branch.
        if (Intrinsics.areEqual(key, "finishblocktransfer")) {
            dataHandler.setFinished(true);
            // Without a loaded buffer, only the finished flag is set.
            if (dataCache.getBuffer().isLoaded()) {
                PFixConnector session = ServerApi.Instance.getConnectionManager().getSession();
                if (session != null) {
                    session.finishLogon();
                }
            }
        }
        // These two calls see every message, the finish marker included, before any RULE parsing.
        ServerApi.Instance.getRepositoryManager().getTicksByRef().onServerMessage(message);
        ServerApi.Instance.getRepositoryManager().getSubscribedIds().onServerMessage(message);
        if (Intrinsics.areEqual(key, "RULE")) {
            // Splitting on '=' with limit 0 keeps every part: "a=b" gives key "a" and sub key "b",
            // and "a" gives sub key "". "a=b=c" has three parts, so the sub key is also "" and the
            // rest is dropped.
            List<String> value = StringsKt.split(message.getValue(), new char[]{'='}, false, 0);
            CacheKey type = CacheKey.OWNER_SERVER;
            // An owner type index at or beyond the number of CacheKey constants falls back to
            // OWNER_SERVER.
            if (CacheKey.values().length > message.getOwnerTypeIndex())
                type = CacheKey.values()[message.getOwnerTypeIndex()];
            if (!value.isEmpty()) {
                key = value.get(0);
                String subKey = (value.size()==2) ? value.get(1): "";
                KeyValueRequest rule = RuleBuilder.Instance.createRule(key, subKey,
                        message.getOwnerId(), type);
                ServerApi.Instance.getRepositoryManager().getSubscribedIds().storeRule(rule);
                storeRule(rule);
                // Because these ifs have no braces, settings get the rule only when the handler is
                // ready and the owner is an account; the owner id is cast to int for the lookup.
                if (dataHandler.isReady())
                    // pass rules to registered Account settings
                    if (type == CacheKey.OWNER_ACCOUNT) {
                        Account usr = dataCache.getRecordsByAlt().get((int) rule.getOwnerId());
                        if (usr != null) {
                            AccountSettings getSet = usr.getSettings();
                            if (getSet != null) {
                                getSet.addRule(rule);
                            }
                        }
                    }
                // The event is posted for each parsed RULE message, whether or not an account took
                // the rule.
                ServerApi.Instance.getEventListener().post(new ListSizeEvent());
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
