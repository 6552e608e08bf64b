/*
 * Loads the last-chosen algorithm per AlgorithmType from the LAST_ALGORITHM_BY_TYPE setting,
 * parsing its JSON with AppSettings' shared Gson and map type; AppSettings keeps the result in a
 * Kotlin lazy.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.profinanceapi.b.format.AlgorithmType;
import com.lorrerel.utils.enums.PreferenceKey;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

final class LastAlgorithmMapInitializer implements Function0<Map<AlgorithmType, String>> {
    public static final LastAlgorithmMapInitializer INSTANCE = new LastAlgorithmMapInitializer();

    LastAlgorithmMapInitializer() {}

    @Override
    public Map<AlgorithmType, String> invoke() {
        String type = SettingsStorage.INSTANCE.get(PreferenceKey.LAST_ALGORITHM_BY_TYPE.getKey(), "");
        Map<AlgorithmType, String> map = AppSettings.getGson().fromJson(type, AppSettings.getLastAlgorithmMapType());
        // A null parse result becomes an empty mutable map, so setLastAlgorithm can always put
        // into the cached map.
        return map == null ? new LinkedHashMap<>() : map;
    }
}
