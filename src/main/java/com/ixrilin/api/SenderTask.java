/*
 * Encodes the SSID and password as the lengths of zero-filled UDP datagrams sent to port 3000 of
 * the given address. Four phases repeat until running is cleared: a 1, 3, 5, 7 preamble; a header
 * carrying the total length and SSID CRC; a prefix carrying the password length and its CRC; and
 * indexed data chunks. The constructor precomputes CRCs and chunks and opens the owner's send
 * socket, and run then loops with a 5 ms sleep after each send. An interrupt from stopSending ends
 * the loop through InterruptedException, and the finally block closes and clears the send socket
 * either way.
 */
package com.ixrilin.api;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 发送方，packet不断发送
 */
public final class SenderTask implements Runnable {


		/**
		 * Chunks of password + 'a' + ssid with their indices and CRCs, in send order.
		 */
		private List sequence;

		/**
		 * Length of that combined string: password, separator and SSID, for example 8 + 1 + 4 =
		 * 13.
		 */
		private int totalLength;

		private String password;

		private String ssid;

		private int ssidCrc;

		private int passwordCrc;

		private int prefixCrc;

		private InetAddress address;

		final IxrilinConnector owner;

		public SenderTask(IxrilinConnector owner, String ssid, String password,
						  InetAddress address) throws SocketException {
			this.owner = owner;
			this.ssidCrc = -1;
			this.passwordCrc = -1;
			this.prefixCrc = -1;
			this.sequence = new ArrayList();
			this.totalLength = -1;

			this.ssid = ssid;
			this.password = password;
			this.address = address;
			this.ssidCrc = IxrilinConnector.crc8(ssid);
			this.passwordCrc = IxrilinConnector.crc8(password);
			// CRC of a one-character string whose char code is the password length, so a length of
			// 8 hashes the single char with code 8.
			this.prefixCrc = IxrilinConnector.crc8(String.valueOf((char) password.length()));

			String material = (new StringBuffer(password)).append('a').append(ssid).toString();
			String subframes[] = StringChunker.split(material);

			// 制作序列包
			List tmp = new ArrayList();
			for (int i = 0; i < subframes.length; i++) {
				SequenceEntity seqEntity = new SequenceEntity();
				seqEntity.setData(subframes[i]);
				seqEntity.setIndex(i);
				// Each chunk's CRC covers its index as a char followed by the chunk, so the CRC
				// changes with both position and content.
				seqEntity.setCrcValue(IxrilinConnector.crc8((new StringBuilder(
						String.valueOf(String.valueOf((char) i)))).append(
						subframes[i]).toString())); // 序号字符 + 分片数据的crc
				tmp.add(seqEntity);
			}
			this.sequence = tmp;

			// 打开UDP发送socket
			this.owner.sendSocket = new DatagramSocket();
			this.totalLength = ssid.length() + password.length() + 1;
		}

