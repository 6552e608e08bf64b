/*
 * Functional interface for looking up a string by resource id, so a lambda can implement it; get
 * simply forwards to getString.
 */
package com.lorrerel.core.common.resources.provider;

import com.lorrerel.core.resources.ResourceStrings;

public interface StringProvider {
    /**
     * The app's strings, as ResourceStrings reads them.
     */
    StringProvider INSTANCE = resId -> ResourceStrings.instance.getString(resId);

    String getString(int resId);

    default String get(int resId) {
        return getString(resId);
    }
}
