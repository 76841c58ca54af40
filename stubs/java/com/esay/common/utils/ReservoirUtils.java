package com.esay.common.utils;

import android.content.Context;

import com.anupcowkur.reservoir.ReservoirGetCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for ReservoirUtils of the unserved com.esay.common library: a cache of objects kept
 * as JSON files under the app's cache folder (set once by init), one file per key.
 */
public class ReservoirUtils {

    private static File dir;

    private static final Gson gson = new Gson();

    public static void init(Context context) {
        dir = new File(context.getCacheDir(), "reservoir");
        dir.mkdirs();
    }

    private File file(String key) {
        return new File(dir, key + ".json");
    }

    /**
     * Stores the object under key, replacing what was there; a failed write is ignored.
     */
    public void refresh(String key, Object object) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file(key)), StandardCharsets.UTF_8)) {
            gson.toJson(object, out);
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads the object stored under key back as type; onFailure when nothing is stored.
     */
    public <T> void get(String key, Type type, ReservoirGetCallback<T> callback) {
        T object;
        try (Reader in = new InputStreamReader(new FileInputStream(file(key)), StandardCharsets.UTF_8)) {
            object = gson.fromJson(in, type);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(object);
    }
}
