/*
 * Turns the INTRO and LOGOUT alert sounds off or on together by editing the disabled-sounds set
 * and writing it back. Adding an element that is already present, or removing one that is absent,
 * leaves the set unchanged, so repeating a toggle has no further effect.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.model.events.AlertType;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DisableStartEndSoundsSetter extends Lambda implements Function1 {
    public static final DisableStartEndSoundsSetter INSTANCE = new DisableStartEndSoundsSetter();

    DisableStartEndSoundsSetter() {
        super(1);
    }

    public final void invoke(boolean it) {
        AppSettings settings;
        Set<AlertType> disabledSounds;
        if (it) {
            settings = AppSettings.INSTANCE;
            disabledSounds = AppSettings.INSTANCE.getDisabledSounds();
            disabledSounds.add(AlertType.INTRO);
            disabledSounds.add(AlertType.LOGOUT);
        } else {
            settings = AppSettings.INSTANCE;
            disabledSounds = AppSettings.INSTANCE.getDisabledSounds();
            disabledSounds.remove(AlertType.INTRO);
            disabledSounds.remove(AlertType.LOGOUT);
        }
        // Writes the edited set back through setDisabledSounds, and other entries stay as they
        // were. Example: {INTRO, another type} turned on becomes {INTRO, LOGOUT, another type}.
        settings.setDisabledSounds(disabledSounds);
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }
}
