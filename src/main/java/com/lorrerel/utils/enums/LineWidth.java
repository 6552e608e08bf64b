/*
 * Maps five width levels to pixel widths and back. Each constant carries a zero-based key, and
 * getDpWidth converts its size of 1 to 5 dp into pixels. The Companion turns a stored key or a
 * pixel width back into a constant, falling back to WIDTH_1 when nothing fits.
 */
package com.lorrerel.utils.enums;

import com.lorrerel.utils.extension.NumberExtensionsKt;

public enum LineWidth {
    WIDTH_1(0),
    WIDTH_2(1),
    WIDTH_3(2),
    WIDTH_4(3),
    WIDTH_5(4);

    /**
     * Zero-based and equal to the constant's ordinal, which fromKey relies on when it indexes
     * values() by key.
     */
    private final int key;

    LineWidth(int key) {
        this.key = key;
    }

    public final float getDpWidth() {
        switch (this) {
            case WIDTH_1:
                return NumberExtensionsKt.dpToPx(1);
            case WIDTH_2:
                return NumberExtensionsKt.dpToPx(2);
            case WIDTH_3:
                return NumberExtensionsKt.dpToPx(3);
            case WIDTH_4:
                return NumberExtensionsKt.dpToPx(4);
            case WIDTH_5:
                return NumberExtensionsKt.dpToPx(5);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final int getKey() {
        return this.key;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final LineWidth fromKey(int key) {
            // Out-of-range keys, negatives included, fall back to WIDTH_1 instead of throwing;
            // e.g. key 7 gives WIDTH_1, key 2 gives WIDTH_3.
            if (key < 0 || key >= LineWidth.values().length) {
                return LineWidth.WIDTH_1;
            }

            return LineWidth.values()[key];
        }

        public final LineWidth fromDpWidth(float dpWidth) {
            // The loop walks from widest to narrowest, comparing against the pixel values from
            // getDpWidth, so the first hit is the largest width not above the argument; e.g. a
            // value between the 3 dp and 4 dp pixel sizes yields WIDTH_3, and anything under 1 dp
            // falls through to WIDTH_1.
            for (Object item : (Iterable<?>) kotlin.collections.ArraysKt.reversed(LineWidth.values())) {
                LineWidth width = (LineWidth) item;
                if (dpWidth >= width.getDpWidth()) {
                    return width;
                }
            }
            return LineWidth.WIDTH_1;
        }
    }

    public static final Companion Companion = new Companion(null);

}
