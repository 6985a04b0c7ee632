// Stands in for Umeng's analytics/common SDK initialiser. Plain stand-in for a service that is not
// rebuilt here: it only records that init ran.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static boolean initialized;

    private UMConfigure() {}

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = context != null;
    }
}
