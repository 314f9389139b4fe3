package session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TMarker;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;
import ltd.linfei.voicerecorderpro.module.Folder;

import app.speech.model.TimedWord;

/**
 * State kept across process restarts in the app's private files: the scanned folder map (so a
 * launch need not walk the storage again) and the transcript of the recording in progress with
 * its not yet charged transcription time (so a launch after a crash can save it).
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

    public void setNoteList(List<NoteEntry> noteList) {
        state.tNoteList = noteList;
        save(state);
    }

    public long getUnpaidMs() {
        return state.unpaidMs;
    }

    public static class State implements Serializable {
        public final HashMap<String, Folder> folderMap = new HashMap<>();
        /**
         * Id of the recording the transcript belongs to; -1 for none.
         */
        public long audioId = -1L;
        public List<NoteEntry> tNoteList = new ArrayList<>();
        /**
         * Transcription time used but not yet charged, in ms.
         */
        public long unpaidMs;
    }

    /**
     * One paragraph of the transcript in progress.
     */
    public static class NoteEntry implements Serializable {
        public String transcript;
        public List<TimedWord> words = new ArrayList<>();
        public List<TMarker> markers = new ArrayList<>();

        public TNote toTNote() {
            return new TNote(transcript, words, markers);
        }
    }
}
