package startup;

import android.content.Context;

import database.AppDatabase;

/**
 * Start-up work of the launch screen: opens the app's database before the first query.
 */
public class AppStartup {

    public static void init(Context context) {
        AppDatabase.getInstance();
    }
}
