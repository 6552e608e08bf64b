/*
 * Lists the marks a message can carry, each with a byte key from 0 to 3.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum MessageMark {
    NONE((byte) 0),
    RADIO_BUTTON((byte) 1),
    REACTION((byte) 2),
    WAS_READ((byte) 3);
    
    public static final MessageMarkFactory Companion = new MessageMarkFactory(null);
    /**
     * Stored as a byte, so any key must fit within -128 to 127.
     */
    private final byte key;

    private MessageMark(byte b) {
        this.key = b;
    }

    public final byte getKey() {
        return this.key;
    }

    /**
     * Holds only constructors; unlike the other factories in this package, it offers no lookup
     * from key to constant.
     */
    public static final class MessageMarkFactory {
        private MessageMarkFactory() {
        }

        public MessageMarkFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
