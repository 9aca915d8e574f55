// Stand-in for the Luban image compression library (top.zibin:Luban), which is served by no
// registry here: the builder calls the app makes, compressing to a file with Bitmap.compress.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private final Context context;
    private int ignoreBy = 100;
    private String targetDir;
    private boolean focusAlpha;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /** Files up to this many KB are returned as they are. */
    public Luban ignoreBy(int size) {
        this.ignoreBy = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    /** Keeps transparency (PNG output) for images that have an alpha channel. */
    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public File get(String path) throws IOException {
        File source = new File(path);
        if (source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        boolean png = focusAlpha && bitmap.hasAlpha();
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** Halves the image while its short side stays above 1080 px or its long side above 1920 px. */
    private static int sampleSize(int width, int height) {
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        int sample = 1;
        while (shortSide / (sample * 2) >= 1080 || longSide / (sample * 2) >= 1920) {
            sample *= 2;
        }
        return sample;
    }
}
