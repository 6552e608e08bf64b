package com.lorrerel.profinanceapi.core.event;

/**
 * A trading system now waits for the user's confirmation (its risk disclosure); the ideas screens
 * show the pending confirmations again.
 */
public final class PendingConfirmationEvent {
}
