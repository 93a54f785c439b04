// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (share service, not available here): shares nowhere; show() keeps
// what was to be shared (the last one is readable by tests) and tells the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The context is ignored and show() opens no share panel, unlike ShareSDK's, which lists the
 * platforms to share to; setEditPageBackground drops its view, and each setter only records its
 * value under its key, so calling a setter again replaces the earlier value.
 */
public class OnekeyShare {
    private static OnekeyShare sLastShown;

    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private OneKeyShareCallback mCallback;

    public OnekeyShare(Context context) {
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setComment(String comment) {
        mParams.put("comment", comment);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        mParams.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        mParams.put("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        mParams.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        mParams.put("longitude", longitude);
    }

    public void setSilent(boolean silent) {
        mParams.put("silent", silent);
    }

    public void setTheme(OnekeyShareTheme theme) {
        mParams.put("theme", theme);
    }

    public void setPlatform(String platform) {
        mParams.put("platform", platform);
    }

    public void setDialogMode() {
        mParams.put("dialogMode", true);
    }

    public void setCallback(OneKeyShareCallback callback) {
        mCallback = callback;
    }

    public void setEditPageBackground(View view) {
    }

    public void show(Context context) {
        sLastShown = this;
        if (mCallback != null) {
            mCallback.onComplete(this);
        }
    }

    /** What was to be shared, by the setters' names without "set" (title, url, ...). */
    public Map<String, Object> getParams() {
        return mParams;
    }

    /** The share last shown (for tests). */
    public static OnekeyShare getLastShown() {
        return sLastShown;
    }
}
