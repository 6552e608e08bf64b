package com.lorrerel.core.common.resources.provider;

/**
 * ResourceStrings substitutes "null" when an implementation returns null.
 */
public interface StringProvider {
    String getString(int resId);
}
