/*
 * Declares no members, so implementing it adds no methods.
 */
package com.lorrerel.view.main;

public interface MainViewMarker { }
