/*
 * Implements SoundListener by ignoring every sound event, so nothing plays.
 */
package com.lorrerel.profinanceapi.listeners.sound;

import com.lorrerel.profinanceapi.model.events.AlertType;

public final class SilentSoundListener implements SoundListener {

    @Override
    public void onSoundEvent(AlertType soundEvent) {
    }

}
