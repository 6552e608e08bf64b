package com.lorrerel.profinanceapi.trading;

/**
 * AlgorithmItem.
 */
public final class AlgorithmItem {

}
