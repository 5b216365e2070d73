/*
 * Full article record, made Parcelable so it can be placed in Parcels. Its comments are a list of
 * Parcelable CommentsInfo entries, and the author is written as a Serializable nested object.
 */
package com.talnonex.ymyx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsDetailBean implements Parcelable {

	public class Author implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String title;
		public String sign;
		public int type;
	}

	public String content;
	public String title;
	public String category;
	public String dateCreated;
	public ArrayList<CommentsInfo> comments;
	public Author author;
	public int id;
	public int approNum;
	public int browse;
	public int favNum;

	/**
	 * Package-private, so code outside this package gets instances from Parcels through CREATOR.
	 * Fields are read in exactly the order writeToParcel writes them, so the two methods must
	 * change together.
	 */
	NewsDetailBean(Parcel parcel) {
		content = parcel.readString();
		title = parcel.readString();
		category = parcel.readString();
		dateCreated = parcel.readString();
		// readArrayList uses CommentsInfo's class loader to find each element's CREATOR; a list
		// written as null comes back as null.
		comments = parcel.readArrayList(CommentsInfo.class.getClassLoader());
		author = (Author) parcel.readSerializable();
		id = parcel.readInt();
		approNum = parcel.readInt();
		browse = parcel.readInt();
		favNum = parcel.readInt();
	}

	/**
	 * Required by Parcelable; newArray returns an array of the given size filled with nulls.
	 */
	public static final Parcelable.Creator<NewsDetailBean> CREATOR = new Parcelable.Creator<NewsDetailBean>() {

		@Override
		public NewsDetailBean createFromParcel(Parcel source) {
			return new NewsDetailBean(source);
		}

		@Override
		public NewsDetailBean[] newArray(int size) {
			return new NewsDetailBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(title);
		dest.writeString(category);
		dest.writeString(dateCreated);
		// writeList writes each CommentsInfo element through its Parcelable path.
		dest.writeList(comments);
		dest.writeSerializable(author);
		dest.writeInt(id);
		dest.writeInt(approNum);
		dest.writeInt(browse);
		dest.writeInt(favNum);
	}
}
