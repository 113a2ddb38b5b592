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
				JSONObject cla = fill(new JSONObject(), form, store);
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
				return temp == null ? Endpoints.fail("模板不存在") : Endpoints.ok().fluentPutAll(temp);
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
