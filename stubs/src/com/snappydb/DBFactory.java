// Stand-in for SnappyDB's DBFactory (com.snappydb). SnappyDB is a native LevelDB; here each key is a
// file under the app's files dir (files/snappydb/, as SnappyDB's default database) holding the value in
// Java serialization. A missing key throws SnappydbException, as in SnappyDB.
package com.snappydb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.net.URLEncoder;

/**
 * Each key's file is named by URL-encoding the key in UTF-8, and put writes a temporary file that
 * is then renamed over it; a null or empty key, or any call after close, throws SnappydbException
 * here.
 */
public class DBFactory {
    public static DB open(Context context) throws SnappydbException {
        File dir = new File(context.getFilesDir(), "snappydb");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Failed to open database " + dir);
        }
        return new FileDB(dir);
    }

    private static final class FileDB implements DB {
        private final File dir;
        private boolean open = true;

        FileDB(File dir) {
            this.dir = dir;
        }

        private File file(String key) throws SnappydbException {
            if (!open) {
                throw new SnappydbException("Database is not open");
            }
            if (key == null || key.isEmpty()) {
                throw new SnappydbException("Key must not be empty");
            }
            try {
                return new File(dir, URLEncoder.encode(key, "UTF-8"));
            } catch (IOException e) {
                throw new SnappydbException("Bad key " + key, e);
            }
        }

        @Override
        public void put(String key, Object[] value) throws SnappydbException {
            File file = file(key);
            File tmp = new File(dir, file.getName() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(value);
            } catch (IOException e) {
                tmp.delete();
                throw new SnappydbException("Failed to put key " + key, e);
            }
            if (!tmp.renameTo(file)) {
                throw new SnappydbException("Failed to put key " + key);
            }
        }

        @Override
        public <T extends Serializable> T[] getArray(String key, Class<T> className) throws SnappydbException {
            File file = file(key);
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Object[] values = (Object[]) in.readObject();
                @SuppressWarnings("unchecked")
                T[] array = (T[]) Array.newInstance(className, values.length);
                for (int i = 0; i < values.length; i++) {
                    array[i] = className.cast(values[i]);
                }
                return array;
            } catch (FileNotFoundException e) {
                throw new SnappydbException("Failed to get an array: NotFound: " + key, e);
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                throw new SnappydbException("Failed to get an array of " + className.getName() + " for key " + key, e);
            }
        }

        @Override
        public void del(String key) throws SnappydbException {
            File file = file(key);
            if (file.exists() && !file.delete()) {
                throw new SnappydbException("Failed to delete key " + key);
            }
        }

        @Override
        public void close() {
            open = false;
        }
    }
}
