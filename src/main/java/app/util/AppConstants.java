package app.util;

import ltd.linfei.voicerecorderpro.MyApplication;

public class AppConstants {
	// Assigned in the static block, so reading it runs the initializer below.
	public static final int flag;

	
	static {
		flag = 0;
		// Loading this class needs MyApplication.instance to be set already, otherwise
		// initialization throws.
		MyApplication.instance.getString(2131755038);
	}
}
