/* Part of the stand-in server (see CoachServer): its data, in memory, and the reference data file. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

class Store {
	final File uploads;
	/** Fixed reference data: adverts, the latest app version, age groups... */
	final JSONObject data;
	/** Registered teachers and organisations, each with its token while logged in. */
	final List<JSONObject> teachers = new ArrayList<JSONObject>();
	/** Students, as the students' app makes them when they enrol. */
	final List<JSONObject> students = new ArrayList<JSONObject>();
	/** Classes and class templates, each with its teacher's id. */
	final List<JSONObject> classes = new ArrayList<JSONObject>();
	final List<JSONObject> templates = new ArrayList<JSONObject>();
	/** Teachers' own orders (event programs). */
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	/** Community posts, each with its group (class) id tpid. */
	final List<JSONObject> posts = new ArrayList<JSONObject>();
	/** Conversations with their messages. */
	final List<JSONObject> talks = new ArrayList<JSONObject>();
	/** Feedback sent from the settings. */
	final List<JSONObject> opinions = new ArrayList<JSONObject>();
	private int nextId = 1;

	Store(File uploads) throws IOException {
		this.uploads = uploads;
		InputStream in = Store.class.getResourceAsStream("/server/data.json");
		data = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
	}

	synchronized int nextId() {
		return nextId++;
	}

	synchronized JSONObject byMobile(String mobile) {
		for (JSONObject teacher : teachers) {
			if (mobile.equals(teacher.getString("mobile"))) {
				return teacher;
			}
		}
		return null;
	}

	/** The teacher logged in with this token, or null. */
	synchronized JSONObject byToken(String token) {
		for (JSONObject teacher : teachers) {
			if (!token.isEmpty() && token.equals(teacher.getString("token"))) {
				return teacher;
			}
		}
		return null;
	}
}
