/*
 * Receives the logo URL that LogoReceiver extracts from each broadcast.
 */
package com.evdetra.audio.receiver;

public interface LogoListener {
     void onLogoUrl(String url);
}
