// Stands in for JPay's Alipay wrapper. Plain stand-in for a billing service that is not rebuilt
// here: no payment completes, so every payment answers onPayCancel on the main thread.
package com.jpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class JPay {
    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(int code, String msg);

        void onPayCancel();
    }

    private JPay() {}

    public static JPay getIntance(Activity activity) { return new JPay(); }

    public void toAliPay(String payParameters, AliPayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayCancel());
    }
}
