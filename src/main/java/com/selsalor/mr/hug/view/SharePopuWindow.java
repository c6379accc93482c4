/*
 * A popup that shows the share layout across the full width and only as tall as its content.
 */
package com.selsalor.mr.hug.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selsalor.mr.hug.R;

public class SharePopuWindow extends PopupWindow {

	public SharePopuWindow(Context context) {
		// Inflated with no parent, so the layout root's own size params drop away and the sizes
		// given here decide.
		super(LayoutInflater.from(context).inflate(R.layout.av_share_layout, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
