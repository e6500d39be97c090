/*
 * Edits the profile through MyInfo, opened from Mine, and checks where it ends up. The avatar
 * comes from a faked camera result, the nickname from a dialog, the gender from a popup window and
 * the email from a text field, and then the back arrow closes the page. Mine's avatar must become
 * a Glide-decoded bitmap. SharedInfo's MyMessageMap must hold the profile under the phone, with
 * the avatar saved as a real file. A fresh MyInfo must show every value again, with the phone
 * masked.
 */
package com.like.pocketrecord.views.activity.main1;

import static com.like.pocketrecord.AppHost.click;
import static com.like.pocketrecord.views.activity.main1.Notebook.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.like.pocketrecord.AppHost;
import com.like.pocketrecord.R;
import com.like.pocketrecord.model.MyMessageInfo;
import com.like.pocketrecord.model.MyMessageMap;
import com.like.pocketrecord.utils.sputils.SharedInfo;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile: avatar, nickname, gender and email, kept per phone and shown by Mine. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsKeptForThePhoneAndShownAgain() throws Exception {
        // Grants the camera and external-storage permissions before the flow that takes a photo
        // and writes the image file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main1Activity main = Notebook.login();
        MineFragment mine = Notebook.tab(main, MineFragment.class);
        click(mine.getView(), R.id.myInfoLayout);
        MyInfo info = (MyInfo) AppHost.follow();
        View root = info.getWindow().getDecorView();

        click(root, R.id.modifyMyImage);
        click(AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开相机"));
        // The camera intent never runs. The test answers it with RESULT_OK and a 400x300 bitmap
        // under the "data" extra.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // Lets work posted after the result finish before the next field is edited.
        AppHost.settle();
        click(root, R.id.editMyNickNameLayout);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.nickNameInput)).setText("小明");
        click(dialog, R.id.ensureIt);
        click(root, R.id.modifyGender);
        // The gender choices sit in a PopupWindow, not a dialog, so they are reached through the
        // application shadow's latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.woman);
        click(root, R.id.emailLayout);
        AppHost.type(info, R.id.emailNo, "xm@mail.example");
        // Notebook.back clicks each ImageView in title_bar and then settles.
        Notebook.back(info);

        assertTrue(info.isFinishing());
        ImageView avatar = mine.getView().findViewById(R.id.profile_image);
        // Glide decodes the saved file asynchronously, so this polls until the drawable type
        // changes.
        AppHost.waitFor(() -> avatar.getDrawable() instanceof GlideBitmapDrawable); // Glide decodes the saved file
        assertTrue(avatar.getDrawable() instanceof GlideBitmapDrawable);
        MyMessageInfo kept = SharedInfo.getInstance().getValue(MyMessageMap.class).getMap().get(PHONE);
        assertTrue(new File(kept.getImageUrl()).isFile());
        MyInfo again = AppHost.launch(MyInfo.class);
        assertEquals("小明", text(again, R.id.nickNameEdit));
        assertEquals("女", text(again, R.id.userGender));
        assertEquals("xm@mail.example", text(again, R.id.emailNo));
        // The middle four digits are masked: 13800138000 is shown as 138****8000.
        assertEquals("138****8000", text(again, R.id.phoneNo));
    }
}
