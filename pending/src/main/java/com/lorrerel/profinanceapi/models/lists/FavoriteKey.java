package com.lorrerel.profinanceapi.models.lists;

/**
 * FavoriteKey.
 */
public final class FavoriteKey {

}
