/* Part of the stand-in server (see CoachServer): conversations (a class's group chat, type 5, or a private one, type 4), their messages and system messages. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Messages {
	static void install(Endpoints endpoints, final Store store) {
		endpoints.teacher("addWebMsg", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				String type = form.get("type");
				if (!"4".equals(type) && !"5".equals(type)) {
					return Endpoints.fail("会话类型不对");
				}
				JSONObject cla = null;
				String name = "";
				if ("4".equals(type)) {
					// A private chat carries the name of the other side: the class member it is with.
					for (JSONObject mine : Classes.mine(store, me, "classes")) {
						for (Object member : Classes.members(mine)) {
							if (((JSONObject) member).getString("memberId").equals(form.get("jsid"))) {
								name = ((JSONObject) member).getString("name");
							}
						}
					}
				} else {
					cla = Classes.find(Classes.mine(store, me, "classes"), form.getInt("cid", -1));
					if (cla == null) {
						return Endpoints.fail("班级不存在");
					}
				}
				return Endpoints.ok().fluentPut("msgid", talk(store, me, type, form.get("cid"), form.get("jsid"), form.getInt("receiveid", 0),
						cla == null ? name : cla.getString("claNm")).get("id"));
			}
		});
		endpoints.teacher("addWebChatMsg", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject talk = talk(store, me, form.getInt("msgid", -1));
				if (talk == null) {
					return Endpoints.fail("会话不存在");
				}
				String msgTp = form.files.containsKey("file") ? (form.fields.containsKey("voiceTime") ? "3" : "2") : "1";
				String msg = "1".equals(msgTp) ? form.get("msg") : form.files.get("file");
				if (msg.trim().isEmpty()) {
					return Endpoints.fail("不能发送空消息");
				}
				add(store, talk, me, msgTp, msg, form.get("voiceTime"));
				return Endpoints.ok();
			}
		});
		endpoints.teacher("queryWebPageChatMsg", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject talk = talk(store, me, form.getInt("msgid", -1));
				return talk == null ? Endpoints.fail("会话不存在") : Endpoints.ok().fluentPut("cmlist", talk.getJSONArray("messages"));
			}
		});
		endpoints.teacher("queryWebWdChatMsg", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject talk = talk(store, me, form.getInt("msgid", -1));
				if (talk == null) {
					return Endpoints.fail("会话不存在");
				}
				return Endpoints.ok().fluentPut("cmlist", unread(talk, me));
			}
		});
		endpoints.teacher("updateWebChatMsg", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject talk = talk(store, me, form.getInt("msgid", -1));
				if (talk == null) {
					return Endpoints.fail("会话不存在");
				}
				for (Object message : talk.getJSONArray("messages")) {
					((JSONObject) message).put("read", true);
				}
				return Endpoints.ok();
			}
		});
		endpoints.teacher("queryWebPageMsg", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray classTalks = new JSONArray(), privateTalks = new JSONArray();
				synchronized (store) {
					for (JSONObject talk : store.talks) {
						JSONArray messages = talk.getJSONArray("messages");
						if (!talk.get("teacher").equals(me.get("id")) || messages.isEmpty()) {
							continue;
						}
						JSONObject last = messages.getJSONObject(messages.size() - 1);
						JSONObject item = new JSONObject().fluentPut("id", talk.get("id")).fluentPut("name", talk.get("name"))
								.fluentPut("head", last.get("head")).fluentPut("chattime", last.get("time"))
								.fluentPut("content", last.get("msg"));
						if ("5".equals(talk.getString("type"))) {
							classTalks.add(item.fluentPut("cid", Integer.parseInt(talk.getString("cid"))).fluentPut("sum", messages.size()));
						} else {
							privateTalks.add(item.fluentPut("type", 4).fluentPut("sname", talk.get("name")).fluentPut("shead", "")
									.fluentPut("size", unread(talk, me).size()).fluentPut("sid", "0").fluentPut("jsid", talk.get("jsid"))
									.fluentPut("receiveid", talk.get("receiveid")).fluentPut("userid", talk.get("receiveid")).fluentPut("mobile", ""));
						}
					}
				}
				return Endpoints.ok().fluentPut("claMsg", classTalks).fluentPut("dlMsg", privateTalks);
			}
		});
		endpoints.teacher("queryWebXtMsg", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("rows", new JSONArray());
			}
		});
	}

	/** The teacher's conversation of this type, with this class (cid) or member (jsid); made if there is none yet. */
	static JSONObject talk(Store store, JSONObject me, String type, String cid, String jsid, int receiveid, String name) {
		synchronized (store) {
			for (JSONObject talk : store.talks) {
				if (talk.get("teacher").equals(me.get("id")) && talk.getString("type").equals(type) && talk.getString("cid").equals(cid)
						&& talk.getString("jsid").equals(jsid)) {
					return talk;
				}
			}
			JSONObject talk = new JSONObject().fluentPut("id", store.nextId()).fluentPut("teacher", me.get("id")).fluentPut("type", type)
					.fluentPut("cid", cid).fluentPut("jsid", jsid).fluentPut("sid", "0").fluentPut("receiveid", receiveid)
					.fluentPut("name", name).fluentPut("messages", new JSONArray());
			store.talks.add(talk);
			return talk;
		}
	}

	/** Adds a message from this sender (a teacher or a student: id, name, head); it stays unread until the app reads it. */
	static void add(Store store, JSONObject talk, JSONObject sender, String msgTp, String msg, String voiceTime) {
		talk.getJSONArray("messages").add(new JSONObject().fluentPut("msgId", store.nextId()).fluentPut("msgid", talk.get("id"))
				.fluentPut("memberId", sender.get("id")).fluentPut("name", sender.get("name")).fluentPut("head", sender.get("head"))
				.fluentPut("sname", sender.get("name")).fluentPut("shead", sender.get("head")).fluentPut("sid", sender.getString("id"))
				.fluentPut("msg", msg).fluentPut("msgTp", msgTp).fluentPut("mtype", msgTp).fluentPut("tp", talk.get("type"))
				.fluentPut("time", Endpoints.now()).fluentPut("voiceTime", voiceTime).fluentPut("stuId", talk.get("jsid"))
				.fluentPut("userid", sender.get("id")).fluentPut("belongId", sender.get("id")).fluentPut("read", false));
	}

	/** The messages from the other side that the teacher has not read. */
	private static JSONArray unread(JSONObject talk, JSONObject me) {
		JSONArray unread = new JSONArray();
		for (Object message : talk.getJSONArray("messages")) {
			if (!((JSONObject) message).getBooleanValue("read") && !((JSONObject) message).getString("sid").equals(me.getString("id"))) {
				unread.add(message);
			}
		}
		return unread;
	}

	static JSONObject talk(Store store, JSONObject me, int id) {
		synchronized (store) {
			for (JSONObject talk : store.talks) {
				if (talk.getIntValue("id") == id && talk.get("teacher").equals(me.get("id"))) {
					return talk;
				}
			}
		}
		return null;
	}
}
