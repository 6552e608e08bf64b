/*
 * Contract for playing the sound tied to one alert type.
 */
package com.lorrerel.core.sound.player;

import com.lorrerel.profinanceapi.model.events.AlertType;

public interface SoundPlayer {
    void play(AlertType soundEvent);
}
