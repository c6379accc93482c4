// Stand-in for the Tencent IM SDK's TIMCustomElem: a message element holding raw bytes and a description.
package com.tencent;

public class TIMCustomElem {
	private byte[] data;
	private String desc;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
