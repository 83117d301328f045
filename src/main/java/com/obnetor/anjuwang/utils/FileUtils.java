/*
 * Builds a path only and creates no file. Two calls in the same millisecond get the same name.
 */
package com.obnetor.anjuwang.utils;

import com.lanravio.framework.BaseApplaction;

import java.io.File;

public class FileUtils {

    /** A new file path in the app's cache folder, named by the time. */
    public static String newOutgoingFilePath() {
        return new File(BaseApplaction.getInstance().getCacheDir(), String.valueOf(System.currentTimeMillis())).getPath();
    }
}
