// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (push service, not available here): the answer to setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
