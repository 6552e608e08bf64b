package com.lorrerel.profinanceapi.trading;

/**
 * SubscriptionKey.
 */
public final class SubscriptionKey {

}
