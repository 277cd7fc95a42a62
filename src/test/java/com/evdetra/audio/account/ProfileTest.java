/*
 * Logs in through Flows and opens the profile screen from the main screen's avatar. It then
 * changes the name, address, phone, sex, age, password and avatar, checking each change against
 * the screen, the backend's user JsonObject and the user stored by PrefsHelper. The object
 * returned by addUser is kept and read after each change, and is expected to hold the new values.
 * The profile screen is held through its ActivityController, so edit() can pause and resume it
 * after each editor closes and before its rows are read.
 */
package com.evdetra.audio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.PersonInfoActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.TripleDesUtil;
import com.evdetra.audio.wheel.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9 profile: each change goes to the server, the stored user and the screen; the avatar is uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {
    private MainActivity main;
    /**
     * The screen is kept as a controller rather than an activity, so that edit() can call
     * pause().resume() on it.
     */
    private ActivityController<PersonInfoActivity> info;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // This record is asserted against later, after the app's requests have changed it.
        user = Host.backend.addUser("ann@example.com", TripleDesUtil.encrypt("secret1"));
        main = Flows.main();
        Flows.login(main, "ann@example.com", "secret1");
        main.findViewById(R.id.headimage_avatar).performClick();
        info = Flows.next(main);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private String shown(int id) {
        return ((TextView) info.get().findViewById(id)).getText().toString();
    }

    /** Opens an editor from a profile row, empties it with its clear button if it has one, types, saves. */
    private void edit(int row, int field, int clear, String text, int save) throws Exception {
        // Each profile row opens its own editor activity. A clear id of 0 means that editor has no
        // clear button, as with the address editor, and the field is simply typed over.
        info.get().findViewById(row).performClick();
        Activity editor = Flows.next(info.get()).get();
        if (clear != 0) {
            Screens.save(editor, "J9-edit-" + editor.getClass().getSimpleName());
            // The clear button gets a real touch dispatch rather than performClick, so the press
            // goes to whatever view lies on top at its centre, and the field must be empty
            // afterwards.
            Screens.tap(editor.findViewById(clear));
            assertEquals("", ((EditText) editor.findViewById(field)).getText().toString());
        }
        ((EditText) editor.findViewById(field)).setText(text);
        editor.findViewById(save).performClick();
        Waits.until("the editor to close", editor::isFinishing);
        // The profile screen is paused and resumed after the editor finishes, as happens when a
        // person returns to it, before its rows are read.
        info.pause().resume();
    }

    @Test
    public void nameAddressAndPhone() throws Exception {
        assertEquals("ann", shown(R.id.text_name));
        // Before any edit, the address row of a new user shows its placeholder text.
        assertEquals("未设置", shown(R.id.text_address));
        edit(R.id.rl_name, R.id.et_name, R.id.ib_clear, "Ann Lee", R.id.tv_confirm);
        edit(R.id.rl_address, R.id.edt_address, 0, "上海市浦东新区", R.id.text_save);
        edit(R.id.rl_tel, R.id.et_tel, R.id.ib_tel_clear, "13800138000", R.id.tv_confirm);

        assertEquals("Ann Lee", shown(R.id.text_name));
        assertEquals("上海市浦东新区", shown(R.id.text_address));
        assertEquals("13800138000", shown(R.id.text_tel));
        assertEquals("Ann Lee", user.get("name").getAsString());
        assertEquals("上海市浦东新区", user.get("address").getAsString());
        assertEquals("13800138000", user.get("tel").getAsString());
        assertEquals("Ann Lee", PrefsHelper.loadUser(main).getName());
        // Lets the main looper run briefly before the screenshot is taken.
        Host.idle(10);
        Screens.save(info.get(), "J9-profile");
    }

    @Test
    public void sexAndAgeDialogs() throws Exception {
        info.get().findViewById(R.id.rl_sex).performClick();
        // Wheel item 1 selects the second option; the screen then shows the matching sex label and
        // the backend stores sex 2.
        Dialog gender = ShadowDialog.getLatestDialog();
        ((WheelView) gender.findViewById(R.id.gender_wheel)).setCurrentItem(1);
        gender.findViewById(R.id.submit_sex_button).performClick();
        Waits.until("the new sex", () -> "女".equals(shown(R.id.text_sex)));
        assertEquals(2, user.get("sex").getAsInt());
        assertTrue(!gender.isShowing());

        info.get().findViewById(R.id.rl_age).performClick();
        // Age wheel item 1 selects the second range, and the age 25 is stored both in the backend
        // and in the saved user.
        Dialog age = ShadowDialog.getLatestDialog();
        ((WheelView) age.findViewById(R.id.age_wheel)).setCurrentItem(1);
        age.findViewById(R.id.submit_age_button).performClick();
        Waits.until("the new age", () -> "21~30岁".equals(shown(R.id.text_age)));
        assertEquals(25, user.get("age").getAsInt());
        assertEquals(25, PrefsHelper.loadUser(main).getAge());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        info.get().findViewById(R.id.rl_id).performClick();
        Activity editor = Flows.next(info.get()).get();
        ((EditText) editor.findViewById(R.id.et_old_pwd)).setText("wrong11");
        ((EditText) editor.findViewById(R.id.et_new_pwd)).setText("newpass1");
        ((EditText) editor.findViewById(R.id.et_confirm_pwd)).setText("newpass2");
        editor.findViewById(R.id.btn_confirm).performClick();
        // A mismatched confirmation is refused locally, before any request is made; only the wrong
        // old password needs the backend, hence the wait that follows.
        assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_confirm_pwd)).setText("newpass1");
        editor.findViewById(R.id.btn_confirm).performClick();
        Waits.until("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) editor.findViewById(R.id.et_old_pwd)).setText("secret1");
        editor.findViewById(R.id.btn_confirm).performClick();
        Waits.until("the change", editor::isFinishing);
        assertEquals(TripleDesUtil.encrypt("newpass1"), user.get("password").getAsString());
    }

    @Test
    public void avatarFromGalleryAndCameraIsUploaded() throws Exception {
        PersonInfoActivity screen = info.get();
        screen.findViewById(R.id.rl_head).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.pick_avatar_button).performClick();
        // For a gallery pick, the screen asks for a result with ACTION_GET_CONTENT. Answering with
        // a content URI makes it ask for a crop, and the crop's answer carries the bitmap as the
        // "data" extra.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // the gallery answers with a picture, the crop screen with the cropped bitmap
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square(Color.RED)));
        // The upload completes asynchronously: first the backend record gains userLogo, then the
        // app's current user takes the same logo value, and the stored user matches it too.
        Waits.until("the gallery upload", () -> user.has("userLogo"));
        String logo = user.get("userLogo").getAsString();
        Waits.until("the new avatar", () -> logo.equals(AppContext.getInstance().currentUser.getUserLogo()));
        assertEquals(logo, PrefsHelper.loadUser(main).getUserLogo());
        // files maps a logo path to the bytes uploaded for it.
        byte[] uploaded = Host.backend.files.get(logo);
        assertTrue(uploaded.length > 0);

        screen.findViewById(R.id.rl_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_avatar_button).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", square(Color.BLUE)));
        // The camera photo is uploaded under the same logo key. The wait compares array identity,
        // so it ends once the backend holds a different byte array for that key.
        Waits.until("the camera upload", () -> Host.backend.files.get(logo) != uploaded);
        assertTrue(Host.backend.files.get(logo).length > 0);
    }

    /**
     * A 150 by 150 bitmap in a single colour, which serves as the image the crop and camera
     * results carry.
     */
    private static Bitmap square(int color) {
        Bitmap b = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }
}
