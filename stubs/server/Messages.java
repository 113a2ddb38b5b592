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
				if ("5".equals(type)) {
					cla = Classes.find(Classes.mine(store, me, "classes"), form.getInt("cid", -1));
					if (cla == null) {
						return Endpoints.fail("班级不存在");
					}
				}
				synchronized (store) {
					for (JSONObject talk : store.talks) {
						if (talk.get("teacher").equals(me.get("id")) && talk.getString("type").equals(type)
								&& talk.getString("cid").equals(form.get("cid")) && talk.getString("jsid").equals(form.get("jsid"))) {
							return Endpoints.ok().fluentPut("msgid", talk.get("id"));
						}
					}
					JSONObject talk = new JSONObject().fluentPut("id", store.nextId()).fluentPut("teacher", me.get("id")).fluentPut("type", type)
							.fluentPut("cid", form.get("cid")).fluentPut("jsid", form.get("jsid")).fluentPut("sid", "0")
							.fluentPut("receiveid", form.getInt("receiveid", 0)).fluentPut("name", cla == null ? "" : cla.get("claNm"))
							.fluentPut("messages", new JSONArray());
					store.talks.add(talk);
					return Endpoints.ok().fluentPut("msgid", talk.get("id"));
				}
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
				JSONObject message = new JSONObject().fluentPut("msgId", store.nextId()).fluentPut("msgid", talk.get("id"))
						.fluentPut("memberId", me.get("id")).fluentPut("name", me.get("name")).fluentPut("head", me.get("head"))
						.fluentPut("msg", msg).fluentPut("msgTp", msgTp).fluentPut("tp", talk.get("type")).fluentPut("time", Endpoints.now())
						.fluentPut("voiceTime", form.get("voiceTime")).fluentPut("stuId", talk.get("jsid")).fluentPut("userid", talk.get("receiveid"))
						.fluentPut("belongId", me.get("id")).fluentPut("read", true);
				talk.getJSONArray("messages").add(message);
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
				JSONArray unread = new JSONArray();
				for (Object message : talk.getJSONArray("messages")) {
					if (!((JSONObject) message).getBooleanValue("read")) {
						unread.add(message);
					}
				}
				return Endpoints.ok().fluentPut("cmlist", unread);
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
							int unread = 0;
							for (Object message : messages) {
								unread += ((JSONObject) message).getBooleanValue("read") ? 0 : 1;
							}
							privateTalks.add(item.fluentPut("type", 4).fluentPut("sname", talk.get("name")).fluentPut("shead", "")
									.fluentPut("size", unread).fluentPut("sid", "0").fluentPut("jsid", talk.get("jsid"))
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
