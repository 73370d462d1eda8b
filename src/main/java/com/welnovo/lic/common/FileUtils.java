/*
 * Turns a Uri from a picker into a local file path, reading file: paths directly and asking the
 * content resolver for anything else.
 */
package com.welnovo.lic.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The file path of a picked file: a file: Uri's path, a content: Uri's MediaStore DATA column.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            // Column 0 is the only one projected. A null or empty cursor gives null, and finally
            // closes the cursor on every path.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
