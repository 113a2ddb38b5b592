/*
 * Part of the stand-in server (see CoachServer): the requests that the students' app sends, which no
 * screen of this app calls. A student (known by mobile) enrols in an enrolling class and pays its fee,
 * writes in a class's group chat or to its coach, and reviews the coach.
 */
package server;

import com.alibaba.fastjson.JSONObject;

class Students {
	static void install(Endpoints endpoints, final Store store) {
		endpoints.open("stuEnrol", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject cla = classOf(store, form);
				if (cla == null || cla.getIntValue("state") != Classes.ENROLLING || form.get("mobile").isEmpty()) {
					return Endpoints.fail("班级不在招生");
				}
				if (cla.getIntValue("bmnum") >= cla.getIntValue("zsNum")) {
					return Endpoints.fail("名额已满");
				}
				if (member(cla, form.get("mobile")) != null) {
					return Endpoints.fail("已经报名");
				}
				JSONObject student = student(store, form);
				// The member is also the class's order, paid with the class's fee.
				int id = store.nextId();
				Classes.members(cla).add(new JSONObject().fluentPut("id", id).fluentPut("oid", id).fluentPut("claId", cla.get("id"))
						.fluentPut("uid", student.get("id")).fluentPut("memberId", student.getString("id")).fluentPut("stuMobile", student.get("mobile"))
						.fluentPut("name", student.get("name")).fluentPut("userName", student.get("name")).fluentPut("hxUserName", student.get("hxUserName"))
						.fluentPut("userHead", student.get("head")).fluentPut("head", student.get("head")).fluentPut("smallPic", student.get("head"))
						.fluentPut("ordertime", Endpoints.now()).fluentPut("summary", "").fluentPut("advice", "")
						.fluentPut("money", cla.getString("applyFree")).fluentPut("rprice", 0)
						.fluentPut("activityType", cla.getIntValue("activityType")).fluentPut("kind", 1).fluentPut("paystatus", 2));
				cla.put("bmnum", cla.getIntValue("bmnum") + 1);
				return Endpoints.ok().fluentPut("stuId", student.getString("id")).fluentPut("oid", id);
			}
		});
		endpoints.open("stuChatMsg", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject cla = classOf(store, form);
				JSONObject member = cla == null ? null : member(cla, form.get("mobile"));
				if (member == null || form.get("msg").trim().isEmpty()) {
					return Endpoints.fail("不能发送");
				}
				JSONObject teacher = teacher(store, cla);
				JSONObject talk = "5".equals(form.get("type"))
						? Messages.talk(store, teacher, "5", cla.getString("id"), "0", 0, cla.getString("claNm"))
						: Messages.talk(store, teacher, "4", "0", member.getString("memberId"), member.getIntValue("uid"), member.getString("name"));
				Messages.add(store, talk, new JSONObject().fluentPut("id", member.get("uid")).fluentPut("name", member.get("name"))
						.fluentPut("head", member.get("head")), "1", form.get("msg"), "");
				return Endpoints.ok();
			}
		});
		endpoints.open("stuEvaluate", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject cla = classOf(store, form);
				JSONObject member = cla == null ? null : member(cla, form.get("mobile"));
				int star = form.getInt("star", 0);
				if (member == null || star < 1 || star > 5) {
					return Endpoints.fail("不能评价");
				}
				JSONObject teacher = teacher(store, cla);
				synchronized (teacher) {
					int count = HomePage.reviews(teacher).size();
					HomePage.reviews(teacher).add(new JSONObject().fluentPut("id", store.nextId()).fluentPut("evaluationId", cla.get("id"))
							.fluentPut("name", member.get("name")).fluentPut("head", member.get("head")).fluentPut("smallPic", member.get("head"))
							.fluentPut("star", star).fluentPut("evaluationText", star >= 4 ? "好评" : star == 3 ? "中评" : "差评")
							.fluentPut("content", form.get("content")).fluentPut("evaluationTime", Endpoints.now()).fluentPut("origin", cla.get("claNm"))
							.fluentPut("reply", "").fluentPut("onetime", "").fluentPut("tworeply", "").fluentPut("twotime", "")
							.fluentPut("jlId", teacher.get("id")).fluentPut("stuNo", member.get("memberId")));
					teacher.put("star", (teacher.getDoubleValue("star") * count + star) / (count + 1));
				}
				return Endpoints.ok();
			}
		});
	}

	private static JSONObject classOf(Store store, Form form) {
		synchronized (store) {
			return Classes.find(store.classes, form.getInt("claId", -1));
		}
	}

	private static JSONObject member(JSONObject cla, String mobile) {
		for (Object member : Classes.members(cla)) {
			if (((JSONObject) member).getString("stuMobile").equals(mobile)) {
				return (JSONObject) member;
			}
		}
		return null;
	}

	/** The student with this mobile; a new one is made with the name given. */
	private static JSONObject student(Store store, Form form) {
		synchronized (store) {
			for (JSONObject student : store.students) {
				if (student.getString("mobile").equals(form.get("mobile"))) {
					return student;
				}
			}
			int id = store.nextId();
			JSONObject student = new JSONObject().fluentPut("id", id).fluentPut("mobile", form.get("mobile"))
					.fluentPut("name", form.get("name").isEmpty() ? form.get("mobile") : form.get("name")).fluentPut("head", "")
					.fluentPut("hxUserName", "student" + id);
			store.students.add(student);
			return student;
		}
	}

	private static JSONObject teacher(Store store, JSONObject cla) {
		synchronized (store) {
			return Classes.find(store.teachers, cla.getIntValue("teacher"));
		}
	}
}
