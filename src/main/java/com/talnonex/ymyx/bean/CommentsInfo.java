/*
 * A comment with its writer and, optionally, the writer it replies to, made Parcelable so it can
 * travel in Parcels such as NewsDetailBean's comment list. The two user records are written as
 * Serializable objects.
 */
package com.talnonex.ymyx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommentsInfo implements Parcelable {

	/**
	 * CommentUser has the same fields as CommentWriter but is a separate type: writer uses this
	 * one and replytoWriter uses the other.
	 */
	public class CommentUser implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String sign;
		public int type;
	}

	public class CommentWriter implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String nickname;
		public String portrait;
		public String realName;
		public String sign;
		public int type;
	}

	public String content;
	public String dateCreated;
	public int id;
	public CommentUser writer;
	public int articleId;
	public CommentWriter replytoWriter;
	public int replyto;

	/**
	 * Fields are read in exactly the order writeToParcel writes them: content, id, replyto,
	 * replytoWriter, articleId, dateCreated, writer. If either method changes without the other,
	 * every later field is misread.
	 */
	public CommentsInfo(Parcel parcel) {
		content = parcel.readString();
		id = parcel.readInt();
		replyto = parcel.readInt();
		replytoWriter = (CommentWriter) parcel.readSerializable();
		articleId = parcel.readInt();
		dateCreated = parcel.readString();
		writer = (CommentUser) parcel.readSerializable();
	}

	/**
	 * The Parcelable unmarshalling path needs this CREATOR; newArray returns an array of the given
	 * size filled with nulls.
	 */
	public static final Creator<CommentsInfo> CREATOR = new Creator<CommentsInfo>() {
		@Override
		public CommentsInfo createFromParcel(Parcel source) {
			return new CommentsInfo(source);
		}

		@Override
		public CommentsInfo[] newArray(int size) {
			return new CommentsInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeInt(id);
		dest.writeInt(replyto);
		dest.writeSerializable(replytoWriter);
		dest.writeInt(articleId);
		dest.writeString(dateCreated);
		dest.writeSerializable(writer);
	}
}
