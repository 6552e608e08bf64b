package com.lorrerel.utils;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A letter on a coloured round tile, the logo of a row that has no picture (an exchange of the
 * exchange filter). Drawn by IconGenerator.
 */
public final class LetterIcon {
    public static final LetterIcon.Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /** A size x size icon: text centred on a tile of fillColor, corners rounded by cornerRadius. */
        public final Bitmap createBitmap(String text, int fillColor, int textColor, int size, float cornerRadius) {
            Intrinsics.checkNotNullParameter(text, "text");
            return IconGenerator.Companion.createTextIcon(text, fillColor, textColor, size, cornerRadius);
        }

        /** The form with defaults: bit 4 of mask leaves cornerRadius at half the size (a round tile). */
        public static Bitmap createBitmap(Companion companion, String text, int fillColor, int textColor, int size,
                                          float cornerRadius, int mask, Object marker) {
            if ((mask & 16) != 0) {
                cornerRadius = size / 2f;
            }
            return companion.createBitmap(text, fillColor, textColor, size, cornerRadius);
        }
    }
}
