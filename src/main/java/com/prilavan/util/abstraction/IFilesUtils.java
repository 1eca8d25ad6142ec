/*
 * Declares the file work the app needs: reading indicators and named files, getting the two parsed
 * local responses, creating a file, and saving a bitmap, which gives back its Uri. Implementations
 * supply all of it except the screenshot.
 */
package com.prilavan.util.abstraction;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.prilavan.model.local.CategoriesResponse;
import com.prilavan.model.local.SSCFDResponse;
import com.prilavan.util.FilesUtil;

import java.io.File;

/**
 * Files the app reads from its assets and writes to its storage.
 */
public interface IFilesUtils {

    /**
     * Draws a laid-out view into a new bitmap (the same as FilesUtil.getScreenShot).
     */
    static Bitmap getScreenShot(View view) {
        // Static, so it is called on the interface itself with no instance, and it only forwards
        // to FilesUtil.
        return FilesUtil.getScreenShot(view);
    }

    String readIndicators();

    String getFile(String fileName);

    CategoriesResponse getLocalCat();

    SSCFDResponse getLocalAlt();

    File createFile(String fileName);

    Uri saveBitmap(Bitmap bitmap);
}
