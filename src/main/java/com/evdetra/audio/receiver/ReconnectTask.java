/*
 * Runnable posted by WifiDisConnectReceiver's delayed handler; running it queries the router
 * status through that receiver's queryRemoteStatus.
 */
package com.evdetra.audio.receiver;

class ReconnectTask implements Runnable {
    ReconnectTask(WifiDisConnectReceiver wifiDisConnectReceiver) {
        receiver = wifiDisConnectReceiver;
    }

    final WifiDisConnectReceiver receiver;

    @Override
    public void run() {
        receiver.queryRemoteStatus();
    }
}
