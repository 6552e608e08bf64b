/*
 * Singleton sound listener that hands each alert type to a SoundPlayer, a SoundPoolPlayer built by
 * init. Events that arrive before init are silently dropped, since the player is still null.
 */
package com.lorrerel.core.sound;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.sound.player.SoundPlayer;
import com.lorrerel.core.sound.player.SoundPoolPlayer;
import com.lorrerel.profinanceapi.listeners.sound.SoundListener;
import com.lorrerel.profinanceapi.model.events.AlertType;

public final class SoundManager implements SoundListener {
    private static SoundPlayer player;
    
    public static final SoundManager instance = new SoundManager();
    
    private SoundManager() {
    }
    
    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call replaces the player with a new one that loads every sound again.
        player = (SoundPlayer)(new SoundPoolPlayer(context));
    }
    
    @Override
    public void onSoundEvent(AlertType soundEvent) {
        Intrinsics.checkNotNullParameter(soundEvent, "soundEvent");
        
        // The player is read into a local once, so the null check and the play call use the same
        // player.
        SoundPlayer current = player;
        if (current != null) {
            current.play(soundEvent);
        }
        
    }

    /** An alert dialog's sound: the sound of its alert type. */
    public final void onAlertSoundEvent(AlertType soundEvent) {
        onSoundEvent(soundEvent);
    }
}
