package com.lorrerel.profinanceapi.protocol;

import com.lorrerel.profinanceapi.b.format.CacheKey;
import com.lorrerel.profinanceapi.c.assets.KeyValueRequest;

/**
 * RuleBuilder: a rule the server sent ("key=subKey" with its owner) as a key/value entry.
 */
public final class RuleBuilder {
    public static final RuleBuilder Instance = new RuleBuilder();

    private RuleBuilder() {
    }

    public final KeyValueRequest createRule(String key, String subKey, long ownerId, CacheKey ownerType) {
        KeyValueRequest rule = new KeyValueRequest();
        rule.setKey(key);
        rule.setValue(subKey);
        rule.setOwnerId(ownerId);
        rule.setOwnerType(ownerType);
        return rule;
    }
}
