/*
 * Treats start and end sounds as disabled only when the disabled sounds contain both INTRO and
 * LOGOUT. With just one of them, for example {INTRO}, it returns false.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.model.events.AlertType;

import java.util.Collection;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DisableStartEndSoundsGetter extends Lambda implements Function0 {
    public static final DisableStartEndSoundsGetter INSTANCE = new DisableStartEndSoundsGetter();

    DisableStartEndSoundsGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.getDisabledSounds().containsAll((Collection) SetsKt.setOf(new AlertType[]{AlertType.INTRO, AlertType.LOGOUT}));
    }
}
