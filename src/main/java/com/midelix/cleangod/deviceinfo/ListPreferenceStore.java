package com.midelix.cleangod.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.midelix.base.StringUtils;
import com.midelix.common.util.helper.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each list as one JSON string per key in a single preferences file. Every write uses
 * commit(), which blocks until the data is on disk.
 */
public class ListPreferenceStore<T> {
    private static final String SHARED_PREFERENCES_NAME = "shared_preferences_list_data_store_name";
    private static final String KEY_EVENT_SHARED_PREFERENCES_CLEAN_PROTECTION_HAS_INITIALIZED_FLAG = "shared_preferences_clean_protection_has_initialized_flag_key";

    /**
     * Raw-typed singleton. One instance serves every element type, so T is not checked.
     */
    public static ListPreferenceStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final ListPreferenceStore INSTANCE = new ListPreferenceStore();
    }

    /**
     * 保存
     */
    public void saveList(Context context, String key, List<T> list) {
        // A null or empty list writes nothing, and any earlier value under key stays.
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            SharedPreferences sf = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
              Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sf.edit();
            editor.putString(key, gson.toJson(list));
            editor.commit();
        }
    }

    /**
     * Returns false if the flag has never been written.
     */
    public boolean isInitialized(Context context) {
        SharedPreferences sf = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
          Context.MODE_PRIVATE);
        return sf.getBoolean(KEY_EVENT_SHARED_PREFERENCES_CLEAN_PROTECTION_HAS_INITIALIZED_FLAG,
          false);
    }

    public void setInitialized(Context context, boolean isInitialized) {
        SharedPreferences sf = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
          Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean(KEY_EVENT_SHARED_PREFERENCES_CLEAN_PROTECTION_HAS_INITIALIZED_FLAG,
          isInitialized);
        editor.commit();
    }

    /**
     * 如不存在在添加
     */
    public void addAllUnique(Context context, String key, List<T> list) {
        if (CollectionUtils.isEmpty(list) || context == null
          || StringUtils.isEmpty(key)) {
            return;
        }

        // Gson returns null for the JSON text "null", hence the null guard below.
        List<T> storeList = loadList(context, key);

        if (storeList == null) {
            storeList = new ArrayList<>();
        }

        // Duplicates are judged with equals on T. Duplicates inside the list argument are also
        // dropped, because storeList grows as the loop runs.
        for (int i = 0; i < list.size(); i++) {
            T cur = list.get(i);
            boolean repeat = false;
            for (int j = 0; j < storeList.size(); j++) {
                if (storeList.get(j).equals(cur)) {
                    repeat = true;
                    break;
                }
            }

            if (!repeat) {
                storeList.add(cur);
            }
        }

        saveList(context, key, storeList);
    }

    /**
     * 删除
     */
    public void removeItem(Context context, String key, T item) {
        if (item == null || context == null || StringUtils.isEmpty(key)) {
            return;
        }

        List<T> buffer = loadList(context, key);

        if (buffer == null) {
            buffer = new ArrayList<>();
        }

        for (int j = 0; j < buffer.size(); j++) {
            if (buffer.get(j).equals(item)) {
                // Removes only the first equal element.
                buffer.remove(j);
                break;
            }
        }

        // saveList 不保存空列表，删除最后一项时直接移除该键
        if (buffer.isEmpty()) {
            context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
              .edit().remove(key).commit();
            return;
        }

        saveList(context, key, buffer);
    }

    /**
     * 追加
     */
    public void addItem(Context context, String key, T item) {
        if (item == null || context == null || StringUtils.isEmpty(key)) {
            return;
        }

        List<T> buffer = loadList(context, key);

        if (buffer == null) {
            buffer = new ArrayList<>();
        }

        boolean repeat = false;
        for (int j = 0; j < buffer.size(); j++) {
            if (buffer.get(j).equals(item)) {
                repeat = true;
                break;
            }
        }

        if (!repeat) {
            buffer.add(item);
        }

        saveList(context, key, buffer);
    }

    /**
     * 加载
     */
    public List<T> loadList(Context context, String key) {
        List<T> list = new ArrayList<>();
        String value = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
          Context.MODE_PRIVATE).getString(key, null);

        // A missing key gives an empty list, never null. Malformed JSON makes fromJson throw, and
        // that is not caught here.
        if (value == null) {
            return list;
        }

        Gson gson = new Gson();
        list = gson.fromJson(value, new TypeToken<List<T>>() {
        }.getType());

        return list;
    }

}
