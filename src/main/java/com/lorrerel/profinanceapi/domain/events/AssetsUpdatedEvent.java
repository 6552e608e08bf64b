package com.lorrerel.profinanceapi.domain.events;

/**
 * AssetsUpdatedEvent: posted when the account assets (holdings) have changed.
 */
public final class AssetsUpdatedEvent {
}
