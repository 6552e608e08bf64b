/*
 * Hashes the name's UTF-8 bytes with SHA-1 and overwrites the version and variant bits, so the
 * same name always yields the same UUID and the digest reads as a standard UUID.
 */
package com.lorrerel.profinanceapi.utils.hash;

import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * UuidGenerator: name-based (version 5, SHA-1) UUIDs, the same name always giving the same UUID.
 */
public final class UuidGenerator {
    private UuidGenerator() {
    }

    public static UUID uuid5(String name) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(name.getBytes(StandardCharsets.UTF_8));
            // Byte 6 keeps its low nibble and gets 5 as its high nibble, the version field; e.g.
            // 0xA7 becomes 0x57.
            hash[6] = (byte) ((hash[6] & 0x0F) | 0x50);
            // The top two bits of byte 8 become 10, the variant field; e.g. 0xFF becomes 0xBF.
            hash[8] = (byte) ((hash[8] & 0x3F) | 0x80);
            // Only the first 16 of SHA-1's 20 bytes are read; the two getLong calls take the high
            // and then the low half in big-endian order.
            ByteBuffer buffer = ByteBuffer.wrap(hash, 0, 16);
            return new UUID(buffer.getLong(), buffer.getLong());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
