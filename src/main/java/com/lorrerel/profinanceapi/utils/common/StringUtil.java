package com.lorrerel.profinanceapi.utils.common;

/**
 * Text helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Flags from a list of set indexes, e.g. "1;3" gives a flag array with indexes 1 and 3 set; an
     * index beyond the list reads false. The array has room for indexes up to 127.
     */
    public static boolean[] toFlags(String list, String separator) {
        boolean[] flags = new boolean[128];
        if (list == null) {
            return flags;
        }
        for (String part : list.split(separator)) {
            String item = part.trim();
            if (item.isEmpty()) {
                continue;
            }
            try {
                int index = Integer.parseInt(item);
                if (index >= 0 && index < flags.length) {
                    flags[index] = true;
                }
            } catch (NumberFormatException ignored) {
                // not an index
            }
        }
        return flags;
    }
}
