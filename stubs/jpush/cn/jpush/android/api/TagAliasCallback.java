// Stand-in for JPush 3.x's cn.jpush.android.api.TagAliasCallback (not served here).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means the alias was set. */
    void gotResult(int code, String alias, Set<String> tags);
}
