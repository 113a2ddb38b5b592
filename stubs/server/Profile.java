/* Part of the stand-in server (see CoachServer): a teacher's profile, certificates, cities and areas. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Profile {
	static void install(Endpoints endpoints, final Store store) {
		endpoints.teacher("teaDetail", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (form.get("name").isEmpty()) {
					return Endpoints.fail("用户名不能为空");
				}
				for (String key : new String[] { "name", "age", "sex", "tage", "pid", "city", "area", "tel", "address" }) {
					if (form.fields.containsKey(key)) {
						me.put(key, form.get(key));
					}
				}
				me.put("pname", projectNames(store, me.getString("pid")));
				return Endpoints.ok().fluentPut("msg", "修改成功");
			}
		});
		endpoints.teacher("updateTeaInfo", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				me.put("discribe", form.get("discribe"));
				return Endpoints.ok().fluentPut("msg", "修改成功");
			}
		});
		endpoints.teacher("updateTeaIDPhono", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				for (String key : new String[] { "zmpic", "fmpic", "zgpic" }) {
					if (!form.files.containsKey(key)) {
						return Endpoints.fail("请上传全部证件照片");
					}
					me.put(key, form.files.get(key));
				}
				// Sent for review: audit 0 is waiting, 1 passed, 2 not sent, 3 refused.
				me.put("audit", "0");
				return Endpoints.ok().fluentPut("msg", "提交成功，请等待审核");
			}
		});
		endpoints.open("queryAllCitys", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				return Endpoints.ok().fluentPut("citys", store.data.getJSONArray("citys"));
			}
		});
		Endpoints.Endpoint areas = new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				for (Object item : store.data.getJSONArray("citys")) {
					JSONObject city = (JSONObject) item;
					// A located city's name may end in 市.
					if (city.getString("cid").equals(form.get("cid")) || city.getString("cnm").equals(form.get("cnm").replaceAll("市$", ""))) {
						return Endpoints.ok().fluentPut("cid", city.get("cid")).fluentPut("cnm", city.get("cnm"))
								.fluentPut("areas", city.getJSONArray("areas"));
					}
				}
				return Endpoints.fail("没有这个城市");
			}
		};
		endpoints.open("queryAreaForCity", areas);
		endpoints.open("queryAreaForCnm", areas);
		endpoints.teacher("queryClassByPnames", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				// Each project named, type 1 where a class of the teacher's is named after it (it stays), else 0.
				JSONArray ptype = new JSONArray();
				for (String pname : form.get("pnames").split(",")) {
					int type = 0;
					for (JSONObject cla : Classes.mine(store, me, "classes")) {
						if (cla.getString("claNm").startsWith(pname)) {
							type = 1;
						}
					}
					int pid = 0;
					for (JSONObject project : projects(store)) {
						if (project.getString("pname").equals(pname)) {
							pid = project.getIntValue("pid");
						}
					}
					ptype.add(new JSONObject().fluentPut("type", type).fluentPut("pname", pname).fluentPut("pid", pid));
				}
				return Endpoints.ok().fluentPut("ptype", ptype);
			}
		});
	}

	/** The names of the projects with these ids ("1,4"), separated by commas. */
	static String projectNames(Store store, String pids) {
		StringBuilder names = new StringBuilder();
		for (String pid : pids == null ? new String[0] : pids.replaceAll("[\\[\\] ]", "").split(",")) {
			for (JSONObject project : projects(store)) {
				if (String.valueOf(project.get("pid")).equals(pid)) {
					names.append(names.length() > 0 ? "," : "").append(project.getString("pname"));
				}
			}
		}
		return names.toString();
	}

	/** Every project (pid, pname) of every kind. */
	private static List<JSONObject> projects(Store store) {
		List<JSONObject> projects = new ArrayList<JSONObject>();
		for (Object kind : store.data.getJSONArray("kinds")) {
			for (Object child : ((JSONObject) kind).getJSONArray("childList")) {
				projects.add((JSONObject) child);
			}
		}
		return projects;
	}
}
