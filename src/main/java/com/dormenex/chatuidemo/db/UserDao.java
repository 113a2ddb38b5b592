/*
 * Stores chat contacts in a device SQLite table keyed by user name and reads them all back as a
 * map from user name to user. The open helper is built once per instance on the application
 * context and creates the table on first open. Each read or save opens the database through that
 * helper.
 */
package com.dormenex.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/** The chat contacts kept on the device: user name, nick, head picture and phone. */
public class UserDao {
	private static final String TABLE = "contacts";
	private final SQLiteOpenHelper helper;

	public UserDao(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "chat_users.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table " + TABLE + " (username text primary key, nick text, avatar text, phone text)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Map<String, EaseUser> getContactList() {
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		// Reads every row with no filter or order, so an empty table gives an empty map.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex("username")));
			user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
			user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			// Rows are keyed by the primary-key user name, so no two entries collide.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	public void saveContact(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		values.put("phone", user.getPhone());
		// replace inserts the row, or overwrites the whole row when the user name already exists,
		// so a null nick clears the stored one.
		helper.getWritableDatabase().replace(TABLE, null, values);
	}
}
