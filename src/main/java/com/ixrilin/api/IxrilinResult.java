package com.ixrilin.api;

/**
 * The device that answered the provisioning: its address and the UDP port it answered from.
 */
public class IxrilinResult {
    private final String ipAddress;
    private final String port;

    public IxrilinResult(String ipAddress, String port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ipAddress + ":" + port;
    }
}
