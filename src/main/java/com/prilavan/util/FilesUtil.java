/*
 * A lazily created singleton that reads the app's bundled assets and writes files for it, after
 * init has stored a Context. readIndicators copies each asset under the indicators folder into the
 * app's files directory. getFile reads an asset as text, and getConfig parses config.json through
 * it so the three list getters can turn arrays under default.demo into model lists with Gson.
 * Other methods capture a View as a Bitmap, save it as a PNG that is shared through a FileProvider
 * Uri, look up string resource ids and map string names to their text from a resource parser. The
 * asset, file, Gson and resource methods read fields that only init sets, so init must run before
 * them.
 */
package com.prilavan.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.prilavan.model.local.CheckboxPair;
import com.prilavan.model.local.Country;
import com.prilavan.model.local.DemoType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FilesUtil {
    private static final String TAG = FilesUtil.class.getSimpleName();
    private static FilesUtil sInstance;
    /**
     * Names both the asset folder that is copied and the subdirectory of the files directory that
     * receives the copies.
     */
    private static final String MASK = "indicators";
    private AssetManager mAssetManager;
    private String mBasePath;
    private Context mContext;
    private Gson mGson;

    private FilesUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static FilesUtil getInstance() {
        if (sInstance == null) {
            synchronized (FilesUtil.class) {
                if (sInstance == null) {
                    sInstance = new FilesUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling init again replaces the context, asset manager and base path, and creates a new
     * Gson.
     */
    public void init(Context context) {
        mContext = context;
        mAssetManager = mContext.getAssets();
        File file = mContext.getFilesDir();
        if (file != null)
            mBasePath = file.getPath();
        mGson = new Gson();
    }

    /**
     * Returns the path of the copy directory, or an empty string if the asset folder cannot be
     * listed. An asset that fails to open is skipped, and the loop goes on to the next one. Each
     * copy overwrites a file of the same name that is already there.
     */
    public String readIndicators() {
        File dir = new File(mBasePath + "/" + MASK);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String[] list;
        try {
            list = mAssetManager.list(MASK);
        } catch (IOException ex) {
            return "";
        }
        String toCopy;
        InputStream is;
        for (String fileName : list) {
            toCopy = MASK + "/" + fileName;
            try {
                is = mAssetManager.open(toCopy);
            } catch (IOException ignored) {
                continue;
            }
            copyToData(is, dir.getPath() + "/" + fileName);
        }
        return dir.getPath();
    }

    /**
     * The caller hands over the stream, because the finally block closes it. A read or write error
     * ends the copy without notice, and the output file keeps only the bytes written before the
     * error.
     */
    private void copyToData(InputStream is, String outputPath) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        byte[] buf = new byte[2048];
        int len;
        try {
            fos = new FileOutputStream(outputPath);
            bos = new BufferedOutputStream(fos);
            // read returns -1 at the end of the stream, and the last chunk can be shorter than
            // 2048, so only len bytes are written each time.
            while ((len = is.read(buf, 0, 2048)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException ex) {

        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                is.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Lines are joined without separators, so "{\n\"a\":1\n}" comes back as "{\"a\":1}". An I/O
     * error returns the text read so far, and it returns "" if the asset could not be opened.
     */
    public String getFile(String filePath) {
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(mAssetManager.open(filePath), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException ignored) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ignored) {

            }
        }
        return result.toString();
    }

    public List<DemoType> getCurrencyPairs() {
        JsonArray currenciesArray = getConfig("currencies");

        // The anonymous TypeToken subclass keeps the generic type List<DemoType>, which Gson needs
        // to build DemoType elements instead of maps.
        Type typeOfList = new TypeToken<List<DemoType>>() {
        }.getType();
        return mGson.fromJson(currenciesArray, typeOfList);
    }

    public List<CheckboxPair> getCheckboxPairs() {
        JsonArray checkboxesArray = getConfig("checkboxes");

        Type typeOfList = new TypeToken<List<CheckboxPair>>() {
        }.getType();
        return mGson.fromJson(checkboxesArray, typeOfList);
    }

    public List<Country> getCountryCodes() {
        JsonArray countryArray = getConfig("country_codes");

        Type typeOfList = new TypeToken<List<Country>>() {
        }.getType();
        return mGson.fromJson(countryArray, typeOfList);
    }

    /**
     * config.json is read and parsed again on every call. The top level must be an object whose
     * "default" object holds a "demo" object. A section name missing from "demo" yields null, and
     * the getters then pass null to Gson.
     */
    private JsonArray getConfig(String configSection) {
        String json = getFile("config.json");

        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();

        JsonObject sectionObject = jsonObject.getAsJsonObject("default")
                .getAsJsonObject("demo");

        return sectionObject.getAsJsonArray(configSection);
    }

    /**
     * Only builds a path under the files directory; nothing is created on disk.
     */
    public File createFile(String fileName) {
        return new File(mBasePath, fileName);
    }

    /**
     * createBitmap copies the drawing cache, so the result stays valid after the cache is disabled
     * again.
     */
    public static Bitmap getScreenShotOld(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The view is drawn at its current width and height, so a view that has not been laid out
     * (size 0) makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Every call overwrites cache/images/share.png. A write error is ignored and the Uri is still
     * returned. The authority must match the one the FileProvider is registered under, or
     * getUriForFile throws.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        File imagePath = new File(mContext.getCacheDir(), "images");
        imagePath.mkdirs();
        File file = new File(imagePath, "share.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception ignored) {

        }
        return FileProvider.getUriForFile(Objects.requireNonNull(mContext), "com.prilavan.tsmobile.provider", file);
    }

    /**
     * getIdentifier returns 0 for an unknown name instead of throwing, so only other failures
     * reach the RuntimeException.
     */
    public int getId(String resourceKey) {
        try {
            return mContext.getResources().getIdentifier(resourceKey, "string", mContext.getPackageName());
        } catch (Exception e) {
            throw new RuntimeException("No resource ID found for: " + resourceKey, e);
        }
    }

    /**
     * Maps each <string> name to its text, skipping strings marked translatable="false". The name
     * is first stored as its own value, then replaced by the TEXT event. Text outside a string
     * element is skipped. Any exception is printed and ends the walk, and the strings read so far
     * are returned.
     */
    public Map<String, String> parseResourceXML(final XmlResourceParser parser) {
        Map<String, String> translatableStrings = new LinkedHashMap<>();
        try {
            int eventType = parser.getEventType();
            String key = "";
            boolean translatable = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (!TextUtils.isEmpty(tagName) && tagName.equals("string")) {
                            key = parser.getAttributeValue(null, "name");
                            // A string with no translatable attribute counts as translatable.
                            translatable = parser.getAttributeBooleanValue(null, "translatable", true);
                            if (translatable) {
                                translatableStrings.put(key, key);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("string".equals(parser.getName())) {
                            translatable = false;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String xmlConfigTag = parser.getText();
                        if (translatable) {
                            translatableStrings.put(key, xmlConfigTag);
                        }
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return translatableStrings;
    }
}
