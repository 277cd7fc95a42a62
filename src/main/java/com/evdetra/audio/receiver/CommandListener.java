/*
 * Receives the command string and action id that CommandReceiver extracts from each broadcast.
 */
package com.evdetra.audio.receiver;

public interface CommandListener {
     void onCommand(String command,String actionId);
}
