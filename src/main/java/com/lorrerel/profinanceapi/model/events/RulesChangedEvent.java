package com.lorrerel.profinanceapi.model.events;

/**
 * RulesChangedEvent: the account's trading rules changed; an open order ticket rebuilds its
 * fields under the new rules.
 */
public final class RulesChangedEvent {
}
