/*
 * A mutable record of share content, title, icon, URL and icon-file strings. Every setter stores
 * its argument as given, null or empty included, with no checks, and fields never set read null.
 */
package com.selsalor.mr.hug.bean;

public class ShareBean {
	private String shareContent;
	private String shareTitle;
	private String shareIcon;
	private String shareURL;
	private String shareIconFile;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public String getShareURL() {
		return shareURL;
	}

	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}

	public void setShareIconFile(String shareIconFile) {
		this.shareIconFile = shareIconFile;
	}
}
