package com.lorrerel.profinanceapi.commission;

/**
 * GrpBeanType: what a commission bean's amount applies to; its ordinal is the bean's type byte.
 */
public enum GrpBeanType {
    BUY,
    SELL,
    SHORT,
    OPEN,
    CLOSE,
    ALL
}
