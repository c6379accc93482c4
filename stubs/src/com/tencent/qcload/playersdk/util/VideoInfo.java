// Stand-in for the qcload player SDK's VideoInfo: one address to play.
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
	public enum VideoType {
		MP4
	}

	public String description;
	public VideoType type;
	public String url;
}
