/*
 * Maps service states to integer keys 0 to 2 and back. fromKey returns null for a key that matches
 * no state.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum ServiceState {
    RUNNING(0),
    STOPPED(1),
    INACTIVE(2);
    
    public static final ServiceStateFactory Companion = new ServiceStateFactory(null);
    private final int key;

    private ServiceState(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }

    public static final class ServiceStateFactory {
        private ServiceStateFactory() {
        }

        public ServiceStateFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ServiceState fromKey(Integer key) {
            ServiceState[] values = ServiceState.values();
            ServiceState serviceState = null;
            int length = values.length;
            int i = 0;

            // Loops until it finds a match or runs out of constants. Each pass takes the next
            // constant and keeps it only if key is non-null and equal to that constant's key. For
            // example, key 1 checks RUNNING (0, dropped), then STOPPED (1, kept), and returns
            // STOPPED. A key of null or 5 exhausts the values and returns null.
            while (true) {
            	if(serviceState == null && i < length) {
            		ServiceState sl = values[i];
                    i++;
                    
                    int k = sl.getKey();
                    ServiceState serviceState2= sl;
                    
                    // The null test must come first, because k != key unboxes key, and unboxing a
                    // null would throw a NullPointerException.
                    if(key == null || k != key) serviceState2 = null;
                    
                    serviceState = serviceState2;
                } else return serviceState;
            }
        }
    }
}
