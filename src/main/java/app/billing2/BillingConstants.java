/*
 * Groups the billing enums for payment results, billing actions and payment channels, together
 * with one shared date-time format using the pattern yyyy-MM-dd HH:mm:ss.
 */
package app.billing2;

import java.text.SimpleDateFormat;

public class BillingConstants {
	public enum PayResult {
		OK, USER_CANCELED, ITEM_ALREADY_OWNED, DEVELOPER_ERROR, QUERY_PRODUCT_FAIL, QUERY_NO_PURCHASE, UNSPECIFIED
	}

	public enum BillingAction {
		QUERY, PURCHASE
	}

	public enum PayChannel {
		GOOGLE, WECHAT, HUAWEI, UNSPECIFIED
	}

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
