/* Stand-in for the Easemob chat SDK, which no registry serves: only what the app calls. */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/** A text message kept in memory. */
public class EMMessage implements Parcelable {
	private final String msgId;
	private final long msgTime;
	final String text;

	/**
	 * Messages come only from a parcel in this stub, whereas Easemob's EMMessage also has
	 * factories that create sent and received messages.
	 */
	private EMMessage(String msgId, long msgTime, String text) {
		this.msgId = msgId;
		this.msgTime = msgTime;
		this.text = text;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getText() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EMMessage && ((EMMessage) o).msgId.equals(msgId);
	}

	@Override
	public int hashCode() {
		return msgId.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
		dest.writeLong(msgTime);
		dest.writeString(text);
	}

	public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel in) {
			return new EMMessage(in.readString(), in.readLong(), in.readString());
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
