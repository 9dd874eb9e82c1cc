package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush push service's tag and alias callback, which can't be had here.
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
