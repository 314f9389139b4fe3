package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import ltd.linfei.voicerecorderpro.MyApplication;

public class SpUtils {
    //管理多个sp文件
    public static u.g<String, SpUtils> instances = new u.g<>();
    public SharedPreferences prefs;

    public SpUtils(String name) {
        prefs = MyApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name) {
        // Names that UnitUtils.isBlank accepts fall back to the file "spUtils".
        if (UnitUtils.isBlank(name)) {
            name = "spUtils";
        }
        //根据key取不到值返回默认值
        var ret = instances.getOrDefault(name, null);
        if (ret == null) {
            ret = new SpUtils(name);
            instances.put(name, ret);
        }
        return ret;
    }



}
