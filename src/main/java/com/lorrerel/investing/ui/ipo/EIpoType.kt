package com.lorrerel.investing.ui.ipo

/**
 * The details dialog's name for the IPO list an offer comes from: the IPO screen's tab (coming
 * offers or those already listed), which the router hands on.
 */
typealias EIpoType = ListingTab
