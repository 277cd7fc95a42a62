package com.ixrilin.api;

/**
 * CRC-8 of the provisioning scheme (as AirKiss): CRC-8/MAXIM, polynomial x^8+x^5+x^4+1 in
 * reflected form 0x8C, initial value 0, no final xor. "123456789" gives 0xA1.
 */
public final class Crc8 {
    private static final int POLY_REFLECTED = 0x8C;

    private Crc8() {
    }

    /** CRC of all bytes, 0..255. */
    public static int calculate(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >>> 1) ^ POLY_REFLECTED;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return crc & 0xff;
    }
}
