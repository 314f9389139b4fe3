/*
 * Application object for the app. ContextInitializer is set up before the base context is
 * attached. onCreate publishes the object through the static instance, installs CrashExitHandler
 * as the default uncaught-exception handler while keeping the previous one, and starts a time
 * sync. syncTime asks NTP servers for network time and stores it, together with the device clock,
 * in timeStore, which must be assigned before onCreate runs.
 */
package ltd.linfei.voicerecorderpro;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ntp.NtpClient;
import app.delegate.AppConfigPrefs;
import startup.ContextInitializer;

import app.util.CrashExitHandler;
import app.util.AppConstants;

public class MyApplication extends MultiDexApplication {

	public final List<Activity> activities = new ArrayList<Activity>();
	public static MyApplication	   instance;
	public Handler mainHandler;

	public AppConfigPrefs timeStore;

	@Override
	public void attachBaseContext(Context base) {
		// This runs before super.attachBaseContext, so the initializer receives the base context
		// before the application is attached to it.
		ContextInitializer.init(base);
		super.attachBaseContext(base) ;
	}

	public void syncTime() {
		int logLevel = AppConstants.logLevel;
		System.currentTimeMillis();

		// 1. 从网络获取时间
		long netTimeStamp = NtpClient.requestTime("time.google.com");

		// 2. 如果上面的方法获取不到网络时间, 就调用下面的方法获取
		if (netTimeStamp == 0) {
			// A result of 0 counts as failure, so the second server is tried only when the first
			// one gave nothing.
			netTimeStamp = NtpClient.requestTime("time.apple.com");
		}

		// 如果未获取到网络时间
		if (netTimeStamp == 0) {
			// Storing -1 in both fields records that the sync failed.
			timeStore.ntpTime().put(-1L);
			timeStore.currentTime().put(-1L);
			return;
		}

		String.format("获取互联网时间成功: %s(%s)", new Date(netTimeStamp), netTimeStamp);

		// 程序获取到的"系统时间"
		long android_systime        = System.currentTimeMillis();

		// 本地时区相对格林尼治时间的偏移
		int GMT       = TimeZone.getDefault().getRawOffset();
		// For UTC+8 the raw offset is 28800000 ms, and 28800000/1000/60/60 gives 8 hours. The raw
		// offset leaves out daylight saving.
		int GMTHours = GMT / 1000 / 60 / 60;
		String.format("格林尼治标准时间: %s%s%s", "GMT", GMTHours > 0 ? "+" : "", GMTHours);
		// 本地标准时间 = 格林尼治时间 + 时区偏移
		netTimeStamp += GMT;

		// 本地标准时间转换为日期
		String.format("ntpTime: %s(%s)", new Date(netTimeStamp), netTimeStamp);

		// 程序获取到的"系统时间" 转换为日期
		String.format("currentTime: %s(%s)", new Date(android_systime), android_systime);

		String.format("currentTime - ntpTime: %s毫秒", android_systime - netTimeStamp);

		// 保存时间
		timeStore.ntpTime().put(netTimeStamp);
		// The two values are stored as a pair. ntpTime already includes the zone offset, while
		// currentTime is the plain epoch value.
		timeStore.currentTime().put(android_systime);
	}

	public void scheduleTimeSync() {
		// Here the sync runs on the calling thread. Overriding this method moves the network work
		// elsewhere.
		syncTime();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		mainHandler = new Handler();

		// The handler is created once. The lock and the second check keep two threads from both
		// creating it.
		if (CrashExitHandler.instance == null) {
			synchronized (CrashExitHandler.class) {
				if (CrashExitHandler.instance == null) {
					CrashExitHandler.instance = new CrashExitHandler();
					int logLevel = AppConstants.logLevel;
				}
			}
		}

		// 设置Java线程内异常处理器
		CrashExitHandler crashHandler = CrashExitHandler.instance;
		// The previous default handler is kept in defaultHandler before this one replaces it.
		crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		// The sync starts last, after the crash handler is in place.
		scheduleTimeSync();
	}

	@Override
	public void onTerminate() {
		instance = null;
		mainHandler = null;
		super.onTerminate();
	}

}
