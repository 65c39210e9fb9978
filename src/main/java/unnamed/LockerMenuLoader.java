/*
 * Loads up to five menu entries from locker_menu.json, choosing between the copy bundled in assets
 * and the copy in the app's files directory by comparing their FileTimeUtils versions. The JSON
 * text is parsed into DiversionItem objects kept in one static list. Later calls return that list
 * directly once it has entries. Any read or parse failure makes loadMenuItems return null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锁屏分流菜单项加载器.
 */

public class LockerMenuLoader {
    private static volatile LockerMenuLoader instance;
    /**
     * Shared cache: parseMenuItems clears and refills this list and returns it, so the local
     * variable in loadMenuItems ends up pointing at this same list.
     */
    private static List<DiversionItem> menuItems = new ArrayList<>();

    private LockerMenuLoader() {
    }

    public static LockerMenuLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (LockerMenuLoader.class) {
                if (instance == null) {
                    context.getApplicationContext();
                    instance = new LockerMenuLoader();
                }
            }
        }
        return instance;
    }
    /**
     * The json file name in assets and in the app's files.
     */
    private static final String LOCKER_MENU_JSON_FILTER_NAME = "locker_menu.json";

    /**
     * Load the menu from locker_menu.json.
     * @param context the context.
     * @return the list of the menu items.
     */
    public static List<DiversionItem> loadMenuItems(Context context) {
        if (context == null) {
            return null;
        }
        // 避免重复创建
        if (menuItems != null && menuItems.size() > 0) {
            return menuItems;
        }

        int assetVersion = FileTimeUtils.getAssetVersion(context, LOCKER_MENU_JSON_FILTER_NAME);

        File file = context.getFileStreamPath(LOCKER_MENU_JSON_FILTER_NAME);
        int fileVersion = FileTimeUtils.getFileVersion(file.getAbsolutePath(), false);

        InputStream is;

        List<DiversionItem> menuItems;

        try {
            // The asset copy is used only when strictly newer; with equal versions the
            // files-directory copy is read.
            if (assetVersion > fileVersion) {
                is = context.getAssets().open(LOCKER_MENU_JSON_FILTER_NAME);
            } else {
                is = new FileInputStream(file);
            }

            StringBuilder builder = new StringBuilder();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            // Lines are joined without separators; newlines between JSON tokens are only
            // whitespace, so dropping them leaves the parse result the same.
            while (reader.ready()) {
                builder.append(reader.readLine());
            }

            String result = builder.toString();

            JSONObject resultObject = new JSONObject(result);

            menuItems = parseMenuItems(resultObject);

            return menuItems;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * parse the menu item list from json array.
     * @param jsonObject the json object.
     * @return the menu item list, null if there is no "data" array.
     */
    private static List<DiversionItem> parseMenuItems(JSONObject jsonObject) {
        // Without a "data" array null is returned before the clear, so the cached list keeps its
        // previous contents.
        JSONArray values = jsonObject.optJSONArray("data");

        if (values == null) {
            return null;
        }

        menuItems.clear();

        // 截取最大5条内容.
        int  len = 5;

        int length = values.length();

        for (int index = 0; index < length; index++) {
            JSONObject itemObject = values.optJSONObject(index);
            if (itemObject != null) {
                try {
                    int number = itemObject.optInt("number");
                    final String action = itemObject.optString("action");
                    final String iconUrl = itemObject.optString("icon_url");
                    final String actionUrl = itemObject.optString("action_url");

                    // getJSONObject throws when "title" is missing or is not an object, and the
                    // catch below skips that item.
                    JSONObject titleObject = itemObject.getJSONObject("title");

                    Map<String, String> titles = new HashMap<>();

                    Iterator<String> keys = titleObject.keys();

                    while (keys.hasNext()) {
                        String rawKey = keys.next();
                        // Keys are lowercased so that "EN" or "En" satisfies the English title
                        // check; keys that differ only in case overwrite each other.
                        String key = rawKey.toLowerCase();
                        String value = titleObject.optString(rawKey);
                        titles.put(key, value);
                    }
                    DiversionItem menuItem = null;
                    // Items lacking action, icon_url, action_url or an English title are dropped;
                    // a missing number becomes 0 through optInt.
                    if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(actionUrl) && !TextUtils.isEmpty(titles.get("en"))) {
                        menuItem = new DiversionItem(number, action, iconUrl, actionUrl, titles);
                    }
                    if (menuItem == null) {
                        continue;
                    }
                    menuItems.add(menuItem);
                } catch (JSONException e) {
                    continue;
                }
            }
            // 超过5条不再进入下一次循环
            if (menuItems.size() >= len) {
                break;
            }
        }

        return menuItems;
    }
}
