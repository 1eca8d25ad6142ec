/*
 * Handles the app's file access. It copies bundled indicator assets into an "indicators" folder
 * under internal storage and reads text assets, two of which are parsed as JSON with Gson. It also
 * hands out File handles under the files directory and writes a bitmap to the cache for sharing
 * through a FileProvider URI. The constructor captures the files-directory path once, and
 * readIndicators and createFile build on it. Most I/O errors are swallowed, so callers get empty
 * strings, partial copies or an unwritten file rather than exceptions.
 */
package com.prilavan.util.implementation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.prilavan.model.local.CategoriesResponse;
import com.prilavan.model.local.SSCFDResponse;
import com.prilavan.util.abstraction.IFilesUtils;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class FilesUtil implements IFilesUtils {

    private final static String INDICATORS_FOLDER = "indicators";

    private final Context mContext;
    private final AssetManager mAssetManager;
    private final Gson mGson;
    /**
     * Stays null when getFilesDir returns null.
     */
    private String mBasePath;

    /**
     * Dagger injects this constructor. The context is kept for the cache directory and
     * FileProvider in saveBitmap.
     */
    @Inject
    public FilesUtil(Context context) {
        this.mContext = context;
        this.mAssetManager = context.getAssets();

        File eFile = context.getFilesDir();
        if (eFile != null) {
            mBasePath = eFile.getPath();
        }

        mGson = new Gson();
    }

    @Override
    public String readIndicators() {
        //Path to Indicators
        //make sure the path exists, or create it
        File indicators = new File(mBasePath + "/" + INDICATORS_FOLDER);
        // The mkdirs result is ignored, so a failure only shows up later as failed copies.
        if (!indicators.exists()) {
            indicators.mkdirs();
        }

        //Get asset files
        List<String> files = new ArrayList<>();
        try {
            // Lists the entries directly under the "indicators" asset folder. A listing failure
            // returns an empty string instead of the folder path.
            final String[] list = mAssetManager.list(INDICATORS_FOLDER);
            if (list != null) {
                files = Arrays.asList(list);
            }
        } catch (IOException e) {
            return "";
        }

        //Copy each asset file into the data folder
        String fileInput;
        // FileOutputStream truncates, so each copy overwrites any earlier file of the same name.
        // An asset that cannot be opened is skipped, and the rest are still copied.
        for (String s : files) {
            fileInput = INDICATORS_FOLDER + "/" + s;
            try {
                InputStream file = mAssetManager.open(fileInput);
                copyToData(file, indicators.getPath() + "/" + s);
            } catch (IOException e) {
                //cannot find the file
            }
        }

        // Returns the folder path even if some copies failed.
        return indicators.getPath();
    }

    /**
     * Copies in 2048-byte chunks. It takes ownership of inFile and closes it in finally. The
     * output is closed by try-with-resources, and a write error leaves a partial file behind.
     */
    private void copyToData(InputStream inFile, String outFile) {
        //open output file
        try (FileOutputStream out = new FileOutputStream(outFile);
             BufferedOutputStream fOutStream = new BufferedOutputStream(out)) {
            byte[] buffer = new byte[2048];
            int len;
            while ((len = inFile.read(buffer, 0, buffer.length)) != -1) {
                fOutStream.write(buffer, 0, len);
            }
        } catch (IOException ignored) {
        } finally {
            try {
                inFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String getFile(String fileName) {
        // Lines are appended without separators, so line breaks are dropped: "{\n\"a\":1\n}"
        // becomes "{\"a\":1}". A missing asset yields an empty string.
        StringBuilder buf = new StringBuilder();
        BufferedReader in = null;

        try {
            in = new BufferedReader(new InputStreamReader(mAssetManager.open(fileName), StandardCharsets.UTF_8));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException ignored) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
        return buf.toString();
    }

    @Override
    public CategoriesResponse getLocalCat() {
        // An unreadable asset reaches Gson as an empty string.
        final String json = getFile("sym_service_cat.json");
        return mGson.fromJson(json, CategoriesResponse.class);
    }

    @Override
    public SSCFDResponse getLocalAlt() {
        final String json = getFile("sym_service_alt.json");
        return mGson.fromJson(json, SSCFDResponse.class);
    }

    @Override
    public File createFile(String fileName) {
        // Only builds a path under the files directory; nothing is created on disk.
        return new File(mBasePath, fileName);
    }

    @Override
    public Uri saveBitmap(Bitmap bitmap) {
        // Every call writes the same cache file, images/share.png, so each shared image replaces
        // the previous one.
        final File cachePath = new File(mContext.getCacheDir(), "images");
        //noinspection ResultOfMethodCallIgnored
        cachePath.mkdirs();
        final File imgFile = new File(cachePath, "share.png");
        try {
            final FileOutputStream stream = new FileOutputStream(imgFile);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception ignored) {
        }
        // A URI is returned even if the write above failed. The authority string must match a
        // provider declared for the app.
        return FileProvider.getUriForFile(Objects.requireNonNull(mContext), "com.prilavan.tsmobile.provider", imgFile);
    }
}
