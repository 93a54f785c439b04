package com.torbeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.util.SPU;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import stub.server.StubServers;

/** What the tests share: waiting for the app's requests, and screenshots under target/. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until every NoHttp request has called back and the condition holds. */
    public static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean quiet = RequestQueue.unFinishSizeAll() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            if (quiet && (condition == null || condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app ("
                        + (quiet ? "condition not met" : RequestQueue.unFinishSizeAll() + " requests running") + ")");
            }
            Thread.sleep(20);
        }
    }

    public static void settle() throws Exception {
        settle(null);
    }

    /** Writes the activity's window as target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The stand-in's user as the login screen gets it from UserLogin (UserInfo names the id "uID"). */
    public static JsonObject loginRecord(String uid) {
        JsonObject record = StubServers.store().user(uid).deepCopy();
        record.addProperty("uID", uid);
        return record;
    }

    /** Stores the user in SPU as the login screen does. */
    public static UserInfo logIn(Context context, JsonObject record) {
        UserInfo user = UserInfo.objectFromData(record.toString());
        SPU.setLoginInfo(context, user);
        return user;
    }

    /** Logs out as the app does: PersonalSetInfo.exit and SPU.clearLoginInfo. */
    public static void logOut(Context context) {
        PersonalSetInfo.getInstance().exit(context);
        SPU.clearLoginInfo(context);
    }

    /** The intent WeChat sends back to the app's entry activity with its answer. */
    public static Intent fromWeChat(int command, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000d00;
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", command);
        return intent;
    }

    /** The fragment of that type in the manager or in its fragments' child managers (a pager's pages live there). */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
