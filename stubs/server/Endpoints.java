/* Part of the stand-in server (see CoachServer): what each endpoint answers, in the JSON shape the app reads. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class Endpoints {
	interface Endpoint {
		JSONObject answer(Form form);
	}

	/** An endpoint for a logged-in teacher; others get "请先登录系统". */
	interface TeacherEndpoint {
		JSONObject answer(JSONObject me, Form form);
	}

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Store store;

	Endpoints(final Store store) {
		this.store = store;
		open("getLastAdvertisement", new Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject advert = store.data.getJSONObject("adverts").getJSONObject(form.get("type"));
				return advert == null ? fail("没有广告") : ok().fluentPutAll(advert);
			}
		});
		open("getLastAppVersion", new Endpoint() {
			public JSONObject answer(Form form) {
				return ok().fluentPutAll(store.data.getJSONObject("appVersion"));
			}
		});
		open("queryWebAges", new Endpoint() {
			public JSONObject answer(Form form) {
				return ok().fluentPut("ages", store.data.getJSONArray("ages"));
			}
		});
		// The pages the app opens: the home banner's events and the latest version's download page.
		open("toEventDetail", new Endpoint() {
			public JSONObject answer(Form form) {
				for (Object event : store.data.getJSONArray("events")) {
					if (((JSONObject) event).getIntValue("id") == form.getInt("id", -1)) {
						return html("<h3>" + ((JSONObject) event).getString("name") + "</h3><p>" + ((JSONObject) event).getString("content") + "</p>");
					}
				}
				return html("<p>活动不存在</p>");
			}
		});
		open("download", new Endpoint() {
			public JSONObject answer(Form form) {
				return html("<h3>最新版本 " + store.data.getJSONObject("appVersion").getString("versionName") + "</h3>");
			}
		});
		Accounts.install(this, store);
		Classes.install(this, store);
		Classes.installRunning(this, store);
		Orders.install(this, store);
		Wallet.install(this, store);
		Profile.install(this, store);
		HomePage.install(this, store);
		Community.install(this, store);
		Messages.install(this, store);
		Students.install(this, store);
		teacher("detailOpen", new TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject open = ok().fluentPutAll(me);
				open.remove("pwd");
				open.remove("token");
				return open;
			}
		});
		teacher("updateTeaAll", new TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return ok().fluentPut("earning", me.getDoubleValue("earning")).fluentPut("balance", me.getDoubleValue("balance"));
			}
		});
		teacher("getJlAvgStar", new TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return ok().fluentPut("star", me.getDoubleValue("star"));
			}
		});
	}

	JSONObject answer(String name, Form form) {
		Endpoint endpoint = endpoints.get(name);
		return endpoint == null ? null : endpoint.answer(form);
	}

	void open(String name, Endpoint endpoint) {
		endpoints.put(name, endpoint);
	}

	void teacher(String name, final TeacherEndpoint endpoint) {
		endpoints.put(name, new Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject me = store.byToken(form.get("token"));
				return me == null ? fail("请先登录系统") : endpoint.answer(me, form);
			}
		});
	}

	static JSONObject ok() {
		return new JSONObject().fluentPut("state", true).fluentPut("msg", "");
	}

	static JSONObject fail(String msg) {
		return new JSONObject().fluentPut("state", false).fluentPut("msg", msg);
	}

	/** One page of a list: pageNo from 1, pageSize (10 unless given). */
	static JSONArray page(JSONArray list, Form form) {
		int size = form.getInt("pageSize", 10), from = (form.getInt("pageNo", 1) - 1) * size;
		JSONArray page = new JSONArray();
		for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
			page.add(list.get(i));
		}
		return page;
	}

	/** How many pages a list of this size fills. */
	static int pages(int size, Form form) {
		int pageSize = form.getInt("pageSize", 10);
		return (size + pageSize - 1) / pageSize;
	}

	/** A plain page as the reply. */
	static JSONObject html(String body) {
		return new JSONObject().fluentPut("html", "<html><body>" + body + "</body></html>");
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	static String time(long millis) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
	}
}
