/*
 * Holds one chunk of the SenderTask payload with its position and its CRC. SenderTask fills each
 * one through the setters and reads the values back when sizing the sequence packets.
 */
package com.ixrilin.api;

import java.io.Serializable;

/**
 * @description: 序列实体类
 */
public final class SequenceEntity implements Serializable {
	/**
	 * Also sent as a packet length, 128 + index.
	 */
	private int index; // 序号
	private int crcValue; // crc
	private String data;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final int getCrcValue() {
		return crcValue;
	}

	public final void setCrcValue(int crcValue) {
		this.crcValue = crcValue;
	}

	public final String getData() {
		return data;
	}

	@Override
	public final String toString() {
		final StringBuilder crv = new StringBuilder();
		crv.append("SequenceEntity [index=");
		crv.append(this.index);
		crv.append(", crcValue=");
		crv.append(this.crcValue);
		crv.append(", data=");
		crv.append(this.data);
		crv.append("]");

		return crv.toString();
	}
}
