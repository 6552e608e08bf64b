package com.lorrerel.profinanceapi.b.format;

/**
 * SubscriptionStatus.
 */
public final class SubscriptionStatus {

}
