package session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.module.Folder;

import transcript.ChangeListener;

/**
 * State kept across process restarts in the app's private files: the scanned folder map, so a
 * launch need not walk the storage again.
 */
public class AppSession {
    public static final String FILE_NAME = "app_session.dat";

    private static AppSession instance;

    public final State state;
    /**
     * Told when the saved state is dropped; may be null.
     */
    public ChangeListener listener;

    private AppSession(State state) {
        this.state = state;
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession(load());
        }
        return instance;
    }

    private static File file() {
        return new File(MyApplication.instance.getFilesDir(), FILE_NAME);
    }

    private static State load() {
        File file = file();
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (State) in.readObject();
            } catch (Exception e) {
                // an unreadable state starts over
            }
        }
        return new State();
    }

    public synchronized void save(State state) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(state);
        } catch (Exception e) {
            // not saved; the next launch scans the storage again
        }
    }

    public static class State implements Serializable {
        public final HashMap<String, Folder> folderMap = new HashMap<>();
    }
}
