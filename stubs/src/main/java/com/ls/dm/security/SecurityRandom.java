/*
 * Stand-in for the speaker maker's security library (com.ls.dm.security), which no registry serves.
 * generate gives the same code as DmSecurity.encode for the same serial number.
 */
package com.ls.dm.security;

public class SecurityRandom {

    public static String generate(String serial) {
        return DmSecurity.encode(serial);
    }
}
