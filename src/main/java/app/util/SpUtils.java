/*
 * Caches one SharedPreferences wrapper per file name, so repeated getInstance calls with the same
 * name share one prefs object.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import ltd.linfei.voicerecorderpro.MyApplication;

public class SpUtils {
    //管理多个sp文件
    public static androidx.collection.ArrayMap<String, SpUtils> instances = new androidx.collection.ArrayMap<>();
    public SharedPreferences prefs;

    public SpUtils(String name) {
        prefs = MyApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name) {
        // Null, empty and blank names all map to the file named spUtils.
        if (name == null || name.trim().isEmpty()) {
            name = "spUtils";
        }
        //根据key取不到值返回默认值
        var ret = instances.getOrDefault(name, null);
        // Only the first request for a name builds and stores a wrapper.
        if (ret == null) {
            ret = new SpUtils(name);
            instances.put(name, ret);
        }
        return ret;
    }



}
