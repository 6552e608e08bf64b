/*
 * Commission charge kinds without fields, known only by ordinal, so their order is fixed.
 */
package com.lorrerel.profinanceapi.commission;

public enum CommissionType {
    PERLOT,    //0
    PERFILL,   //1
    PERTRANSACTION,  //2
    PERPHONETRANSACTION,  //3
    VAT,  //4
    PERCENT,  //5
    ORDER_VOLUME_PERCENT,  //6
    PERCENT_WITH_MIN_PD,  //7
    ORDER_PERLOT,  //8
    EOD,  //9
    OPTION_EXERCISE  //10
}
