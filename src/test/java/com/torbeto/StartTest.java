package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melnodex.LoadingActivity;
import com.umeng.commonsdk.UMConfigure;
import com.torbeto.view.HelpActivity;
import com.torbeto.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stub.server.StubServers;

/**
 * The start command (README): starts the app as Android would, on the stand-ins of stubs/. It brings up the backend
 * and socket stand-ins (they point the settings at themselves), launches the manifest's launcher with the MAIN intent
 * and follows the screens it hands on to: the splash, the guide on a first run (its three pages; a tap on the third
 * goes on), MainActivity; then a second start, where the splash goes straight to MainActivity. It prints the activity
 * showing and writes a screenshot of each screen to target/screenshots/start-*.png. Jobs A1 and A2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private int shots;

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertTrue("Umeng initialised with the manifest's app key", UMConfigure.getInitStatus());

        // first run: the splash hands on to the guide
        Activity help = show(splashHandsOn(launch));
        assertTrue(help instanceof HelpActivity);
        ViewPager pages = help.findViewById(R.id.ScrollLayout);
        assertEquals(3, pages.getAdapter().getCount());
        for (int i = 1; i < 3; i++) {
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(help, "HelpActivity-page" + (i + 1));
        }
        View third = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                third = pages.getChildAt(i);
            }
        }
        third.performClick();
        assertTrue(help.isFinishing());
        Activity main = show(shadowOf(help).getNextStartedActivity());
        assertTrue(main instanceof MainActivity);
        assertTrue(MainTabsTest.texts(main.getWindow().getDecorView()).contains("哆哆头条：新功能上线"));

        // next run: the splash hands on to MainActivity
        assertTrue(show(splashHandsOn(launch)) instanceof MainActivity);
    }

    /** Starts the launcher's intent, waits out the splash's 3 s and returns the intent it hands on. */
    private Intent splashHandsOn(Intent launch) throws Exception {
        Activity splash = show(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the activity an intent names, waits for its requests, prints it and takes its screenshot. */
    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        System.out.println("start: showing " + type.getName());
        screenshot(activity, type.getSimpleName());
        return activity;
    }

    private void screenshot(Activity activity, String name) throws Exception {
        System.out.println("start: screenshot " + TestSupport.screenshot(activity, "start-" + (++shots) + "-" + name));
    }
}
