package database;

import android.content.Context;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.module.AudioDao;
import ltd.linfei.voicerecorderpro.module.DaoMaster;
import ltd.linfei.voicerecorderpro.module.DaoSession;

/**
 * Holds the one greenDAO session of the app's SQLite database and its AudioDao (recordings with
 * reminder times). Opened on first use with the application context.
 */
public class AppDatabase {
    public static final String DB_NAME = "audio.db";

    private static volatile AppDatabase instance;

    public final DaoSession daoSession;
    public final AudioDao audioDao;

    public AppDatabase(Context context) {
        daoSession = DaoMaster.newDevSession(context, DB_NAME);
        audioDao = daoSession.getAudioDao();
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(MyApplication.instance);
                }
            }
        }
        return instance;
    }
}
