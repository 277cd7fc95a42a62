/*
 * Runs on the connector's listen thread, receiving UDP datagrams on port 10000 while running is
 * true, and treats a reply of the single character 'a' as success. It stops sending and the
 * countdown, then reports the sender's host address and port to the listener. The multicast lock
 * is held for the whole receive loop and released however the loop ends.
 */
package com.ixrilin.api;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * @description: 监听设备配网成功的UDP回应
 */
public final class ResponseListener implements Runnable {


		final IxrilinConnector owner;

		private WifiManager.MulticastLock multicastLock;

		public ResponseListener(IxrilinConnector owner) {
			this.owner = owner;
			this.multicastLock = this.owner.wifiManager.createMulticastLock("DMSmartconfig");
		}

		@Override
		public final void run() {
			final byte[] message = new byte[128];
			try {

				if (this.owner.listenSocket == null) {
					// Created unbound so that reuse-address and broadcast are set before bind,
					// since reuse-address takes effect only then.
					this.owner.listenSocket = new DatagramSocket(null);
					this.owner.listenSocket.setReuseAddress(true);
					this.owner.listenSocket.setBroadcast(true);
					this.owner.listenSocket.bind(new InetSocketAddress(10000));
				}

				final DatagramPacket packet = new DatagramPacket(message,message.length);

				// 等待数据
				multicastLock.acquire();

				while (IxrilinConnector.running) {
					this.owner.listenSocket.receive(packet);

					// Decodes only the bytes received in this packet; trim strips surrounding whitespace.
					final String result = (new String(packet.getData(), packet.getOffset(), packet.getLength())).trim();

					// 收到配置信息
					if (result.equals((String.valueOf('a'))) ) {
						// stopSending closes this socket, so the next receive throws
						// SocketException and the thread ends through the silent catch.
						this.owner.stopSending();

						this.owner.stopCountdown();

						if (this.owner.listener != null) {
							IxrilinResult ixrilinResult = new IxrilinResult(packet.getAddress().getHostAddress().toString(),String.valueOf(packet.getPort()));
							this.owner.listener.onStateChanged(ConnectState.SUCCESS,0f,ixrilinResult);
						}
					}
				}
			} catch (SocketException se) {
				// ignore
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				try{multicastLock.release();}catch (Exception e){}

			}
		}
	}
