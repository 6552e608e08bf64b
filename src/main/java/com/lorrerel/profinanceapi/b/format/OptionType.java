package com.lorrerel.profinanceapi.b.format;

/**
 * OptionType.
 */
public enum OptionType {
    FAKE_OPTION,
    FUTURES,
    OPTION_CALL_VANILLA,
    OPTION_PUT_VANILLA;
}
