// Stands in for Umeng share's entry object. Plain stand-in for a service that is not rebuilt here.
package com.umeng.socialize;

import android.content.Context;

public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {}

    public static UMShareAPI get(Context context) { return INSTANCE; }

    /** Drops what a share held; the stand-in holds nothing between shares. */
    public void release() {}
}
