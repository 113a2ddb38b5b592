/* Part of the stand-in server (see CoachServer): text-message codes, registration, login and logout. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Accounts {
	private static final SecureRandom random = new SecureRandom();
	/** Phones whose security answers were just given right: each may set a new password once. */
	private static final java.util.Set<String> answered = new java.util.HashSet<String>();
	/** The code sent to each session, by session id; one use each. */
	private static final Map<String, String> codes = new HashMap<String, String>();

	static void install(Endpoints endpoints, final Store store) {
		endpoints.open("userGetCodes", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				String mobile = form.get("mobile");
				boolean registering = "2".equals(form.get("type"));
				if (!mobile.matches("1\\d{10}")) {
					return Endpoints.fail("请填写正确的手机号码");
				}
				if (registering && store.byMobile(mobile) != null) {
					return Endpoints.fail("该手机号已注册");
				}
				if (!registering && store.byMobile(mobile) == null) {
					return Endpoints.fail("该手机号未注册");
				}
				String code = String.format("%06d", random.nextInt(1000000));
				String sessionId = UUID.randomUUID().toString();
				synchronized (codes) {
					codes.put(sessionId, mobile + ":" + code);
				}
				// Stands in for the text message sent to the phone.
				System.out.println("SMS to " + mobile + ": your code is " + code);
				return Endpoints.ok().fluentPut("code", code).fluentPut("sessionId", sessionId);
			}
		});
		endpoints.open("teaReg", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				String mobile = form.get("mobile");
				if (!checkCode(form, mobile)) {
					return Endpoints.fail("验证码错误");
				}
				if (store.byMobile(mobile) != null) {
					return Endpoints.fail("该手机号已注册");
				}
				if (form.get("pwd").isEmpty()) {
					return Endpoints.fail("密码不能为空");
				}
				JSONObject teacher = new JSONObject();
				for (String key : new String[] { "pid", "pname", "city", "area", "address", "age", "tage", "tpcla", "isone", "istwo", "discribe",
						"remark", "cover" }) {
					teacher.put(key, "");
				}
				teacher.fluentPut("sex", 1).fluentPut("tel", mobile);
				teacher.putAll(form.fields);
				teacher.putAll(form.files);
				teacher.remove("code");
				teacher.remove("sessionId");
				teacher.put("pname", Profile.projectNames(store, teacher.getString("pid")));
				int id = store.nextId();
				teacher.fluentPut("id", id).fluentPut("type", "5".equals(form.get("type")) ? "5" : "1")
						.fluentPut("head", "").fluentPut("earning", 0)
						.fluentPut("balance", 0).fluentPut("star", 0).fluentPut("hxUserName", "coach" + id)
						.fluentPut("hxPassword", UUID.randomUUID().toString().substring(0, 8)).fluentPut("token", "");
				// Certificates: waiting for review (0) once their pictures are sent, else not sent (2).
				teacher.put("audit", form.files.containsKey("zmpic") ? "0" : "2");
				if (!teacher.containsKey("name")) {
					teacher.put("name", mobile);
				}
				synchronized (store) {
					store.teachers.add(teacher);
				}
				return Endpoints.ok().fluentPut("msg", "注册成功");
			}
		});
		endpoints.open("teaLogin", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject teacher = store.byMobile(form.get("mobile"));
				if (teacher == null) {
					return Endpoints.fail("该手机号未注册");
				}
				if (!teacher.getString("pwd").equals(form.get("pwd"))) {
					return Endpoints.fail("密码错误");
				}
				teacher.put("token", UUID.randomUUID().toString().replace("-", ""));
				JSONObject reply = Endpoints.ok().fluentPut("msg", "登录成功");
				for (String key : new String[] { "id", "name", "head", "mobile", "type", "token", "audit", "hxUserName", "hxPassword" }) {
					reply.put(key, teacher.get(key));
				}
				return reply;
			}
		});
		endpoints.open("forgotMobile", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject teacher = store.byMobile(form.get("mobile"));
				if (teacher == null) {
					return Endpoints.fail("该手机号未注册");
				}
				if (!checkCode(form, form.get("mobile"))) {
					return Endpoints.fail("验证码错误");
				}
				teacher.put("pwd", form.get("pwd"));
				return Endpoints.ok().fluentPut("msg", "密码修改成功");
			}
		});
		endpoints.open("forgotIssue", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject teacher = store.byMobile(form.get("mobile"));
				if (teacher == null) {
					return Endpoints.fail("该手机号未注册");
				}
				if (!form.get("isone").equals(teacher.getString("isone")) || !form.get("istwo").equals(teacher.getString("istwo"))) {
					return Endpoints.fail("问题答案错误");
				}
				synchronized (answered) {
					answered.add(form.get("mobile"));
				}
				return Endpoints.ok();
			}
		});
		endpoints.open("updateUserPwd", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				JSONObject teacher = store.byMobile(form.get("mobile"));
				synchronized (answered) {
					if (teacher == null || !answered.remove(form.get("mobile"))) {
						return Endpoints.fail("请先回答安全问题");
					}
				}
				teacher.put("pwd", form.get("pwd"));
				return Endpoints.ok().fluentPut("msg", "修改成功");
			}
		});
		endpoints.open("kindForProject", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				return Endpoints.ok().fluentPut("kindList", store.data.getJSONArray("kinds"));
			}
		});
		endpoints.teacher("updateTeaHead", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (!form.files.containsKey("file")) {
					return Endpoints.fail("请选择头像");
				}
				me.put("head", form.files.get("file"));
				return Endpoints.ok().fluentPut("head", me.get("head"));
			}
		});
		endpoints.teacher("teaChangPwd", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (!me.getString("pwd").equals(form.get("pwd"))) {
					return Endpoints.fail("修改失败,旧密码错误");
				}
				me.put("pwd", form.get("newpwd"));
				return Endpoints.ok().fluentPut("msg", "修改成功!");
			}
		});
		endpoints.teacher("addWebOpinion", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (form.get("content").trim().isEmpty()) {
					return Endpoints.fail("反馈内容不能为空");
				}
				synchronized (store) {
					store.opinions.add(new JSONObject().fluentPut("teacher", me.get("id")).fluentPut("content", form.get("content"))
							.fluentPut("time", Endpoints.now()));
				}
				return Endpoints.ok();
			}
		});
		endpoints.open("webAppTeacherManual", new Endpoints.Endpoint() {
			public JSONObject answer(Form form) {
				return Endpoints.html("<h3>使用帮助</h3><p>在班级页创建班级并发布招生；学员报名后开课，每上完一节课提交课时；班级结束后学费进入钱包。</p>");
			}
		});
		endpoints.teacher("teaQuit", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				me.put("token", "");
				return Endpoints.ok().fluentPut("msg", "退出成功");
			}
		});
	}

	/** True when the form's code is the one sent to its session for this phone; a code is used once. */
	static boolean checkCode(Form form, String mobile) {
		synchronized (codes) {
			String sent = codes.get(form.get("sessionId"));
			if (sent == null || !sent.equals(mobile + ":" + form.get("code"))) {
				return false;
			}
			codes.remove(form.get("sessionId"));
			return true;
		}
	}
}
