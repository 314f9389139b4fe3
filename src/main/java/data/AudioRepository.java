package data;

import java.util.List;

import database.AppDatabase;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.AudioDao;

/**
 * Reads the recordings kept in the app's database (the store of earlier versions).
 */
public class AudioRepository {
    private static final AudioRepository instance = new AudioRepository();

    public static AudioRepository getInstance() {
        return instance;
    }

    /**
     * The recordings in the trash when deleted is true, else the others.
     */
    public List<Audio> getAudioList(boolean deleted) {
        return AppDatabase.getInstance().audioDao.queryBuilder()
                .where(AudioDao.Properties.IsDeleted.eq(deleted))
                .list();
    }
}
