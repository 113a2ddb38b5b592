/* Part of the stand-in server (see CoachServer): a teacher's home page, album, cover and the reviews of it. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class HomePage {
	static void install(Endpoints endpoints, final Store store) {
		endpoints.teacher("teaMyPhoto", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("plist", photos(me));
			}
		});
		endpoints.teacher("addTeaMyPhoto", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (form.files.isEmpty()) {
					return Endpoints.fail("请选择照片");
				}
				for (String file : form.files.values()) {
					photos(me).add(new JSONObject().fluentPut("id", store.nextId()).fluentPut("pic", file).fluentPut("smallPic", file));
				}
				return Endpoints.ok();
			}
		});
		endpoints.teacher("delTeaMyPhoto", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				for (Object photo : photos(me)) {
					if (((JSONObject) photo).getIntValue("id") == form.getInt("pid", -1)) {
						photos(me).remove(photo);
						return Endpoints.ok();
					}
				}
				return Endpoints.fail("照片不存在");
			}
		});
		endpoints.teacher("updateTeaCover", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (!form.files.containsKey("file")) {
					return Endpoints.fail("请选择封面");
				}
				me.put("cover", form.files.get("file"));
				return Endpoints.ok();
			}
		});
		endpoints.teacher("teaWebCoach", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject page = Endpoints.ok().fluentPutAll(me);
				page.remove("pwd");
				page.remove("token");
				int students = 0, courses = 0;
				JSONArray classes = new JSONArray();
				for (JSONObject cla : Classes.mine(store, me, "classes")) {
					if (cla.getIntValue("state") != Classes.UNPUBLISHED) {
						classes.add(cla);
					}
					students += cla.getIntValue("bmnum");
					courses += cla.getIntValue("completeCount");
				}
				return page.fluentPut("photo", photos(me)).fluentPut("clist", classes).fluentPut("evaluation", reviews(me))
						.fluentPut("avgstar", me.getFloatValue("star")).fluentPut("stuNum", String.valueOf(students))
						.fluentPut("courseNum", String.valueOf(courses)).fluentPut("cover", me.getString("cover") == null ? "" : me.get("cover"));
			}
		});
		endpoints.teacher("queryJlEvaluation", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("evaluationList", Endpoints.page(reviews(me), form)).fluentPut("avgstar", me.getFloatValue("star"));
			}
		});
		endpoints.teacher("replyWebEvaluation", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				for (Object item : reviews(me)) {
					JSONObject review = (JSONObject) item;
					if (review.getIntValue("id") == form.getInt("rid", -1) && !form.get("replytext").isEmpty()) {
						review.fluentPut("reply", form.get("replytext")).fluentPut("onetime", Endpoints.now());
						return Endpoints.ok().fluentPut("msg", "回复成功");
					}
				}
				return Endpoints.fail("回复失败");
			}
		});
	}

	static JSONArray photos(JSONObject me) {
		if (!me.containsKey("photos")) {
			me.put("photos", new JSONArray());
		}
		return me.getJSONArray("photos");
	}

	/** The reviews that students left for this teacher (they come from the students' side). */
	static JSONArray reviews(JSONObject me) {
		if (!me.containsKey("reviews")) {
			me.put("reviews", new JSONArray());
		}
		return me.getJSONArray("reviews");
	}
}
