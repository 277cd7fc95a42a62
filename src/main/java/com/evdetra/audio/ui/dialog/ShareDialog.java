/*
 * Shows a bottom-anchored, full-width dialog that shares content to WeChat chat or WeChat Moments
 * through ShareSDK's OnekeyShare. The two constructors fill two separate field sets, and shareType
 * picks which set onClick uses. A shareType of 2 selects shareDetailed with title, description,
 * imageUrl and url; any other value selects sharePage with shareText, pageUrl and thumbUrl.
 * Results come back through ShareListener, which posts codes to ShareMessageHandler, or through
 * ShareToastListener, which shows toasts directly. Both paths end by dismissing the dialog.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.evdetra.audio.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareDialog extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * Created with the dialog, so it is bound to the looper of the thread that constructs the
     * dialog. ShareListener's messages are handled on that thread.
     */
    Handler handler = new ShareMessageHandler(this);
    private Activity activity;

    private Button cancelButton;

    private ImageButton wechatButton;
    private ImageButton wechatMomentsButton;

    private String shareText;

    private String pageUrl;
    private String thumbUrl;

    private String title;
    private String url;
    private String description;
    private String imageUrl;
    private int shareType;

    /**
     * Fills only the fields sharePage reads. With shareType 2, shareDetailed would read the other
     * field set, which stays null here.
     */
    public ShareDialog(Activity activity, String url,
                       String shareText, String thumbUrl, int shareType) {
        super(activity, R.style.popup_style_floor);
        setContentView(R.layout.dialog_share);
        this.context = (Context) activity;
        this.activity = activity;
        this.shareText = shareText;
        this.pageUrl = url;
        this.thumbUrl = thumbUrl;
        this.shareType = shareType;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = displayMetrics.widthPixels;
        Window window = getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_style);
        setCancelable(true);
        initButtons();
    }

    /**
     * Fills only the fields shareDetailed reads, which matches shareType 2. Any other type makes
     * sharePage read shareText, pageUrl and thumbUrl, which stay null here.
     */
    public ShareDialog(Activity activity, String title, String url,
                       String description, String imageUrl, int shareType) {
        super(activity, R.style.popup_style_floor);
        setContentView(R.layout.dialog_share);
        this.context = (Context) activity;
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.description = description;
        this.imageUrl = imageUrl;
        this.shareType = shareType;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = displayMetrics.widthPixels;
        Window window = getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_style);
        setCancelable(true);
        initButtons();

    }

    private void initButtons() {
        // ImageButtons serve the two platforms and a plain Button serves cancel. These casts must
        // match the view types in the layout.
        this.wechatButton = ((ImageButton) findViewById(R.id.wechat_button));
        this.wechatMomentsButton = ((ImageButton) findViewById(R.id.wechatmoments_button));
        this.cancelButton = ((Button) findViewById(R.id.cancel_share_button));
        this.cancelButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.wechatMomentsButton.setOnClickListener(this);
    }

    /**
     * Configures one OnekeyShare for a single platform, with SSO turned off during authorization.
     * The same url is given as both the link and the music URL.
     */
    private void shareDetailed(Context context, String platform) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        oks.setTitle(this.title);
        oks.setText(this.description);
        oks.setImageUrl(this.imageUrl);
        oks.setUrl(this.url);
        oks.setMusicUrl(this.url);
        // ShareListener reports results through the handler rather than showing toasts itself.
        oks.setCallback(new ShareListener(this));
        oks.show(context);
    }

    /**
     * Uses shareText as both the title and the body.
     */
    private void sharePage(Context context, String platform) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        oks.setTitle(this.shareText);
        oks.setText(this.shareText);
        oks.setUrl(this.pageUrl);
        oks.setImageUrl(this.thumbUrl);
        // ShareToastListener shows toasts and dismisses the dialog directly from the callback.
        oks.setCallback(new ShareToastListener(this));
        oks.show(context);
    }

    @Override
    public void onClick(View v) {
        // Both share buttons leave the dialog open. The result listener dismisses it once sharing
        // finishes, fails or is cancelled.
        switch (v.getId()) {
            case R.id.wechat_button:
                if (shareType == 2) {
                    shareDetailed(context, Wechat.NAME);
                } else {
                    sharePage(context, Wechat.NAME);
                }
                break;
            case R.id.wechatmoments_button:
                if (shareType == 2) {
                    shareDetailed(context, WechatMoments.NAME);
                } else {
                    sharePage(context, WechatMoments.NAME);
                }
                break;
            case R.id.cancel_share_button:
                dismiss();
                return;
        }
    }
}
