// Stands in for JPay's WeChat Pay wrapper. Plain stand-in for a billing service that is not rebuilt
// here: this machine has no WeChat, so every payment answers onPayError on the main thread.
package com.jpay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class JPay {
    public static final int WX_NOT_INSTALLED = 1;

    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int errcode, String msg);

        void onPayCancel();
    }

    private JPay() {}

    public static JPay getIntance(Activity activity) { return new JPay(); }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String sign, WxPayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayError(WX_NOT_INSTALLED, "未安装微信或微信版本过低"));
    }
}
