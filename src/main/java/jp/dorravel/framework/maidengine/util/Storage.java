/*
 * Reads asset files, and reads and writes UTF-8 text files under getFilesDir(). I/O failures
 * become false or null instead of exceptions.
 */
package jp.dorravel.framework.maidengine.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Local cache paths are relative to getFilesDir(). */
public class Storage {
    private static final String CHARSET = "UTF-8";

    public static boolean isExistAsset(Context context, String path) {
        try {
            // Opening the asset and closing it at once is the test; any IOException, including a
            // missing file, means false.
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean hasLocalCache(Context context, String path) {
        // Uses isFile, so a directory with that name counts as no cache.
        return new File(context.getFilesDir(), path).isFile();
    }

    public static String slurpLocalCache(Context context, String path) {
        try {
            InputStream in = new FileInputStream(new File(context.getFilesDir(), path));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Decoding once at the end keeps intact any multi-byte character that spans two
                // 8192-byte reads.
                return out.toString(CHARSET);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file or a read error gives null rather than an exception.
            return null;
        }
    }

    public static boolean saveLocalCache(Context context, String path, String text) {
        File file = new File(context.getFilesDir(), path);
        // For "story/12.json" this creates files/story first; if that fails, opening the stream
        // throws and false is returned.
        file.getParentFile().mkdirs();
        try {
            // Opens in overwrite mode, replacing any earlier cache.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes(CHARSET));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
