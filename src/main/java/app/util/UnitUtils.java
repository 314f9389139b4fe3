/*
 * Provides number formatting, dp and px conversion based on the app's display density, and small
 * null and empty checks.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ltd.linfei.voicerecorderpro.MyApplication;

public class UnitUtils {
		
	public static String formatNumber(double value) {
		// new BigDecimal(double) keeps the exact binary value, so 2.675 rounds to 2.67. NaN or
		// infinity throws NumberFormatException.
		BigDecimal bigDecimal = new BigDecimal(value)
				.setScale(2, RoundingMode.HALF_UP);
		// Whole results print without a decimal part: 3.0 gives 3, while 2.5 gives 2.5.
		if (Math.round(bigDecimal.doubleValue()) - bigDecimal.doubleValue() == 0) {
			return String.valueOf((long) bigDecimal.doubleValue());
		}
		return String.valueOf(bigDecimal.doubleValue());
	}
	
	/**
	 * 根据手机的分辨率把dp(像素)转化成 px(像素)
	 */
	public static int dpToPx(int dp) {
		float density = MyApplication.instance.getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest integer: at density
		// 2.75, 10 dp gives 28 px.
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * 把px转化为dp
	 */
	public static int pxToDp(int px) {
		float density = MyApplication.instance.getResources()
				.getDisplayMetrics().density;
		// Same rounding in the other direction: 100 px at density 2.75 is 36.36, which gives 36
		// dp.
		return (int) (px / density + 0.5f);
	}
	
	
	public static boolean isNotNull(Object object) {
		return !isNull(object);
	}
	
	public static boolean isNull(Object object) {
		if(object == null) {
			return true;
		}else {
			return false;
		}
	}
	
	public static boolean isNotEmpty(String string) {
		return !TextUtils.isEmpty(string);
	}
	
}
