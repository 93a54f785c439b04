/*
 * Robolectric tests of the avatar change on the profile edit screen, driving the real activities
 * by clicks while the shadows record the intents passed between them. setUp fills a fake
 * MediaStore with a red and a blue 200x150 PNG, stores a login record, opens the profile page and
 * waits until the avatar shows the colour of the image the server answers with. Both tests open
 * the gallery through the sheet on the avatar, pick a photo by its file path, build the crop
 * screen from the grid's pending for-result intent and hand its result back to the grid by hand,
 * because Robolectric starts no activity on its own. The outcome is read from the info bean's
 * image path and from the colour drawn at the avatar's centre.
 */
package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.ez.gallery.PhotoCropActivity;
import com.ez.gallery.PhotoSelectActivity;
import com.ez.gallery.model.PhotoInfo;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.util.SPU;
import com.torbeto.view.personal.PersonalSSPageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stub.server.StubServers;

/** I1 through E3: the avatar row of "edit my profile" picks a photo of the device, crops it and shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest {
    /**
     * The profile's image path before any pick; the tests tell a saved new avatar from the old one
     * by comparing the info bean's path with it.
     */
    private static final String AVATAR = "UserImg/10001.png";
    /** The stand-in's image host answers with a grey picture, light blue in the middle. */
    private static final int STAND_IN_CENTRE = 0xFF48C3FE;

    private Application app;
    /**
     * File paths that putPhoto got from the MediaStore rows; positionOf matches them against the
     * grid items' photo paths.
     */
    private String redPath;
    private String bluePath;
    private PersonalSSPageActivity page;
    /**
     * The avatar view on the modify-info fragment; it is both the tap target that opens the sheet
     * and the view whose centre colour is sampled.
     */
    private ImageView avatar;

    @BeforeClass
    public static void standIn() {
        // Started once for the class, before any setUp, so the profile page can load its avatar
        // image from a running server.
        StubServers.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so the picker neither asks nor refuses.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The fake provider must be registered before putPhoto inserts, or the resolver would have
        // no MediaStore to write to.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        redPath = putPhoto("red.png", Color.RED);
        bluePath = putPhoto("blue.png", Color.BLUE);
        // logged in as the login screen leaves it; the personal centre loads the profile from it
        UserInfo user = UserInfo.objectFromData("{\"uID\":\"10001\",\"MelnoDexID\":\"8010001\",\"NickName\":\"测试用户一\","
                + "\"ImgUrl\":\"" + AVATAR + "\",\"bImgUrl\":\"UserImg/bg10001.png\",\"Sex\":\"1\","
                + "\"Tel\":\"13800000001\",\"City\":\"北京市\",\"Intro\":\"第一个测试用户\"}");
        SPU.setLoginInfo(app, user);
        PersonalSetInfo.getInstance().loadInfo(user);

        // The extra selects the modify-info fragment, which holds the avatar row.
        page = Robolectric.buildActivity(PersonalSSPageActivity.class, new Intent(app, PersonalSSPageActivity.class)
                .putExtra("sub_favorite_fragment", "page_modify_info_fragment")).setup().get();
        avatar = (ImageView) page.findViewById(R.id.personal_modify_icon_iv);
        // The page is only ready once the remote avatar has drawn, so later colour checks compare
        // against a settled starting picture.
        waitForAvatar(STAND_IN_CENTRE);
    }

    @Test
    public void picksCropsAndShowsTheNewAvatar() throws Exception {
        PhotoSelectActivity grid = openGalleryFromAvatarRow();
        GridView photos = (GridView) grid.findViewById(R.id.gallery_grid);
        // Exactly the two photos inserted in setUp are listed.
        assertEquals(2, photos.getAdapter().getCount());
        shadowOf(photos).performItemClick(positionOf(photos, redPath));

        // The crop intent is only peeked, so it stays queued for the
        // getNextStartedActivityForResult call below.
        PhotoCropActivity crop = cropScreen(grid);
        crop.findViewById(R.id.gallery_action).performClick();
        assertTrue(crop.isFinishing());
        // The grid gets the crop result by hand, with the very intent it started, so the shadow
        // can pair it with its request.
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(grid.isFinishing());

        waitForAvatar(Color.RED);
        String path = PersonalGetInfo.getInstance().getInfoBean().getImgPath();
        assertNotEquals(AVATAR, path);
        // The saved file is 200x150 at the source; equal sides show that the crop really cut it.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(saved.getWidth(), saved.getHeight());
        // The centre of the crop still lies in the plain red picture, so its colour must be near
        // red after any scaling or compression.
        assertTrue(near(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        TestSupport.screenshot(page, "I1-new-avatar");
    }

    @Test
    public void backPicksNothing() throws Exception {
        PhotoSelectActivity grid = openGalleryFromAvatarRow();
        GridView photos = (GridView) grid.findViewById(R.id.gallery_grid);
        shadowOf(photos).performItemClick(positionOf(photos, bluePath));
        PhotoCropActivity crop = cropScreen(grid);
        // back from the crop screen goes back to the grid, back from the grid ends the picking
        crop.findViewById(R.id.gallery_back).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A cancelled crop leaves the grid open, so the user can pick again.
        assertFalse(grid.isFinishing());
        grid.onBackPressed();
        assertTrue(grid.isFinishing());

        // Two seconds of main-looper time give a wrongly posted avatar update a chance to show
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.settle();
        // Both the stored path and the drawn colour stay as they were before the picking.
        assertEquals(AVATAR, PersonalGetInfo.getInstance().getInfoBean().getImgPath());
        assertTrue(near(STAND_IN_CENTRE, centre(avatar)));
    }

    /** Taps the avatar row and "choose from gallery" on the sheet; returns the picker's grid. */
    private PhotoSelectActivity openGalleryFromAvatarRow() throws Exception {
        // The avatar tap opens a sheet dialog; the looper is idled so it is shown before
        // getLatestDialog reads it.
        avatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's button is found by its label, since its view id is not used here.
        button(sheet.getWindow().getDecorView(), app.getString(R.string.choose_from_gallery)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's intent is read from the application's record of started activities and
        // checked to target PhotoSelectActivity.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoSelectActivity.class, open).setup().get();
    }

    private PhotoCropActivity cropScreen(PhotoSelectActivity grid) {
        ShadowActivity.IntentForResult next = shadowOf(grid).peekNextStartedActivityForResult();
        assertEquals(PhotoCropActivity.class.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoCropActivity.class, next.intent).setup().get();
    }

    private static int positionOf(GridView photos, String path) {
        for (int i = 0; i < photos.getAdapter().getCount(); i++) {
            // Items are compared by photo path, so the position does not depend on the order the
            // MediaStore query returns.
            if (path.equals(((PhotoInfo) photos.getAdapter().getItem(i)).getPhotoPath())) {
                return i;
            }
        }
        // A missing path fails the test here rather than clicking a wrong item.
        throw new AssertionError(path + " is not in the grid");
    }

    private void waitForAvatar(final int colour) throws Exception {
        // Each check first advances the main looper by 500 ms, so image loads posted with a delay
        // can finish before the centre is sampled.
        TestSupport.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return near(colour, centre(avatar));
        });
    }

    /** Whether two colours differ by a few steps at most in each channel (scaling and JPEG blur them). */
    private static boolean near(int expected, int actual) {
        // Alpha is not compared; each of red, green and blue may differ by up to 8, e.g.
        // 0xFFFF0000 against 0xFFF80505 differs by 7, 5, 5 and counts as near.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    /** The colour the view shows at its centre. */
    private static int centre(View view) {
        // Width and height are at least 1, since createBitmap refuses a zero size for a view that
        // is not laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For a 3x3 bitmap this reads pixel (1, 1).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Button button(View root, String text) {
        // A depth-first search in child order; the first button with exactly this text wins.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no button in the tree has the text.
        return null;
    }

    /** Puts a 200x150 picture of one colour in the device's MediaStore; returns its file path. */
    private String putPhoto(String name, int colour) throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The provider assigns the row's file path; it is read back from the DATA column so the
        // PNG can be written where the gallery will look.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        File file;
        try {
            row.moveToFirst();
            file = new File(row.getString(0));
        } finally {
            row.close();
        }
        // written at the row's path, as a camera app with storage access does
        file.getParentFile().mkdirs();
        // 200x150 is not square, which lets the first test prove that the crop squared the
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
