/*
 * A small editable record of detail_id, img_url and description that implements Parcelable so it
 * can travel in Intents and Bundles. writeToParcel and the protected Parcel constructor must
 * handle the fields in the same order: one int, then two strings. CREATOR is the factory Android
 * uses to rebuild instances.
 */
package com.selsalor.mr.hug.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UStoryBean implements Parcelable {
	private int detail_id;
	private String img_url;
	private String description;

	public UStoryBean() {
	}

	/**
	 * Reads back in exactly the order writeToParcel writes, so adding a field means changing both
	 * together.
	 */
	protected UStoryBean(Parcel in) {
		detail_id = in.readInt();
		img_url = in.readString();
		description = in.readString();
	}

	public static final Creator<UStoryBean> CREATOR = new Creator<UStoryBean>() {
		@Override
		public UStoryBean createFromParcel(Parcel in) {
			return new UStoryBean(in);
		}

		@Override
		public UStoryBean[] newArray(int size) {
			return new UStoryBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(detail_id);
		dest.writeString(img_url);
		dest.writeString(description);
	}

	public int getDetail_id() {
		return detail_id;
	}

	public void setDetail_id(int detail_id) {
		this.detail_id = detail_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
