/*
 * Holds shared date formats, three of them read from string resources when the class loads, and
 * turns millisecond durations into clock-style text.
 */
package app.util;

import java.text.SimpleDateFormat;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;

/**
 * 时间单位格式化工具类
 */
public class TimeFormatter {

    //文件名时间戳格式
    private static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
    //录音名字格式
    public static final SimpleDateFormat recordNameFormat = new SimpleDateFormat(MyApplication.instance.getString(R.string.txt_format_record_name));
    //修改时间戳格式
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat(MyApplication.instance.getString(R.string.txt_format_modified_timestamp));
    //年-月-日
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(MyApplication.instance.getString(R.string.txt_format_yyyy_mm_dd));

    /**
     * 将milliseconds 转换成时:分:秒格式表示 HH:mm:ss
     *
     * @param ms (毫秒)
     */
    public static String formatTime(long ms) {
        return formatTimeDetailed(ms, false);
    }

    /**
     * 将milliseconds 转换成时:分:秒:毫秒格式表示  HH:mm:ss.ms
     *
     * @param ms     使用毫秒表示的时长
     * @param showMs 是否在时间格式后面拼接: 毫秒
     */
    public static String formatTimeDetailed(long ms, boolean showMs) {
        long temp = ms;
        //判断是负数
        if (temp < 0) {
            // The sign is dropped here and put back as a leading minus at the end.
            temp = -temp;
        }
        //整除1000得到的是多少秒 秒是一个时间单位
        long sec = temp / 1000;
        //整除3600秒 得到多少小时
        int hour = (int) (sec / (60 * 60));
        //判断有没有小时  有小时 就去掉的得到分钟
        int min = (int) (sec / 60) - hour * 60;
        // Example: 3723456 ms gives sec 3723, hour 1, min 62 - 60 = 2, s 3723 - 3720 = 3 and msi
        // 456, which is formatted as 01:02:03.456.
        int s = (int) (sec - ((hour * 60 + min) * 60));
        //毫秒 是一个小的时间单位  213ms 是 0.213秒
        int msi = (int) (temp - ((hour * 60 + min) * 60 + s) * 1000);
        StringBuilder sb = new StringBuilder();
        //长度大于0 证明 有小时
        if (hour > 0) {
            sb.append((hour > 9 ? "" : "0")).append(hour).append(":");
        }
        sb.append((min > 9 ? "" : "0")).append(min).append(":");
        sb.append((s > 9 ? "" : "0")).append(s);
        if (showMs) {
            sb.append(".");
            // Milliseconds are padded to three digits, so 7 becomes 007.
            if (msi >= 100) {
                sb.append(msi);
            } else if (msi >= 10) {
                sb.append("0").append(msi);
            } else {
                sb.append("00").append(msi);
            }
        }
        String result = sb.toString();
        //去掉最后的0
        if (showMs && result.endsWith("0")) {
            result = result.substring(0, result.length() - 1);
        }
        return ms < 0 ? "-" + result : result;
    }
}
