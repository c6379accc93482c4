/*
 * Finds each child view by id once per parent view and then serves it from a map kept on that
 * parent.
 */
package com.selsalor.mr.hug.view;

import android.util.SparseArray;
import android.view.View;

/**
 * 缓存findViewById的结果，存在view的tag里（带key，不影响view自己的setTag）
 */
public class BaseViewHolder {
	/**
	 * View.setTag(int, Object) rejects keys whose top byte is below 2; this key's top byte is
	 * 0x7f.
	 */
	private static final int KEY_HOLDER = 0x7f000000;

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(KEY_HOLDER);
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(KEY_HOLDER, viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// A miss stores null, so an id not found is searched again on every later call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
