/* Stand-in for JPush, which no registry serves: only what the app calls. No push service is reached. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
