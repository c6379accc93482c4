// Stand-in for the qcload player SDK's PlayerListener: told of errors and state changes (5 = playing).
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {
	void onError(Exception error);

	void onStateChanged(int state);
}
