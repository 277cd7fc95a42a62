package com.ixrilin.api;

/**
 * Cuts the provisioning material into the 4-character pieces of the sequence packets; the last
 * piece holds what is left ("abcdefghij" gives "abcd", "efgh", "ij").
 */
public final class StringChunker {
    public static final int CHUNK_SIZE = 4;

    private StringChunker() {
    }

    public static String[] split(String material) {
        int count = (material.length() + CHUNK_SIZE - 1) / CHUNK_SIZE;
        String[] chunks = new String[count];
        for (int i = 0; i < count; i++) {
            int start = i * CHUNK_SIZE;
            chunks[i] = material.substring(start, Math.min(start + CHUNK_SIZE, material.length()));
        }
        return chunks;
    }
}
