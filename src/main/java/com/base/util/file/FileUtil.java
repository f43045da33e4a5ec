package com.base.util.file;

import android.content.Context;

import com.base.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * The part of the path after its last slash.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The asset's text as UTF-8, or null when it cannot be read. The callers pass false for
     * isCache; nothing is kept between calls.
     */
    public static String readAssetFile(Context context, String assetName, boolean isCache) {
        try {
            return new String(readStream(context.getAssets().open(assetName)), "UTF-8");
        } catch (IOException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * All that is left in the stream, which is closed.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
