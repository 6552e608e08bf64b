package com.lorrerel.profinanceapi.model.events;

/**
 * ReportUpdate.
 */
public final class ReportUpdate {

}
