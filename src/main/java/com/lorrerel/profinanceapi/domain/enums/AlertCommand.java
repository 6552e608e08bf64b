package com.lorrerel.profinanceapi.domain.enums;

/**
 * AlertCommand.
 */
public final class AlertCommand {

}
