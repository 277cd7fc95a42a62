/*
 * Shows the profile of AppContext's current user and handles picking, cropping and uploading a new
 * avatar. initView wires every row and the back button to a PersonInfoClickListener. onResume
 * calls showUserInfo each time, so the values shown are reread whenever the screen returns to the
 * front. Avatar images come back through onActivityResult under request codes 98, 99 and 100, and
 * uploadAvatar sends them to ApiRequests.updateUserLogo as Base64 text.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.entity.User;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.BitmapUtils;
import com.evdetra.audio.utils.ImageCropper;
import com.evdetra.audio.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 个人信息设置
 *
 */
public class PersonInfoActivity extends BaseActivity {
    /**
     * A folder on external storage; case 100 in onActivityResult removes temp_faceImage.jpg from
     * it if that file exists.
     */
    protected static final String avatarDirectory = Environment.getExternalStorageDirectory() + "/Android/data/com.evdetra.audio/";
    private RelativeLayout titleBar;
    private ImageButton backButton;
    private TextView titleText;
    Dialog dialog;
    private RelativeLayout avatarRow;
    private RelativeLayout nameRow;
    private RelativeLayout sexRow;
    private RelativeLayout ageRow;
    private RelativeLayout addressRow;
    private RelativeLayout idRow;
    private RelativeLayout telRow;
    private TextView nameText;
    private TextView idText;
    TextView sexText;
    TextView ageText;
    private TextView addressText;
    private TextView telText;
    Context context;
    ImageView avatarView;
    /**
     * Age labels for indexes 0 to 3; showUserInfo maps the stored ages 18, 25, 35 and 45 onto
     * them.
     */
    String[] ageRanges = {"15~20岁", "21~30岁", "31~40岁", "41~50岁"};
    @SuppressLint("HandlerLeak")
    Handler handler = new PersonInfoHandler(this);

    /**
     * 上传头像
     *
     * @param bitmap 要上传的头像
     */
    private void uploadAvatar(Bitmap bitmap) {
        final long t = System.currentTimeMillis();
        final long uid = AppContext.getInstance().currentUser.getId();
        // The upload callback receives the activity twice, and the bitmap is turned into Base64
        // text before it is sent with the user id and a timestamp.
        PersonLogoUploadCallback uploadCallback = new PersonLogoUploadCallback(this, this);
        String base64String = BitmapUtils.bitmapToBase64(bitmap);
        System.out.println(base64String);
        ApiRequests.updateUserLogo(uploadCallback, t, base64String, uid);
    }

    public void initView() {
        avatarView = (ImageView) findViewById(R.id.img_head);
        idRow = (RelativeLayout) findViewById(R.id.rl_id);
        nameText = (TextView) findViewById(R.id.text_name);
        idText = (TextView) findViewById(R.id.text_id);
        sexText = (TextView) findViewById(R.id.text_sex);
        ageText = (TextView) findViewById(R.id.text_age);
        addressText = (TextView) findViewById(R.id.text_address);
        telText = (TextView) findViewById(R.id.text_tel);
        nameRow = (RelativeLayout) findViewById(R.id.rl_name);
        sexRow = (RelativeLayout) findViewById(R.id.rl_sex);
        ageRow = (RelativeLayout) findViewById(R.id.rl_age);
        addressRow = (RelativeLayout) findViewById(R.id.rl_address);
        telRow = (RelativeLayout) findViewById(R.id.rl_tel);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        titleText = (TextView) findViewById(R.id.text_title);
        backButton = (ImageButton) findViewById(R.id.imagebtn_back);
        avatarRow = (RelativeLayout) findViewById(R.id.rl_head);
        titleBar.setBackgroundResource(R.color.titlebar_bg);
        avatarRow.setOnClickListener(new PersonInfoClickListener(this));
        nameRow.setOnClickListener(new PersonInfoClickListener(this));
        ageRow.setOnClickListener(new PersonInfoClickListener(this));
        sexRow.setOnClickListener(new PersonInfoClickListener(this));
        addressRow.setOnClickListener(new PersonInfoClickListener(this));
        backButton.setOnClickListener(new PersonInfoClickListener(this));
        idRow.setOnClickListener(new PersonInfoClickListener(this));
        telRow.setOnClickListener(new PersonInfoClickListener(this));
        titleText.setText("个人信息");
    }

    @SuppressLint("NewApi")
    public void showUserInfo() {
        User user = AppContext.getInstance().currentUser;
        // The avatar is loaded only for a non-null, non-empty logo path; otherwise the image view
        // keeps whatever it already shows.
        if (user.getUserLogo() != null && !"".equals(user.getUserLogo())) {
            ImageUtils.displayImage(user.getUserLogo(), avatarView);
            System.out.println(ApiUrls.rootUrl + user.getUserLogo());
        }

        if (user.getName() != null && !user.getName().isEmpty()) nameText.setText(user.getName());
        else nameText.setText("未设置");
        // A sex value of 1 shows the male label, 0 shows the not-set label, and any other value
        // shows the female label.
        if (user.getSex() == 1l) {
            sexText.setText("男");
        } else if (user.getSex() == 0l) sexText.setText("未设置");
        else {
            sexText.setText("女");
        }
        if (user.getAge() == -1) {
            ageText.setText("未设置");
        } else {
            // For example, an age of 25 sets index 1 and shows "21~30岁"; an age not in the switch
            // leaves index at -1 and the text is not changed.
            int index = -1;
            switch (user.getAge()) {
                case 18:
                    index = 0;
                    break;
                case 25:
                    index = 1;
                    break;
                case 35:
                    index = 2;
                    break;
                case 45:
                    index = 3;
                    break;
            }
            if (index != -1) ageText.setText(ageRanges[index]);
        }
        System.out.println("地址" + user.getAddress());
        if (user.getAddress() != null && !user.getAddress().isEmpty()) addressText.setText(user.getAddress());
        else addressText.setText("未设置");
        if (user.getTel() != null && !user.getTel().isEmpty()) telText.setText("" + user.getTel());
        else telText.setText("未设置");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips every case, so the dialog is not dismissed on cancel.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 98:
                    // Code 98 hands the picked image's URI to ImageCropper; data must be non-null
                    // here.
                    ImageCropper.startCrop(PersonInfoActivity.this, data.getData());
                    break;
                case 99:
                    // Code 99 reads the bitmap from the "data" extra and uploads it directly.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    uploadAvatar(bitmap);
                    break;
                case 100:
                    final File file = new File(avatarDirectory + "temp_faceImage.jpg");
                    // The temporary face image is deleted on a separate thread.
                    if (file.exists()) new LogoFileDeleteThread(this, file).start();
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bmp = extras.getParcelable("data");
                            // An exception from compressing, including a null bitmap, is only
                            // printed, and uploadAvatar is still called afterwards.
                            try {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            uploadAvatar(bmp);
                        }
                    }
                    // The dialog is dismissed even when nothing was uploaded, when it is still
                    // present.
                    if (dialog != null) dialog.dismiss();
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personinfo_activity);
        // context must be set before initView, since the listeners built there are given this
        // activity.
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume keeps the screen current after another screen has changed the
        // user.
        showUserInfo();
    }
}
