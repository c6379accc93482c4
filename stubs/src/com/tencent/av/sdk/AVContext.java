// Stand-in for the Tencent AV SDK's context: no device and no server; the context and a room exist as soon as asked for.
package com.tencent.av.sdk;

public class AVContext {
	private boolean inRoom;

	public AVContext(String identifier, String userSig) {
	}

	public int enterRoom(int roomId) {
		inRoom = true;
		return 0;
	}

	public boolean exitRoom() {
		boolean wasInRoom = inRoom;
		inRoom = false;
		return wasInRoom;
	}
}
