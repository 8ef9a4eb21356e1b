// Stand-in for Album 1.x (com.yanzhenjie.album.Album), the photo picker. start() asks the system for
// pictures (ACTION_PICK, several when selectCount > 1) with startActivityForResult at the request code
// the caller gives; parseResult(Intent) reads what came back, as absolute file paths: file uris as
// they are, content uris copied into the app's cache, at most selectCount of them.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Album {
    private static Context appContext;
    private static int lastSelectCount = Integer.MAX_VALUE;

    public static AlbumWrapper album(Activity activity) {
        appContext = activity.getApplicationContext();
        return new AlbumWrapper(activity);
    }

    public static ArrayList<String> parseResult(Intent intent) {
        ArrayList<String> paths = new ArrayList<>();
        if (intent == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null && paths.size() < lastSelectCount) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        File copy = new File(appContext.getCacheDir(), "album_" + Math.abs((long) uri.toString().hashCode()) + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static final class AlbumWrapper {
        private final Activity activity;
        private int requestCode;
        private int selectCount = 1;

        AlbumWrapper(Activity activity) {
            this.activity = activity;
        }

        public AlbumWrapper requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * The color is ignored here, unlike Album, whose own picker screen takes it for its
         * toolbar.
         */
        public AlbumWrapper toolBarColor(int color) {
            return this;
        }

        /**
         * Ignored too, where Album colors the status bar of its picker with it.
         */
        public AlbumWrapper statusBarColor(int color) {
            return this;
        }

        public AlbumWrapper selectCount(int count) {
            this.selectCount = count;
            return this;
        }

        /**
         * Ignored, since the system picker lays out its own grid, unlike Album's picker, which
         * uses this column count.
         */
        public AlbumWrapper columnCount(int count) {
            return this;
        }

        /**
         * Ignored, so no camera entry is offered here, unlike Album's picker when this is true.
         */
        public AlbumWrapper camera(boolean hasCamera) {
            return this;
        }

        public void start() {
            lastSelectCount = Math.max(1, selectCount);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, lastSelectCount > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
