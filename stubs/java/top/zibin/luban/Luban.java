// Stand-in for Luban (not served by any registry): decodes each loaded image scaled down by a
// power-of-two inSampleSize (longer side at most 1280 px), re-encodes it as JPEG into the cache
// dir on a worker thread and reports through OnCompressListener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder setCompressListener(OnCompressListener l) {
            listener = l;
            return this;
        }

        /** Compresses every loaded file in the background; each gives onSuccess or onError. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener l = listener;
            for (final File file : files) {
                if (l != null) main.post(l::onStart);
                new Thread(() -> {
                    try {
                        File out = compress(file);
                        if (l != null) main.post(() -> l.onSuccess(out));
                    } catch (Throwable e) {
                        if (l != null) main.post(() -> l.onError(e));
                    }
                }, "luban").start();
            }
        }

        private File compress(File file) throws IOException {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), o);
            if (o.outWidth <= 0 || o.outHeight <= 0) throw new IOException("not an image: " + file);
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
            if (bitmap == null) throw new IOException("cannot decode " + file);
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os)) throw new IOException("cannot encode " + file);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
