package com.syvivio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    public static File myCompressImage(String path) {
        // A null path becomes an empty one instead of being passed to File.
        return myCompressImage(UIUtils.getContext(), new File(path == null ? "" : path));
    }

    /**
     * A JPEG copy in the cache directory, its longer side at most 1280 px; the file itself when it
     * can't be decoded or written. Never null.
     */
    public static File myCompressImage(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        decode(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }
        int sample = 1;
        // The sample doubles until the longer side fits: 4000×3000 tries 4000, then 2000, then
        // 1000, so the sample is 4 and the result 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(file, options);
        if (bitmap == null) {
            return file;
        }
        // The time prefix keeps names apart. .jpg is added to the whole name, e.g. a.png becomes
        // compress_<time>_a.png.jpg. These files are not deleted here.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // Recycled on both paths, after the JPEG is written.
            bitmap.recycle();
        }
    }

    /** Decodes from a stream, as decodeFile does; null when the file can't be read. */
    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // Only an IOException gives null.
            return null;
        }
    }
}
