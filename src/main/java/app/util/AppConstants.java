package app.util;

import ltd.linfei.voicerecorderpro.MyApplication;

public class AppConstants {
	// Assigned in the static block, so reading it runs the initializer below.
	public static final int flag;
	// The same class-init value, read under these names elsewhere.
	public static final int DEBUG, DEBUG_LEVEL, logLevel;

	
	static {
		flag = 0;
		DEBUG = DEBUG_LEVEL = logLevel = flag;
		// Loading this class needs MyApplication.instance to be set already, otherwise
		// initialization throws.
		MyApplication.instance.getString(2131755038);
	}
}
