package com.lorrerel.profinanceapi.model.format;

/** How a margin filter's custom coefficient adjusts its values (QuoteFilter.getCoeffType). */
public enum CustomCoeffType {
    NONE,
    VAR_VS_CUSTOM,
    VAR_MULTYPLY_FOR_CUSTOM_COEFF
}
