/* Part of the stand-in server (see CoachServer): orders, the teacher's own (event programs) and those of its classes. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Orders {
	static void install(Endpoints endpoints, final Store store) {
		endpoints.teacher("getEventProgramOrder", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (form.get("programName").isEmpty()) {
					return Endpoints.fail("请选择节目");
				}
				int id = store.nextId();
				JSONObject order = new JSONObject();
				for (String key : new String[] { "programName", "money", "nums", "linkman", "tel", "groupName", "referee", "name" }) {
					order.put(key, form.get(key));
				}
				order.fluentPut("id", String.valueOf(id)).fluentPut("oid", String.valueOf(id))
						.fluentPut("orderId", String.format("E%08d", id)).fluentPut("time", Endpoints.now()).fluentPut("paystatus", 1)
						.fluentPut("teacher", me.get("id"));
				synchronized (store) {
					store.orders.add(order);
				}
				return Endpoints.ok().fluentPut("id", order.get("oid"));
			}
		});
		endpoints.teacher("userOrderWebPage", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray rows = new JSONArray();
				synchronized (store) {
					for (JSONObject order : store.orders) {
						if (order.get("teacher").equals(me.get("id"))) {
							rows.add(order);
						}
					}
				}
				return Endpoints.ok().fluentPut("rows", Endpoints.page(rows, form)).fluentPut("total", Endpoints.pages(rows.size(), form));
			}
		});
		endpoints.teacher("eventProgramOrderDetail", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject order = mine(store, me, form.get("id"));
				return order == null ? Endpoints.fail("订单不存在") : Endpoints.ok().fluentPutAll(order);
			}
		});
		endpoints.teacher("deleteUserOrderAndProgram", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject order = mine(store, me, form.get("id"));
				if (order == null) {
					return Endpoints.fail("订单不存在");
				}
				synchronized (store) {
					store.orders.remove(order);
				}
				return Endpoints.ok();
			}
		});
		endpoints.teacher("queryWebOrderId", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				for (JSONObject cla : Classes.mine(store, me, "classes")) {
					for (Object member : Classes.members(cla)) {
						JSONObject order = (JSONObject) member;
						if (order.getIntValue("oid") == form.getInt("oid", -1)) {
							return Endpoints.html("<h3>" + cla.getString("claNm") + "</h3><p>" + order.getString("name") + "</p><p>￥"
									+ order.getString("money") + "</p><p>" + (order.getIntValue("paystatus") == 1 ? "待支付" : "已支付") + "</p>");
						}
					}
				}
				return Endpoints.html("<p>订单不存在</p>");
			}
		});
		// WeChat's word that an order is paid (out_trade_no is the order's number).
		endpoints.open("wxPayNotify", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				synchronized (store) {
					for (JSONObject order : store.orders) {
						if (order.getString("orderId").equals(form.get("out_trade_no")) && "SUCCESS".equals(form.get("result_code"))) {
							order.put("paystatus", 2);
							return Endpoints.ok();
						}
					}
				}
				return Endpoints.fail("订单不存在");
			}
		});
		endpoints.teacher("teaWebPageOreder", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray rows = new JSONArray();
				for (JSONObject cla : Classes.mine(store, me, "classes")) {
					for (Object member : Classes.members(cla)) {
						JSONObject order = (JSONObject) member;
						if (form.get("paystatus").isEmpty() || form.get("paystatus").equals(order.getString("paystatus"))) {
							rows.add(order);
						}
					}
				}
				return Endpoints.ok().fluentPut("rows", rows).fluentPut("total", rows.size());
			}
		});
	}

	/** One of the teacher's own orders, by its id. */
	static JSONObject mine(Store store, JSONObject me, String id) {
		synchronized (store) {
			for (JSONObject order : store.orders) {
				if (order.getString("oid").equals(id) && order.get("teacher").equals(me.get("id"))) {
					return order;
				}
			}
		}
		return null;
	}
}
