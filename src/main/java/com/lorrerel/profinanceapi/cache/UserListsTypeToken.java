/*
 * Gives Gson the full HashMap<Integer, InstrumentGroup> type for parsing stored user lists.
 */
package com.lorrerel.profinanceapi.cache;

import com.google.gson.reflect.TypeToken;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;

import java.util.HashMap;

public final class UserListsTypeToken extends TypeToken<HashMap<Integer, InstrumentGroup>> {
    UserListsTypeToken() {
    }
}
