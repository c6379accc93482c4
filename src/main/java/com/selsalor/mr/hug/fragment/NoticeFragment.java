/*
 * Empty support Fragment with only a no-argument constructor and no view.
 */
package com.selsalor.mr.hug.fragment;

import android.support.v4.app.Fragment;

public class NoticeFragment extends Fragment {

	public NoticeFragment() {
	
	}

}
