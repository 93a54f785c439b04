package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torbeto.util.SPU;
import com.torbeto.view.LoginAndRegisterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

/** B1 log in with phone and password (LoginAndRegisterActivity page 1, LoginForPasswordFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    private LoginAndRegisterActivity activity;

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void seed() {
        StubServers.reset();
    }

    /** B1: the stand-in's user 10001 is stored in SPU and the screen closes. */
    @Test
    public void logInWithPassword() throws Exception {
        open(LoginAndRegisterActivity.LOGIN_FOR_Password);
        logIn("13800000001", "123456");
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("10001", SPU.getInstance().getMelnoDexId(c));
        assertEquals("8010001", SPU.getInstance().getMelnoDex(c));
        assertEquals("13800000001", SPU.getInstance().getPhone(c));
        assertEquals("测试用户一", SPU.getInstance().getNickName(c));
        JsonObject call = StubServers.calls("UserLogin").get(0);
        assertEquals("2", call.getAsJsonObject("params").get("type").getAsString());
        assertEquals("123456", call.getAsJsonObject("params").get("pwd").getAsString());
        String code = call.getAsJsonObject("reply").getAsJsonObject("Data").get("LoginCode").getAsString();
        assertEquals(code, SPU.getInstance().getLogincode(c));
        assertEquals("10001", SPU.getInstance().getUserInfo(c).getUID());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** B1: a wrong password shows the stand-in's message, stores nothing and leaves the button usable. */
    @Test
    public void wrongPasswordShowsTheMessage() throws Exception {
        open(LoginAndRegisterActivity.LOGIN_FOR_Password);
        logIn("13800000001", "654321");
        assertEquals("1", StubServers.calls("UserLogin").get(0).getAsJsonObject("reply").get("ErrorCode").getAsString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPU.getInstance().getMelnoDexId(RuntimeEnvironment.getApplication()));
        assertTrue(activity.findViewById(R.id.login_password_submit).isEnabled());
        assertFalse(activity.isFinishing());
    }

    private void open(int page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class);
        intent.putExtra("page", page);
        ActivityController<LoginAndRegisterActivity> controller =
                Robolectric.buildActivity(LoginAndRegisterActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.settle();
    }

    private void logIn(String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.login_password_submit).performClick();
        TestSupport.settle();
        TestSupport.screenshot(activity, "B1-login");
    }
}
