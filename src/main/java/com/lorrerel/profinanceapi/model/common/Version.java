package com.lorrerel.profinanceapi.model.common;

/** A dotted version number ("3.112.13"), compared part by part. */
public final class Version {
    private final int[] parts;

    public Version(String text) {
        String[] pieces = text.trim().split("\\.");
        parts = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            try {
                parts[i] = Integer.parseInt(pieces[i].trim());
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
    }

    /** Below zero when this version is older than other, zero when equal, above zero when newer. */
    public final int compare(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }
}
