// Stand-in for the qcload player SDK's VideoRootFrame: shows no video; while "playing" its clock (in seconds) follows real time.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {
	// No media is read, so each video is taken to last an hour.
	private static final int VIDEO_SECONDS = 3600;
	private static final int STATE_PLAYING = 5;
	private PlayerListener listener;
	private volatile long startedAt;
	private volatile int duration;

	public VideoRootFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	public void play(List<VideoInfo> videos) {
		startedAt = SystemClock.uptimeMillis();
		duration = VIDEO_SECONDS * videos.size();
		if (duration > 0 && listener != null) {
			listener.onStateChanged(STATE_PLAYING);
		}
	}

	public int getCurrentTime() {
		if (duration == 0) {
			return 0;
		}
		return (int) Math.min((SystemClock.uptimeMillis() - startedAt) / 1000, duration);
	}

	public int getDuration() {
		return duration;
	}
}
