package com.lorrerel.mvp;

import c.g.b.Intrinsics;

public interface Notifiable {

    void onNotified();

    Integer getRequestCode();

    /**
     * By default getRequestCode returns null and onNotified does nothing, so implementers may
     * override only what they need.
     */
    final class NotifiableKt {

        public static Integer getRequestCode(Notifiable notifiable) {
            Intrinsics.e(notifiable, "this");
            return null;
        }

        public static void onNotified(Notifiable notifiable) {
            Intrinsics.e(notifiable, "this");
        }
    }
}
