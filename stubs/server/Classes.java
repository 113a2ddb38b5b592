/* Part of the stand-in server (see CoachServer): a teacher's classes and class templates. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Classes {
	/** A class's states: not published, enrolling, running, ended. */
	static final int UNPUBLISHED = 0, ENROLLING = 1, RUNNING = 2, ENDED = 3;
	private static final String[] FIELDS = { "claNm", "claProid", "zsNum", "beginTime", "endTime", "courseCount", "coursePrice",
			"applyFree", "zsAges", "cgName", "cgArea", "cgAddress", "remark", "shortClaNm", "city", "latitude", "longitude",
			"ifAct", "activityType", "levelMoney" };

	static void install(Endpoints endpoints, final Store store) {
		endpoints.open("queryClaPro", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				return Endpoints.ok().fluentPut("prolist", store.data.getJSONArray("classLevels"));
			}
		});
		endpoints.teacher("queryCourseDiscountLevelList", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("courseDiscountLevelList", store.data.getJSONArray("discountLevels"));
			}
		});
		endpoints.teacher("createCla", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (form.get("claNm").isEmpty() || form.getInt("zsNum", 0) < 1 || form.getInt("courseCount", 0) < 1) {
					return Endpoints.fail("班级信息不完整");
				}
				JSONObject cla = blank();
				fill(cla.fluentPut("proName", ""), form, store);
				cla.fluentPut("id", store.nextId()).fluentPut("teacher", me.get("id")).fluentPut("state", UNPUBLISHED)
						.fluentPut("bmnum", 0).fluentPut("note", "").fluentPut("audit", 1).fluentPut("completeCount", 0)
						.fluentPut("gbEndTime", cla.getString("endTime")).fluentPut("claHead", form.files.containsKey("file") ? form.files.get("file") : "")
						.fluentPut("smallPic", cla.getString("claHead"));
				synchronized (store) {
					store.classes.add(cla);
				}
				return Endpoints.ok().fluentPut("id", cla.get("id"));
			}
		});
		endpoints.teacher("updateClaState", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return move(store, me, form, UNPUBLISHED, ENROLLING);
			}
		});
		endpoints.teacher("queryClaForState", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray list = new JSONArray();
				for (JSONObject cla : mine(store, me, "classes")) {
					if (cla.getIntValue("state") == form.getInt("state", -1)) {
						list.add(cla);
					}
				}
				return Endpoints.ok().fluentPut("clalist", Endpoints.page(list, form)).fluentPut("now", Endpoints.now())
						.fluentPut("total", Endpoints.pages(list.size(), form));
			}
		});
		endpoints.teacher("addClaTemp", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject temp = fill(new JSONObject(), form, store).fluentPut("id", store.nextId()).fluentPut("teacher", me.get("id"));
				synchronized (store) {
					store.templates.add(temp);
				}
				return Endpoints.ok().fluentPut("id", temp.get("id")).fluentPut("msg", "模板保存成功");
			}
		});
		endpoints.teacher("queryClaTemp", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("templist", mine(store, me, "templates"));
			}
		});
		endpoints.teacher("queryClaTempForId", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject temp = find(mine(store, me, "templates"), form.getInt("id", -1));
				// Each field the quick-add screen reads, as for a class not yet started and with no picture.
				return temp == null ? Endpoints.fail("模板不存在")
						: Endpoints.ok().fluentPutAll(blank()).fluentPut("ifAct", 1).fluentPut("claHead", "").fluentPutAll(temp);
			}
		});
		endpoints.teacher("deleteClaTemp", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject temp = find(mine(store, me, "templates"), form.getInt("id", -1));
				synchronized (store) {
					store.templates.remove(temp);
				}
				return temp == null ? Endpoints.fail("模板不存在") : Endpoints.ok().fluentPut("msg", "删除成功");
			}
		});
	}

	/** What a class's running screens call: details, edit, begin, lessons, notices, members and summaries, end. */
	static void installRunning(Endpoints endpoints, final Store store) {
		endpoints.teacher("queryClaForId", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("id", -1));
				// The reply's state is its success; the class's own state goes as claState.
				return cla == null ? Endpoints.fail("班级不存在")
						: new JSONObject().fluentPutAll(cla).fluentPutAll(Endpoints.ok()).fluentPut("claState", cla.get("state"));
			}
		});
		endpoints.teacher("updateCla", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("id", -1));
				if (cla == null) {
					return Endpoints.fail("班级不存在");
				}
				fill(cla, form, store);
				if (form.files.containsKey("file")) {
					cla.put("claHead", form.files.get("file"));
				}
				return Endpoints.ok().fluentPut("id", cla.get("id"));
			}
		});
		endpoints.teacher("deleteCla", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("id", -1));
				if (cla == null || cla.getIntValue("state") != UNPUBLISHED) {
					return Endpoints.fail("只能删除未发布的班级");
				}
				synchronized (store) {
					store.classes.remove(cla);
				}
				return Endpoints.ok();
			}
		});
		endpoints.teacher("updateClaBegin", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject reply = move(store, me, form, ENROLLING, RUNNING);
				if (reply.getBooleanValue("state")) {
					find(mine(store, me, "classes"), form.getInt("id", -1)).fluentPut("beginTime", form.get("beginDate"))
							.fluentPut("bmnum", form.getInt("bmNum", 0));
				}
				return reply;
			}
		});
		endpoints.teacher("queryClaCourse", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("claId", -1));
				if (cla == null) {
					return Endpoints.fail("班级不存在");
				}
				int done = cla.getIntValue("completeCount");
				JSONArray given = lessons(cla);
				String dayAgo = Endpoints.time(System.currentTimeMillis() - 86400000L);
				boolean waiting = done < cla.getIntValue("courseCount") && !given.isEmpty()
						&& given.getJSONObject(given.size() - 1).getString("time").compareTo(dayAgo) > 0;
				return Endpoints.ok().fluentPut("claId", cla.get("id")).fluentPut("claHead", cla.get("claHead"))
						.fluentPut("claNm", cla.get("claNm")).fluentPut("completeCount", done)
						.fluentPut("courseSum", cla.getIntValue("courseCount")).fluentPut("currentCourse", done + 1)
						.fluentPut("updateTime", cla.getString("updateTime") == null ? "" : cla.getString("updateTime"))
						// The lesson check: 1 while the latest lesson waits its 24 hours for an objection, else 0;
						// once all are given the class may end, with nothing left to wait for.
						.fluentPut("commitTime", cla.getString("updateTime")).fluentPut("claState", waiting ? 1 : 0);
			}
		});
		endpoints.teacher("updateClaCourseState", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("claId", -1));
				if (cla == null || cla.getIntValue("state") != RUNNING) {
					return Endpoints.fail("班级未开课");
				}
				if (cla.getIntValue("completeCount") >= cla.getIntValue("courseCount")) {
					return Endpoints.fail("课时已全部上完");
				}
				cla.fluentPut("completeCount", cla.getIntValue("completeCount") + 1).fluentPut("updateTime", form.get("endDate"));
				lessons(cla).add(new JSONObject().fluentPut("step", cla.get("completeCount")).fluentPut("time", Endpoints.now()));
				return Endpoints.ok();
			}
		});
		endpoints.teacher("releaseClaNotice", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("claId", -1));
				if (cla == null || form.get("notice").isEmpty()) {
					return Endpoints.fail("发送班级通知失败");
				}
				cla.put("notice", form.get("notice"));
				return Endpoints.ok();
			}
		});
		endpoints.teacher("queryClaMember", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("claId", -1));
				return cla == null ? Endpoints.fail("班级不存在") : Endpoints.ok().fluentPut("memberlist", members(cla));
			}
		});
		endpoints.teacher("getMember", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject member = member(store, me, form.getInt("id", -1));
				if (member == null) {
					return Endpoints.fail("学员不存在");
				}
				// For the summary: the member's class, the teacher, and the teacher's project that the class is named after.
				JSONObject cla = find(mine(store, me, "classes"), member.getIntValue("claId"));
				String pname = "";
				for (String project : me.getString("pname").split(",")) {
					pname = !project.isEmpty() && cla.getString("claNm").startsWith(project) ? project : pname;
				}
				return Endpoints.ok().fluentPutAll(member).fluentPut("nickname", member.get("name")).fluentPut("claNm", cla.get("claNm"))
						.fluentPut("tname", me.get("name")).fluentPut("pname", pname).fluentPut("courseCount", cla.get("courseCount"));
			}
		});
		endpoints.teacher("updateSummary", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject member = member(store, me, form.getInt("id", -1));
				if (member == null || form.get("summary").isEmpty()) {
					return Endpoints.fail("请填写小结");
				}
				member.fluentPut("summary", form.get("summary")).fluentPut("advice", form.get("advice"));
				return Endpoints.ok();
			}
		});
		endpoints.teacher("getClaCompleteExec", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("claId", -1));
				return cla == null ? Endpoints.fail("班级不存在")
						: Endpoints.ok().fluentPut("exec", cla.getIntValue("courseCount") - cla.getIntValue("completeCount"));
			}
		});
		endpoints.teacher("querySummaryExec", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("claId", -1));
				if (cla == null) {
					return Endpoints.fail("班级不存在");
				}
				int missing = 0;
				for (Object member : members(cla)) {
					missing += ((JSONObject) member).getString("summary").isEmpty() ? 1 : 0;
				}
				return Endpoints.ok().fluentPut("exec", missing);
			}
		});
		endpoints.teacher("normalEndCla", end(store, "正常结课"));
		endpoints.teacher("abnormalEndCla", end(store, null));
		endpoints.open("queryWebClaDetails", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject cla = null;
				synchronized (store) {
					cla = find(store.classes, form.getInt("claid", form.getInt("id", -1)));
				}
				String body = cla == null ? "<p>班级不存在</p>"
						: "<h3>" + cla.getString("claNm") + "</h3><p>" + cla.getString("cgName") + " " + cla.getString("cgAddress")
								+ "</p><p>￥" + cla.getString("applyFree") + "</p>";
				return Endpoints.html(body);
			}
		});
	}

	/** Ends a class with this note (a normal end), or with the note sent (an abnormal end's reason). */
	static Endpoints.TeacherEndpoint end(final Store store, final String note) {
		return new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = find(mine(store, me, "classes"), form.getInt("id", -1));
				if (cla == null || cla.getIntValue("state") == ENDED) {
					return Endpoints.fail("班级不存在或已结束");
				}
				cla.fluentPut("state", ENDED).fluentPut("note", note == null ? form.get("note") : note);
				// The class's fees, held while it ran, go to the teacher's wallet when it ends.
				Wallet.classEnded(me, cla);
				return Endpoints.ok();
			}
		};
	}

	/** The lessons a class has given. */
	static JSONArray lessons(JSONObject cla) {
		if (!cla.containsKey("lessons")) {
			cla.put("lessons", new JSONArray());
		}
		return cla.getJSONArray("lessons");
	}

	static JSONArray members(JSONObject cla) {
		if (!cla.containsKey("members")) {
			cla.put("members", new JSONArray());
		}
		return cla.getJSONArray("members");
	}

	/** A member of one of the teacher's classes, by its id. */
	static JSONObject member(Store store, JSONObject me, int id) {
		for (JSONObject cla : mine(store, me, "classes")) {
			for (Object member : members(cla)) {
				if (((JSONObject) member).getIntValue("id") == id) {
					return (JSONObject) member;
				}
			}
		}
		return null;
	}

	/** A class's fields before a form fills them: numbers 0, texts empty. */
	private static JSONObject blank() {
		JSONObject cla = new JSONObject();
		for (String field : FIELDS) {
			cla.put(field, field.matches("claProid|zsNum|courseCount|coursePrice|applyFree|ifAct|activityType|latitude|longitude") ? 0 : "");
		}
		return cla;
	}

	/** Copies a class's fields from a form, with the project name of its level. */
	static JSONObject fill(JSONObject cla, Form form, Store store) {
		for (String field : FIELDS) {
			if (form.fields.containsKey(field)) {
				cla.put(field, form.get(field));
			}
		}
		for (Object level : store.data.getJSONArray("classLevels")) {
			if (((JSONObject) level).getIntValue("id") == form.getInt("claProid", -1)) {
				cla.put("proName", ((JSONObject) level).getString("proName"));
			}
		}
		return cla;
	}

	/** The classes (or templates) of this teacher. */
	static List<JSONObject> mine(Store store, JSONObject me, String what) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		synchronized (store) {
			for (JSONObject item : "classes".equals(what) ? store.classes : store.templates) {
				if (item.get("teacher").equals(me.get("id"))) {
					list.add(item);
				}
			}
		}
		return list;
	}

	static JSONObject find(List<JSONObject> list, int id) {
		for (JSONObject item : list) {
			if (item.getIntValue("id") == id) {
				return item;
			}
		}
		return null;
	}

	/** Moves one of the teacher's classes from a state to the next. */
	static JSONObject move(Store store, JSONObject me, Form form, int from, int to) {
		JSONObject cla = find(mine(store, me, "classes"), form.getInt("id", -1));
		if (cla == null) {
			return Endpoints.fail("班级不存在");
		}
		if (cla.getIntValue("state") != from) {
			return Endpoints.fail("班级状态不对");
		}
		cla.put("state", to);
		return Endpoints.ok();
	}
}
