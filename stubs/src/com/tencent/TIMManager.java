// Stand-in for the Tencent IM SDK's TIMManager: nothing to set up, as no IM server is used.
package com.tencent;

import android.content.Context;

public class TIMManager {
	private static final TIMManager instance = new TIMManager();

	public static TIMManager getInstance() {
		return instance;
	}

	public void setEnv(int env) {
	}

	public void init(Context context) {
	}
}
