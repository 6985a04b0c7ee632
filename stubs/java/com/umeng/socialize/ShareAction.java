// Stands in for Umeng share's ShareAction builder. Plain stand-in for a service that is not rebuilt
// here: this machine has no WeChat or QQ, so every share reports onStart and then onError (no share
// app present) on the main thread, as a real share does when the target app is missing.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withMedia(UMImage media) { this.media = media; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            String app = p == SHARE_MEDIA.QQ || p == SHARE_MEDIA.QZONE ? "QQ" : "微信";
            l.onError(p, new IllegalStateException("没有安装" + app + "客户端，无法分享"));
        });
    }
}
