package com.lorrerel.investing.ui.ipo;

/**
 * Which list an IPO offer comes from: the coming offers or those already listed. The details
 * dialog shows each with its own fields.
 */
public enum EIpoType {
    UPCOMING,
    LISTED
}
