package com.lorrerel.profinanceapi.utils.common;

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

/**
 * Whether a price is usable: a finite number above zero (NumberChecks.isValidPrice).
 */
public final class PriceValidator {
    private PriceValidator() {
    }

    public static boolean isValid(double price) {
        return NumberChecks.isValidPrice(price);
    }
}
