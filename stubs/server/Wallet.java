/* Part of the stand-in server (see CoachServer): a teacher's wallet, withdrawal accounts, withdrawals and finance. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Wallet {
	/** Record types: money paid in, money withdrawn. */
	static final int IN = 1, OUT = 2;
	/** Record states, as the records screen reads them. */
	static final int DONE = 1, IN_PROGRESS = 3;

	static void install(Endpoints endpoints, final Store store) {
		endpoints.teacher("getUserAccess", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("rows", Endpoints.page(records(me), form)).fluentPut("balance", me.getDoubleValue("balance"))
						.fluentPut("preMoney", preMoney(store, me)).fluentPut("totalRevenue", total(me, IN))
						.fluentPut("totalCurrent", total(me, OUT)).fluentPut("surWithdraw", me.getDoubleValue("balance"));
			}
		});
		endpoints.teacher("queryUserAccess", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray rows = new JSONArray();
				for (Object record : records(me)) {
					if (((JSONObject) record).getIntValue("type") == form.getInt("type", IN)) {
						rows.add(record);
					}
				}
				return Endpoints.ok().fluentPut("rows", Endpoints.page(rows, form)).fluentPut("totalpage", Endpoints.pages(rows.size(), form));
			}
		});
		endpoints.teacher("getUserFinancial", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				double stay = 0;
				JSONArray rows = new JSONArray();
				for (JSONObject cla : Classes.mine(store, me, "classes")) {
					if (cla.getIntValue("state") != Classes.ENDED) {
						stay += income(cla);
					}
					// One row a class that has begun: what it has paid in and what it still holds.
					if (cla.getIntValue("state") >= Classes.RUNNING) {
						rows.add(finance(cla).fluentPut("claId", cla.get("id")).fluentPut("beginTime", cla.get("beginTime"))
								.fluentPut("endTime", cla.get("endTime")).fluentPut("state", cla.get("state")));
					}
				}
				return Endpoints.ok().fluentPut("rows", Endpoints.page(rows, form)).fluentPut("totalRevenue", total(me, IN))
						.fluentPut("balance", me.getDoubleValue("balance")).fluentPut("totalCurrent", total(me, OUT))
						.fluentPut("stayIncome", cents(stay)).fluentPut("hasIncome", total(me, IN));
			}
		});
		endpoints.teacher("getClaFinancial", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject cla = Classes.find(Classes.mine(store, me, "classes"), form.getInt("claId", -1));
				if (cla == null) {
					return Endpoints.fail("班级不存在");
				}
				double share = share(cla);
				JSONArray lessons = new JSONArray();
				for (Object lesson : Classes.lessons(cla)) {
					lessons.add(new JSONObject().fluentPutAll((JSONObject) lesson).fluentPut("money", share));
				}
				return finance(cla).fluentPut("state", true).fluentPut("beginTime", cla.get("beginTime")).fluentPut("endTime", cla.get("endTime"))
						.fluentPut("courseCount", cla.get("courseCount")).fluentPut("completeCourse", cla.getIntValue("completeCount"))
						.fluentPut("claFinancialDetailList", lessons);
			}
		});
		endpoints.teacher("queryBank", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("bankList", store.data.getJSONArray("banks"));
			}
		});
		endpoints.teacher("queryUserCard", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("cardList", cards(me)).fluentPut("preMoney", preMoney(store, me));
			}
		});
		endpoints.teacher("addUserCard", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				String bank = null;
				for (Object item : store.data.getJSONArray("banks")) {
					if (((JSONObject) item).getIntValue("id") == form.getInt("cardType", -1)) {
						bank = ((JSONObject) item).getString("bankNm");
					}
				}
				if (bank == null || form.get("cardholder").isEmpty() || form.get("cardNumber").isEmpty()) {
					return Endpoints.fail("请填写完整的账户信息");
				}
				cards(me).add(new JSONObject().fluentPut("id", store.nextId()).fluentPut("bankNm", bank)
						.fluentPut("cardholder", form.get("cardholder")).fluentPut("cardNumber", form.get("cardNumber")));
				return Endpoints.ok().fluentPut("msg", "添加成功");
			}
		});
		endpoints.teacher("deleteUserCard", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject card = card(me, form.getInt("id", -1));
				if (card == null) {
					return Endpoints.fail("账户不存在");
				}
				cards(me).remove(card);
				return Endpoints.ok().fluentPut("msg", "解除绑定成功");
			}
		});
		// The VIP wallet: the same wallet, its answers marked result "1" as the VIP screens read them.
		endpoints.teacher("queryVipTeacheMoneyInterface", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("result", "1").fluentPut("moneyList", store.data.getJSONArray("vipFees"));
			}
		});
		endpoints.teacher("queryVipTeacherMywalletInterface", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return Endpoints.ok().fluentPut("result", "1").fluentPut("balance", me.getDoubleValue("balance"))
						.fluentPut("detailsList", Endpoints.page(records(me), form)).fluentPut("otherMoneyList", new JSONArray())
						.fluentPut("surWithdraw", me.getDoubleValue("balance")).fluentPut("preMoney", preMoney(store, me))
						.fluentPut("totalRevenue", total(me, IN)).fluentPut("totalCurrent", total(me, OUT));
			}
		});
		endpoints.teacher("queryVipTeacheDetailsInterface", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray rows = new JSONArray();
				for (Object record : records(me)) {
					String day = ((JSONObject) record).getString("time").substring(0, 10);
					if ((form.get("beginDate").isEmpty() || day.compareTo(form.get("beginDate")) >= 0)
							&& (form.get("endDate").isEmpty() || day.compareTo(form.get("endDate")) <= 0)) {
						rows.add(record);
					}
				}
				return Endpoints.ok().fluentPut("result", "1").fluentPut("detailsList", Endpoints.page(rows, form))
						.fluentPut("otherMoneyList", new JSONArray());
			}
		});
		endpoints.teacher("addVipTeacherWithawInterface", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject reply = withdraw(store, me, form, form.get("money"));
				return reply.fluentPut("result", reply.getBooleanValue("state") ? "1" : "0");
			}
		});
		endpoints.teacher("addWithdraw", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				return withdraw(store, me, form, form.get("money"));
			}
		});
	}

	/** Takes money from the wallet to one of the teacher's accounts; with isPre 1 the amount holds all the pre-money too. */
	static JSONObject withdraw(Store store, JSONObject me, Form form, String amount) {
		JSONObject card = card(me, form.getInt("userCardId", -1));
		double money;
		try {
			money = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			return Endpoints.fail("金额不对");
		}
		if (card == null) {
			return Endpoints.fail("请选择提现账户");
		}
		synchronized (me) {
			double pre = "1".equals(form.get("isPre")) ? preMoney(store, me) : 0;
			if (money <= 0 || money - pre > me.getDoubleValue("balance") + 0.001 || money < pre) {
				return Endpoints.fail("余额不足！");
			}
			me.put("balance", cents(me.getDoubleValue("balance") - (money - pre)));
			me.put("preTaken", cents(me.getDoubleValue("preTaken") + pre));
		}
		record(me, OUT, money, card.getString("bankNm") + ";" + card.getString("cardNumber"), IN_PROGRESS);
		return Endpoints.ok().fluentPut("msg", "提现申请已受理");
	}

	static JSONArray records(JSONObject me) {
		if (!me.containsKey("records")) {
			me.put("records", new JSONArray());
		}
		return me.getJSONArray("records");
	}

	/** Adds a record of money in or out, in a state of the records screen: 1 done, 2 failed, 3 in progress. */
	static void record(JSONObject me, int type, double money, String fromTo, int state) {
		records(me).add(new JSONObject().fluentPut("id", String.valueOf(records(me).size() + 1)).fluentPut("money", cents(money))
				.fluentPut("time", Endpoints.now()).fluentPut("type", type).fluentPut("state", state).fluentPut("fromTo", fromTo)
				.fluentPut("activityType", 1));
	}

	/** Money earned and paid in to the wallet, as when a class ends, less what was already withdrawn of it in advance. */
	static void payIn(JSONObject me, double money, double taken, String fromTo) {
		synchronized (me) {
			me.put("balance", cents(me.getDoubleValue("balance") + money - taken));
			me.put("earning", cents(me.getDoubleValue("earning") + money));
		}
		record(me, IN, money, fromTo, DONE);
	}

	private static double total(JSONObject me, int type) {
		double sum = 0;
		for (Object record : records(me)) {
			sum += ((JSONObject) record).getIntValue("type") == type ? ((JSONObject) record).getDoubleValue("money") : 0;
		}
		return cents(sum);
	}

	/** Money kept to cents. */
	static double cents(double money) {
		return Math.round(money * 100) / 100.0;
	}

	/** The fees a class holds: what its members paid. */
	static double income(JSONObject cla) {
		return cla.getDoubleValue("applyFree") * cla.getIntValue("bmnum");
	}

	/** What each lesson given earns of a class's fees, to cents, as the finance screen lists it. */
	private static double share(JSONObject cla) {
		return cents(income(cla) / Math.max(cla.getIntValue("courseCount"), 1));
	}

	/** What the lessons given so far have earned of a class's fees: their shares added up. */
	private static double earned(JSONObject cla) {
		return cents(share(cla) * cla.getIntValue("completeCount"));
	}

	/** A class's finance figures: paid in once it has ended, held until then. */
	private static JSONObject finance(JSONObject cla) {
		boolean ended = cla.getIntValue("state") == Classes.ENDED;
		return new JSONObject().fluentPut("claNm", cla.get("claNm")).fluentPut("activityType", cla.get("activityType"))
				.fluentPut("yiIncome", ended ? cents(income(cla)) : 0).fluentPut("weiIncome", ended ? 0 : cents(income(cla)));
	}

	/**
	 * The pre-money: what the lessons given in the teacher's running classes have earned, less what was
	 * withdrawn of it in advance; it can be withdrawn before the class ends and pays its fees in.
	 */
	private static double preMoney(Store store, JSONObject me) {
		double sum = 0;
		for (JSONObject cla : Classes.mine(store, me, "classes")) {
			sum += cla.getIntValue("state") == Classes.RUNNING ? earned(cla) : 0;
		}
		return cents(Math.max(sum - me.getDoubleValue("preTaken"), 0));
	}

	/** An ended class earns its whole fees, and pays them in less what was withdrawn of them in advance. */
	static void classEnded(JSONObject me, JSONObject cla) {
		double taken;
		synchronized (me) {
			taken = Math.min(me.getDoubleValue("preTaken"), earned(cla));
			me.put("preTaken", cents(me.getDoubleValue("preTaken") - taken));
		}
		payIn(me, income(cla), taken, cla.getString("claNm"));
	}

	private static JSONArray cards(JSONObject me) {
		if (!me.containsKey("cards")) {
			me.put("cards", new JSONArray());
		}
		return me.getJSONArray("cards");
	}

	private static JSONObject card(JSONObject me, int id) {
		for (Object card : cards(me)) {
			if (((JSONObject) card).getIntValue("id") == id) {
				return (JSONObject) card;
			}
		}
		return null;
	}
}
