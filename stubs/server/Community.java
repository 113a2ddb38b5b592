/* Part of the stand-in server (see CoachServer): the community, a group for each published class, with posts, comments and praise. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Community {
	static void install(Endpoints endpoints, final Store store) {
		endpoints.teacher("queryWebClass", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray groups = new JSONArray();
				for (JSONObject cla : Classes.mine(store, me, "classes")) {
					if (cla.getIntValue("state") != Classes.UNPUBLISHED) {
						groups.add(new JSONObject().fluentPut("id", cla.get("id")).fluentPut("claNm", cla.get("claNm"))
								.fluentPut("zsNum", cla.get("zsNum")).fluentPut("beginDate", cla.get("beginTime")).fluentPut("claHead", cla.get("claHead")));
					}
				}
				return Endpoints.ok().fluentPut("clist", Endpoints.page(groups, form)).fluentPut("total", Endpoints.pages(groups.size(), form));
			}
		});
		endpoints.teacher("communityList", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONArray posts = new JSONArray();
				synchronized (store) {
					for (int i = store.posts.size() - 1; i >= 0; i--) {
						if (store.posts.get(i).getIntValue("tpid") == form.getInt("tpid", -1)) {
							posts.add(store.posts.get(i));
						}
					}
				}
				form.fields.put("pageSize", form.get("pagesize"));
				return Endpoints.ok().fluentPut("tpPage", Endpoints.page(posts, form)).fluentPut("total", Endpoints.pages(posts.size(), form));
			}
		});
		endpoints.teacher("addWebCommunity", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				if (form.get("comContent").trim().isEmpty() && form.files.isEmpty()) {
					return Endpoints.fail("内容不能为空");
				}
				JSONArray pics = new JSONArray();
				for (String file : form.files.values()) {
					pics.add(new JSONObject().fluentPut("pic", file));
				}
				JSONObject post = new JSONObject().fluentPut("id", store.nextId()).fluentPut("tpid", form.getInt("tpid", 0))
						.fluentPut("userId", String.valueOf(me.get("id"))).fluentPut("userNm", me.get("name")).fluentPut("userHead", me.get("head"))
						.fluentPut("comTitle", form.get("comTitle")).fluentPut("comContent", form.get("comContent"))
						.fluentPut("comTime", Endpoints.now()).fluentPut("picList", pics).fluentPut("praiseList", new JSONArray())
						.fluentPut("commentList", new JSONArray());
				synchronized (store) {
					store.posts.add(post);
				}
				return Endpoints.ok().fluentPut("id", post.get("id"));
			}
		});
		endpoints.teacher("delWebComment", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject post = post(store, form.getInt("comid", -1));
				if (post == null || !post.getString("userId").equals(String.valueOf(me.get("id")))) {
					return Endpoints.fail("只能删除自己的动态");
				}
				synchronized (store) {
					store.posts.remove(post);
				}
				return Endpoints.ok();
			}
		});
		endpoints.teacher("operPraise", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject post = post(store, form.getInt("comid", -1));
				if (post == null) {
					return Endpoints.fail("动态不存在");
				}
				JSONArray praise = post.getJSONArray("praiseList");
				for (Object item : praise) {
					if (me.get("name").equals(((JSONObject) item).get("userNm"))) {
						praise.remove(item);
						return Endpoints.ok();
					}
				}
				praise.add(new JSONObject().fluentPut("userNm", me.get("name")));
				return Endpoints.ok();
			}
		});
		endpoints.teacher("addComment", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject post = post(store, form.getInt("comid", -1));
				if (post == null || form.get("content").trim().isEmpty()) {
					return Endpoints.fail("内容不能为空");
				}
				int id = store.nextId();
				if (form.fields.containsKey("rcid")) {
					JSONObject comment = comment(post, form.getInt("rcid", -1));
					if (comment == null) {
						return Endpoints.fail("评论不存在");
					}
					comment.getJSONArray("rcList").add(new JSONObject().fluentPut("commentId", id).fluentPut("rcid", id).fluentPut("content", form.get("content"))
							.fluentPut("psname", me.get("name")).fluentPut("memberId", me.get("id")).fluentPut("rcnm", form.get("rcnm")));
				} else {
					post.getJSONArray("commentList").add(new JSONObject().fluentPut("id", id).fluentPut("content", form.get("content"))
							.fluentPut("psname", me.get("name")).fluentPut("memberId", me.get("id")).fluentPut("userid", me.get("id"))
							.fluentPut("belongid", post.get("id")).fluentPut("time", Endpoints.now()).fluentPut("rcList", new JSONArray()));
				}
				return Endpoints.ok().fluentPut("commentId", id);
			}
		});
		endpoints.teacher("delComment", new Endpoints.TeacherEndpoint() {
			public JSONObject answer(JSONObject me, Form form) {
				JSONObject post = post(store, form.getInt("comid", -1));
				int id = form.getInt("commentId", -1);
				JSONObject comment = post == null ? null : comment(post, id);
				JSONArray from = post == null ? null : post.getJSONArray("commentList");
				// Else a reply to one of its comments, by its rcid.
				for (Object top : comment == null && post != null ? post.getJSONArray("commentList") : new JSONArray()) {
					for (Object reply : ((JSONObject) top).getJSONArray("rcList")) {
						if (((JSONObject) reply).getIntValue("rcid") == id) {
							comment = (JSONObject) reply;
							from = ((JSONObject) top).getJSONArray("rcList");
						}
					}
				}
				if (comment == null || comment.getIntValue("memberId") != me.getIntValue("id")) {
					return Endpoints.fail("只能删除自己的评论");
				}
				from.remove(comment);
				return Endpoints.ok();
			}
		});
	}

	static JSONObject post(Store store, int id) {
		synchronized (store) {
			return Classes.find(new ArrayList<JSONObject>(store.posts), id);
		}
	}

	static JSONObject comment(JSONObject post, int id) {
		List<JSONObject> comments = new ArrayList<JSONObject>();
		for (Object comment : post.getJSONArray("commentList")) {
			comments.add((JSONObject) comment);
		}
		return Classes.find(comments, id);
	}
}
