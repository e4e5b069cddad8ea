/*
 * Reads an asset file into a byte array, opening folder + "/" + filename when a folder is given
 * and the bare name otherwise. The array is sized by available() and filled with a single read. On
 * an exception the trace is printed and data is returned as it stands, which is null if nothing
 * was allocated.
 */
package com.fendabex.livestreaming.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

public class fileManage {

    /*
     * 读取assets中的文件
     */
    public static byte[] readFileFromAssets(Context context, String folder, String filename) {
        byte[] data = null;
        AssetManager am = context.getAssets();
        try {
            InputStream stream = null;
            if (folder != null) {
                stream = am.open(folder + "/" + filename);
            } else {
                stream = am.open(filename);
            }
            int length = stream.available();
            LogUtils.t("readFileFromAssets" + " length:" + length);
            data = new byte[length];
            stream.read(data);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