		@Override
		public final void run() {
			try {

				// running is checked only here, so without an interrupt a full cycle of all phases
				// finishes before the thread exits.
				while (IxrilinConnector.running) {
					// Magic Code
					int magicCodeTimes = 100;
					byte magicCodeDataArr[];
					DatagramPacket magicCodePacket;
					// Prefix Code
					int prefixCodeTimes = 20;
					byte prefixCodeDataArr[];
					DatagramPacket prefixCodePacket;
					// Sequence
					int sequenceTimes = 30;
					byte sequenceDataArr[];
					DatagramPacket sequencePacket;

					// 1357
					System.out.println("length: sendOneThreeFiveSeven ");
					// 100 rounds of datagrams sized 1, 3, 5 and 7 bytes: 400 sends with 5 ms gaps,
					// at least 2 seconds.
					for (int i = 0; i < magicCodeTimes; i++) {
						// 1357
						int j = 1;
						while (j <= 7) {
							magicCodeDataArr = new byte[j]; // magicCodeData代表长度不代表内容
							magicCodePacket = new DatagramPacket(
									magicCodeDataArr, magicCodeDataArr.length,
									this.address, 3000);
							this.owner.sendSocket.send(magicCodePacket);
							try {
								Thread.sleep(5);
							} catch (InterruptedException e) {
								e.printStackTrace();
								// Rethrown so that an interrupt from stopSending leaves all the
								// nested loops and reaches the outer catch.
								throw new InterruptedException();
							}
							j = j + 2;
						}
					}
					// Magic Code
					System.out.println("length:sendMagicCode ");
					int base = totalLength; // total
					if (base < 16) {
						// Keeps the high nibble nonzero for short totals: 13 becomes 141 = 0x8D,
						// which is sent as lengths 8 and 29.
						base += 128; // 总长小于16时加128
					}
					// 20 rounds of four packets, with each value split into nibbles offset into
					// its own band: total high 0..15, total low 16..31, SSID CRC high 32..47, SSID
					// CRC low 48..63.
					for (int i = 0; i < 20; i++) {
						for (int j = 1; j <= 4; j++) {
							switch (j) {
								case 1:
									// For totals of 256 or more, these two packets encode only the
									// low byte.
									magicCodeDataArr = new byte[(base & 0xf0) / 16];
									magicCodePacket = new DatagramPacket(
													magicCodeDataArr,
													magicCodeDataArr.length, address,
													3000);
									this.owner.sendSocket.send(magicCodePacket);
									break;
								case 2: // len : 16-31
									magicCodeDataArr = new byte[(base & 0xf) + 16];
									magicCodePacket = new DatagramPacket(
												magicCodeDataArr,
												magicCodeDataArr.length, address,
												3000);
									this.owner.sendSocket.send(magicCodePacket);
									break;
								case 3:
									magicCodeDataArr = new byte[(ssidCrc & 0xf0) / 16 + 32];
									magicCodePacket = new DatagramPacket(
											magicCodeDataArr,
											magicCodeDataArr.length, address,
											3000);
									this.owner.sendSocket.send(magicCodePacket);
									break;
								case 4:
									magicCodeDataArr = new byte[(ssidCrc & 0xf) + 48];
									magicCodePacket = new DatagramPacket(
											magicCodeDataArr,
											magicCodeDataArr.length, address,
											3000);
									this.owner.sendSocket.send(magicCodePacket);
									break;
							}
							try {
								Thread.sleep(5);
							} catch (InterruptedException e) {
								e.printStackTrace();
								throw new InterruptedException();
							}
						}

					}

					// Prefix Code
					System.out.println("length: sendPrefixCode ");
					// The same nibble scheme in bands 64..127: password length high and low, then
					// prefixCrc high and low; a length of 8 gives sizes 64 and 88.
					int passwordLength = password.length();
					for (int i = 0; i < prefixCodeTimes; i++) {
						for (int j = 1; j <= 4; j++) {
							switch (j) {
								case 1:
									prefixCodeDataArr = new byte[(passwordLength & 0xf0)
											/ 16 + 64];
									prefixCodePacket = new DatagramPacket(
											prefixCodeDataArr,
											prefixCodeDataArr.length, address,
											3000);
									this.owner.sendSocket.send(prefixCodePacket);
									break;
								case 2:
									prefixCodeDataArr = new byte[(passwordLength & 0xf) + 80];
									prefixCodePacket = new DatagramPacket(
											prefixCodeDataArr,
											prefixCodeDataArr.length, address,
											3000);
									this.owner.sendSocket.send(prefixCodePacket);
									break;
								case 3:
									prefixCodeDataArr = new byte[(prefixCrc & 0xf0) / 16 + 96];
									prefixCodePacket = new DatagramPacket(
											prefixCodeDataArr,
											prefixCodeDataArr.length, address,
											3000);
									this.owner.sendSocket.send(prefixCodePacket);
									break;
								case 4:
									prefixCodeDataArr = new byte[(prefixCrc & 0xf) + 112];
									prefixCodePacket = new DatagramPacket(
											prefixCodeDataArr,
											prefixCodeDataArr.length, address,
											3000);
									this.owner.sendSocket.send(prefixCodePacket);
									break;
							}
							try {
								Thread.sleep(5);
							} catch (InterruptedException e) {
								e.printStackTrace();
								throw new InterruptedException();
							}

						}
					}

					// Sequence
					System.out.println("length: sendSequence ");
					// 30 rounds over every chunk: a CRC packet in 128..255, an index packet sized
					// 128 + index, then one packet per character sized char code + 256.
					for (int i = 0; i < sequenceTimes; i++) {
						for (int j = 0; j < sequence.size(); j++) {
							for (int k = 1; k <= 3; k++) {
								switch (k) {
									case 1:
										sequenceDataArr = new byte[(((SequenceEntity) sequence
												.get(j)).getCrcValue() & 0x7f) + 128];
										sequencePacket = new DatagramPacket(
												sequenceDataArr,
												sequenceDataArr.length, address,
												3000);
										this.owner.sendSocket.send(sequencePacket);

										try {
											Thread.sleep(5);
										} catch (InterruptedException e) {
											e.printStackTrace();
											throw new InterruptedException();
										}
										break;
									case 2:
										sequenceDataArr = new byte[128 + ((SequenceEntity) sequence
												.get(j)).getIndex()];
										sequencePacket = new DatagramPacket(
												sequenceDataArr,
												sequenceDataArr.length, address,
												3000);
										this.owner.sendSocket.send(sequencePacket);

										try {
											Thread.sleep(5);
										} catch (InterruptedException e) {
											e.printStackTrace();
											throw new InterruptedException();
										}
										break;
									case 3:
										String data = ((SequenceEntity) this.sequence
												.get(j)).getData();
										if (data != null) {
											for (int l = 0; l < data.length(); l++) {
												sequenceDataArr = new byte[data
														.charAt(l) + 256];
												sequencePacket = new DatagramPacket(
														sequenceDataArr,
														sequenceDataArr.length,
														this.address,
														3000);
												this.owner.sendSocket.send(sequencePacket);
												try {
													Thread.sleep(5);
												} catch (InterruptedException e) {
													e.printStackTrace();
													throw new InterruptedException();
												}
											}
										}
										break;
								}
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit path, including send failures, closing the socket the
				// constructor opened and clearing the owner's field.
				this.owner.sendSocket.disconnect();
				this.owner.sendSocket.close();
				this.owner.sendSocket = null;
			}
		}
	}
