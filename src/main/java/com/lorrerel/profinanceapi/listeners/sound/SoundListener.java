/*
 * Declares a single callback that receives each sound event as an AlertType.
 */
package com.lorrerel.profinanceapi.listeners.sound;

import com.lorrerel.profinanceapi.listeners.BaseListener;
import com.lorrerel.profinanceapi.model.events.AlertType;

public interface SoundListener extends BaseListener {

    void onSoundEvent(AlertType soundEvent);
}
