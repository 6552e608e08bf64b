package com.lorrerel.profinanceapi.listeners;

/**
 * BaseListener.
 */
public class BaseListener {

}
