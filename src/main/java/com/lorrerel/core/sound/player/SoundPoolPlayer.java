/*
 * Plays short alert sounds through an Android SoundPool that SoundPoolFactory builds lazily on the
 * first soundPool call. The constructor loads fifteen raw resources into the pool and keeps each
 * returned sound id in a field. play then maps the alert type to one of those ids through
 * soundIdFor and plays it. Types the user disabled in AppSettings, and types with no mapping, play
 * nothing.
 */
package com.lorrerel.core.sound.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.velocity.R;

public final class SoundPoolPlayer implements SoundPlayer {
    /**
     * Field initializers run before the constructor body, so the holder exists when the
     * constructor's first load call builds the pool.
     */
    private final Lazy soundPoolHolder = LazyKt.lazy((Function0)SoundPoolPlayer.SoundPoolFactory.instance);
    private int introSoundId;
    private int logoutSoundId;
    private int alertSoundId;
    private int alertLowSoundId;
    private int alertMediumSoundId;
    private int alertHighSoundId;
    private int positionSoundId;
    private int orderSoundId;
    private int modifySoundId;
    private int confirmationSoundId;
    private int rejectSoundId;
    private int unlockSoundId;
    private int lockSoundId;
    private int connectionLostSoundId;
    private int connectionFinishedSoundId;
    
    private final SoundPool soundPool() {
        return (SoundPool)this.soundPoolHolder.getValue();
    }
    
    private final Integer soundIdFor(AlertType alertType) {
        // The disabled set is checked first, so a disabled type yields null even when it has a
        // sound.
        if (AppSettings.INSTANCE.getDisabledSounds().contains(alertType)) {
            return null;
        } else {
            Integer soundId;
            switch (alertType) {
            case INTRO:
                soundId = this.introSoundId;
                break;
            case LOGOUT:
                soundId = this.logoutSoundId;
                break;
            case ALERT:
                soundId = this.alertSoundId;
                break;
            case ALERT_LOW:
                soundId = this.alertLowSoundId;
                break;
            case ALERT_MEDIUM:
                soundId = this.alertMediumSoundId;
                break;
            case ALERT_HIGH:
                soundId = this.alertHighSoundId;
                break;
            // Position add and remove share one sound, as do order add and remove, and order and
            // position changes both use the modify sound.
            case REMOVE_POSITION:
            case ADD_POSITION:
                soundId = this.positionSoundId;
                break;
            case ADD_ORDER:
            case REMOVE_ORDER:
                soundId = this.orderSoundId;
                break;
            case CHANGE_ORDER:
            case CHANGE_POSITION:
                soundId = this.modifySoundId;
                break;
            case CONFIRMATION_ALERT:
                soundId = this.confirmationSoundId;
                break;
            case BUSINESS_REJECT:
                soundId = this.rejectSoundId;
                break;
            case TRADE_UNLOCK:
                soundId = this.unlockSoundId;
                break;
            case TRADE_LOCK:
                soundId = this.lockSoundId;
                break;
            case CONNECTION_LOST:
                soundId = this.connectionLostSoundId;
                break;
            case CONNECTION_FINISHED:
                soundId = this.connectionFinishedSoundId;
                break;
            default:
                // Alert types not listed above have no sound and play nothing.
                soundId = null;
            }
            
            return soundId;
        }
    }
    
    @Override
    public void play(AlertType soundEvent) {
        Intrinsics.checkNotNullParameter(soundEvent, "soundEvent");
        Integer soundId = this.soundIdFor(soundEvent);
        if (soundId != null) {
            int id = soundId;
            // Plays at full volume on both channels, with priority 1, no looping (loop 0) and
            // normal speed (rate 1.0).
            this.soundPool().play(id, 1.0F, 1.0F, 1, 0, 1.0F);
        }
        
    }
    
    public SoundPoolPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Loads with priority 0; each call returns the id that soundIdFor later hands to play, and
        // the first call here triggers creation of the pool.
        this.introSoundId = this.soundPool().load(context, R.raw.intro, 0);
        this.logoutSoundId = this.soundPool().load(context, R.raw.connection_finished, 0);
        this.alertSoundId = this.soundPool().load(context, R.raw.alert, 0);
        this.alertLowSoundId = this.soundPool().load(context, R.raw.alert_low, 0);
        this.alertMediumSoundId = this.soundPool().load(context, R.raw.alert_medium, 0);
        this.alertHighSoundId = this.soundPool().load(context, R.raw.alert_high, 0);
        this.positionSoundId = this.soundPool().load(context, R.raw.position, 0);
        this.orderSoundId = this.soundPool().load(context, R.raw.order, 0);
        this.modifySoundId = this.soundPool().load(context, R.raw.modify, 0);
        this.confirmationSoundId = this.soundPool().load(context, R.raw.confirmation, 0);
        this.rejectSoundId = this.soundPool().load(context, R.raw.reject, 0);
        this.unlockSoundId = this.soundPool().load(context, R.raw.unlock, 0);
        this.lockSoundId = this.soundPool().load(context, R.raw.lock, 0);
        this.connectionLostSoundId = this.soundPool().load(context, R.raw.connection_lost, 0);
        this.connectionFinishedSoundId = this.soundPool().load(context, R.raw.connection_finished, 0);
    }
    
    /**
     * Zero-argument Kotlin function object given to lazy; invoke just returns the pool from
     * create, and the single shared instance builds a new pool for each player.
     */
    static final class SoundPoolFactory extends Lambda implements Function0 {
        public static final SoundPoolFactory instance = new SoundPoolFactory();
        
        // Legacy stream type 5 is the notification stream.
        public final SoundPool create() {
            // A maximum of one stream lets only one sound play at a time.
            return (new SoundPool.Builder()).setMaxStreams(1).setAudioAttributes((new AudioAttributes.Builder()).setLegacyStreamType(5).build()).build();
        }
        
        @Override
        public Object invoke() {
            return this.create();
        }
        
        SoundPoolFactory() {
            // Arity 0 matches Function0.
            super(0);
        }
    }
}
