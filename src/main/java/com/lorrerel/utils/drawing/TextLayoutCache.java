/*
 * Keeps a process-wide LRU map from string keys to StaticLayout objects, capped at 50 entries and
 * read through the INSTANCE singleton's getLayout.
 */
package com.lorrerel.utils.drawing;

import android.text.StaticLayout;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

final class TextLayoutCache {
    public static final TextLayoutCache INSTANCE = new TextLayoutCache();
    /**
     * The capacity of 50 counts entries, because sizeOf below reports 1 for every layout.
     */
    private static final LruCache<String, StaticLayout> cache = new LruCache<String, StaticLayout>(50) {
        @Override // android.util.LruCache
        public StaticLayout create(String str) {
            Intrinsics.checkNotNullParameter(str, "key");
            // Returning null means a miss is not filled in, so get yields null for an absent key.
            return null;
        }

        @Override // android.util.LruCache
        public int sizeOf(String str, StaticLayout staticLayout) {
            Intrinsics.checkNotNullParameter(str, "key");
            Intrinsics.checkNotNullParameter(staticLayout, "value");
            return 1;
        }

        @Override // android.util.LruCache
        public void entryRemoved(boolean z, String str, StaticLayout staticLayout, StaticLayout staticLayout2) {
            Intrinsics.checkNotNullParameter(str, "key");
            Intrinsics.checkNotNullParameter(staticLayout, "oldValue");
        }
    };

    private TextLayoutCache() {
    }

    public final StaticLayout getLayout(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        // Returns the layout stored under key, or null if there is none; a hit also marks that
        // entry as most recently used.
        return cache.get(str);
    }
}
