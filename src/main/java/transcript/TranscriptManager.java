package transcript;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.speech.model.TimedWord;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TMarker;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;

/**
 * Cache of the live transcript of the recording in progress, kept in the app's private files so
 * that a launch after a crash can save it with the recovered recording, with the transcription
 * time used but not yet charged.
 */
public class TranscriptManager {
    public static final String FILE_NAME = "transcript_cache.dat";

    private static TranscriptManager instance;

    public final State state;

    private TranscriptManager(State state) {
        this.state = state;
    }

    public static synchronized TranscriptManager getInstance() {
        if (instance == null) {
            instance = new TranscriptManager(load());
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
                // an unreadable cache holds no transcript
            }
        }
        return new State();
    }

    public synchronized void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(state);
        } catch (Exception e) {
            // not saved; the transcript is lost with the process
        }
    }

    public void setNoteList(List<NoteEntry> noteList) {
        state.tNoteList = noteList;
        save();
    }

    /**
     * Keeps the finished notes of the live transcript (floatingwindow.SpeechSession).
     */
    public void saveNotes(List<TNote> notes) {
        List<NoteEntry> entries = new ArrayList<>();
        for (TNote note : notes) {
            NoteEntry entry = new NoteEntry();
            entry.transcript = note.transcript;
            entry.words = new ArrayList<>(note.tWordList);
            entry.markers = new ArrayList<>(note.tMarkerList);
            entries.add(entry);
        }
        setNoteList(entries);
    }

    /**
     * Transcription time used so far and not yet charged, in ms.
     */
    public void saveTime(long usedMs) {
        state.unpaidMs = usedMs;
        save();
    }

    public long getUnpaidMs() {
        return state.unpaidMs;
    }

    public static class State implements Serializable {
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
     * One paragraph of the transcript.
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
