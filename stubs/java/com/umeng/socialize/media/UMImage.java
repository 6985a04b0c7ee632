// Stands in for Umeng share's image payload. Plain stand-in for a service that is not rebuilt here.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle { SCALE }

    public final Bitmap bitmap;
    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, Bitmap bitmap) { this.bitmap = bitmap; }
}
