package com.ixrilin.api;

/**
 * A Wi-Fi provisioning engine behind IxrilinController (IxrilinConnector is the one in use).
 */
public interface IxrilinDriver {

    /** Starts provisioning apData; states go to listener; gives up after timeoutSeconds. */
    void connect(WifiApData apData, ConnectListener listener, int timeoutSeconds);

    /** Stops sending; may connect again later. */
    boolean stop();

    /** Frees sockets, wake lock and receivers; the driver is not used after this. */
    boolean release();
}
