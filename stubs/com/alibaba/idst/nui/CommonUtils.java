// Stand-in for the Aliyun NUI SDK's CommonUtils (com.alibaba.idst.nui).
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    /** The SDK's workspace directory inside the app's files dir. */
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui").getAbsolutePath();
    }

    /** The stand-in needs no model assets (espeak-ng and pocketsphinx bring their own); it only makes the workspace. */
    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
