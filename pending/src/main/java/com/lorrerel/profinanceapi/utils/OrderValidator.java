package com.lorrerel.profinanceapi.utils;

/**
 * OrderValidator.
 */
public final class OrderValidator {

}
