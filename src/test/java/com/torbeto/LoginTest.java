/*
 * Drives the login and register screen and the password-change page under Robolectric against
 * StubServers, checking the results after each flow. Each test fills fields and clicks buttons,
 * then asserts on four things: what SPU stored, which calls the stub recorded (with their params
 * and replies), the latest toast, and whether the activity finishes. The helpers open, type, click
 * and logIn all work on the activity field that open sets, so open comes first in each
 * login-screen test. Every input is followed by idling the main looper, and every click by
 * TestSupport.settle, so that posted work has run before the assertions read it.
 */
package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbeto.entity.UserInfo;
import com.torbeto.util.SPU;
import com.torbeto.view.LoginAndRegisterActivity;
import com.torbeto.view.personal.PersonalSSSPageActivity;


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

/**
 * B1 log in with phone and password (LoginAndRegisterActivity page 1), B2 with an SMS code (page 0),
 * B3 register with an SMS code (page 2), B4 reset a forgotten password, and E4 change the password with an
 * SMS code through the https ChengePwd (PersonalSSSPageActivity, PPasswordFragment).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /**
     * Set only by open; type, click and logIn read it, so calling them before open fails with a
     * NullPointerException.
     */
    private LoginAndRegisterActivity activity;

    /**
     * JUnit requires a static method here; the stub servers are started once and shared by every
     * test in the class.
     */
    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void seed() {
        // Clears the stub state before each test, so calls(...).get(0) is the test's own first
        // call and a password changed in one test is not seen by another.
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
        // The recorded call holds both the params sent and the reply returned, so the stored login
        // code is compared with the reply rather than with a fixed value.
        JsonObject call = StubServers.calls("UserLogin").get(0);
        // Password login sends type "2"; the SMS login test below expects type "1" with an empty
        // pwd.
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
        TestSupport.screenshot(activity, "B1-login-wrong-password");

        // ErrorCode "1" in the recorded reply confirms the stub rejected the password, so the
        // toast checked next comes from that reply.
        assertEquals("1", StubServers.calls("UserLogin").get(0).getAsJsonObject("reply").get("ErrorCode").getAsString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The stored id is expected to stay empty after the failed login.
        assertEquals("", SPU.getInstance().getMelnoDexId(RuntimeEnvironment.getApplication()));
        // An enabled submit button shows the failed request did not leave the form locked.
        assertTrue(activity.findViewById(R.id.login_password_submit).isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** B2: the SMS code the stand-in sent logs user 10002 in (type 1, no password). */
    @Test
    public void logInWithSmsCode() throws Exception {
        open(LoginAndRegisterActivity.LOGIN_FOR_MESSAGE);
        type(R.id.login_phone, "13800000002");
        // The click makes the stub issue a code for this phone; smsCode reads that code back so
        // the typed value matches it.
        click(R.id.message_code);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(R.id.login_message_code, StubServers.smsCode("13800000002"));
        click(R.id.login_message_submit);
        JsonObject params = StubServers.calls("UserLogin").get(0).getAsJsonObject("params");
        assertEquals("1", params.get("type").getAsString());
        assertEquals("", params.get("pwd").getAsString());
        assertEquals("10002", SPU.getInstance().getMelnoDexId(RuntimeEnvironment.getApplication()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** B4: from the password login, "forgot password" resets it with the SMS code and goes back to the login. */
    @Test
    public void resetForgottenPassword() throws Exception {
        open(LoginAndRegisterActivity.LOGIN_FOR_Password);
        // The forget-password link switches the same activity to the reset form, whose update_*
        // fields are filled next.
        click(R.id.login_forget_password);
        type(R.id.update_phone, "13800000003");
        click(R.id.message_code);
        type(R.id.update_message_code, StubServers.smsCode("13800000003"));
        type(R.id.update_new_password, "reset9");
        click(R.id.update_submit);
        // Reads the user record straight from the stub store, so the check proves the new password
        // reached the server, not just that a toast appeared.
        assertEquals("reset9", StubServers.store().userByTel("13800000003").get("Pwd").getAsString());
        // In this flow the uid param carries the phone number, not the numeric user id.
        assertEquals("13800000003", StubServers.calls("ChengePwd").get(0).getAsJsonObject("params").get("uid").getAsString());
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // After the reset the activity returns to the password login form instead of finishing.
        assertTrue(activity.findViewById(R.id.login_password_submit).isShown());
        assertFalse(activity.isFinishing());
    }

    /** B3: the SMS code the stand-in sent registers a new user, invited by 8010001, who is then logged in. */

    @Test
    public void registerWithSmsCode() throws Exception {
        open(LoginAndRegisterActivity.REGISTER);
        type(R.id.register_phone, "13900000009");
        click(R.id.register_sms_code_btn);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(R.id.register_sms_code, StubServers.smsCode("13900000009"));
        type(R.id.register_password, "abc123");
        // The invite number typed here is expected back as the new user's Referee field.
        type(R.id.register_duo_duo, "8010001");
        click(R.id.register_submit);
        TestSupport.screenshot(activity, "B3-register");
        JsonObject user = StubServers.store().userByTel("13900000009");
        assertEquals("abc123", user.get("Pwd").getAsString());
        assertEquals("8010001", user.get("Referee").getAsString());
        Context c = RuntimeEnvironment.getApplication();
        // The new user's UID is assigned by the stub, so it is read from the store rather than
        // hard-coded.
        assertEquals(user.get("UID").getAsString(), SPU.getInstance().getMelnoDexId(c));
        assertEquals("13900000009", SPU.getInstance().getPhone(c));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** E4: the password changed with the SMS code reaches the stand-in through the https URL. */

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Seeds a logged-in user through SPU before the page is built; the phone checked below
        // comes from this stored record.
        SPU.setLoginInfo(c, UserInfo.objectFromData("{\"uID\":\"10001\",\"Tel\":\"13800000001\",\"MelnoDexID\":\"8010001\"}"));
        Intent intent = new Intent(c, PersonalSSSPageActivity.class);
        // This extra selects which page PersonalSSSPageActivity shows.
        intent.putExtra("sub_favorite_fragment", "page_modify_password");
        PersonalSSSPageActivity page = Robolectric.buildActivity(PersonalSSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.personal_modify_pwd_phone_tv)).getText().toString());
        page.findViewById(R.id.personal_modify_pwd_change_tv).performClick();
        // Only the looper is idled after this click, whereas the code request that follows is
        // followed by settle.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.personal_modify_pwd_get_code_tv).performClick();
        TestSupport.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.personal_modify_pwd_code_et)).setText(StubServers.smsCode("13800000001"));
        ((EditText) page.findViewById(R.id.personal_modify_pwd_new_pwd_et)).setText("newpw1");
        // Lets the text changes take effect before the commit click reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.personal_modify_pwd_commit_bt).performClick();
        TestSupport.settle();
        TestSupport.screenshot(page, "password-change");
        JsonObject params = StubServers.calls("ChengePwd").get(0).getAsJsonObject("params");
        assertEquals("1", params.get("type").getAsString());
        // The user is looked up by id here, while the reset test looks the user up by phone.
        assertEquals("newpw1", StubServers.store().user("10001").get("Pwd").getAsString());
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /**
     * Sets the text on the current activity and idles the main looper so that text listeners run
     * before the next step.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every click is followed by TestSupport.settle, since clicks on this screen send requests to
     * the stub servers.
     */
    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        TestSupport.settle();
    }

    /**
     * The page number travels in the "page" intent extra; setup takes the activity through its
     * start-up lifecycle before settle.
     */
    private void open(int page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class);
        intent.putExtra("page", page);
        ActivityController<LoginAndRegisterActivity> controller =
                Robolectric.buildActivity(LoginAndRegisterActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.settle();
    }

    /**
     * Expects the password login form to be shown, i.e. open(LOGIN_FOR_Password) was called first.
     */
    private void logIn(String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.login_password_submit).performClick();
        TestSupport.settle();
    }
}
