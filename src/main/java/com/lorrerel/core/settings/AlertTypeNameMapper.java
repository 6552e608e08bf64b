/*
 * Maps an AlertType to its enum constant name, the form AppSettings.setDisabledSounds joins with
 * '|' and getDisabledSounds reads back through fromName.
 */
package com.lorrerel.core.settings;

import com.lorrerel.profinanceapi.model.events.AlertType;

import kotlin.jvm.functions.Function1;

final class AlertTypeNameMapper implements Function1<AlertType, CharSequence> {
    public static final AlertTypeNameMapper INSTANCE = new AlertTypeNameMapper();

    AlertTypeNameMapper() {}

    @Override
    public CharSequence invoke(AlertType it) {
        return it.name();
    }
}
