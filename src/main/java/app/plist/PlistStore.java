/*
 * Save methods build a PlistDict or PlistArray tree from model objects, and write wraps it in a
 * root dictionary beside the play position before writeRoot serializes it through the platform
 * XmlSerializer into a temporary file, which is then renamed to the target path. readPlists parses
 * with an XmlPullParser and hands the first element after the plist wrapper to the recursive
 * readValue. It then pulls the position and the requested key out of the root. savedPosition is
 * one static field shared by all reads, so a caller must take it right after its own readPlists
 * call, before another read replaces it.
 */
package app.plist;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtils;

import ltd.linfei.voicerecorderpro.module.Adjust;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.AudioSnippet;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.InsertSnippet;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;
import ltd.linfei.voicerecorderpro.module.Snippet;
import ltd.linfei.voicerecorderpro.module.Split;

/**
 * Reads and writes the app's XML property lists: the per-recording session files under the
 * recording's hidden "Current" folder (Audio, Markers, Adjust, Insert, Merges, Mix, Snippets, Splits,
 * TNotes), a folder's .Folder.plist and the Record.plist of a recording in progress.
 * <p>
 * Each file is a dictionary holding one array under its key, plus the play position ("position")
 * the editor had when it was written. readPlists returns the array and leaves that position in
 * savedPosition. Paths inside a recording's hidden folder are stored relative to it.
 */
public class PlistStore {
    /**
     * Key of the play-position entry that write adds to every root dictionary and that readPlists
     * parses back into savedPosition.
     */
    public static final String POSITION = "position";

    /**
     * Play position stored in the file read last; 0 when it had none or could not be read.
     */
    public static long savedPosition = 0L;

    /**
     * The values stored under key in the plist at path; null if the file is missing or unreadable.
     */
    public static PlistValue[] readPlists(String key, String path) {
        // Reset first, so every early return below (missing file, parse error, non-dictionary
        // root, no position entry) leaves 0 rather than a previous file's position.
        savedPosition = 0L;
        File file = new File(path);
        // Missing paths and directories give null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        PlistValue root;
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            root = null;
            // The first start tag other than plist is the root value, which readValue consumes
            // whole, so anything after it is ignored; a file holding only an empty plist element
            // leaves root null.
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                    root = readValue(parser);
                    break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // An I/O or XML error, or a malformed integer or real anywhere in the file, discards
            // the whole file.
            return null;
        }
        // Only a dictionary root is accepted; an array, a scalar or null gives null.
        if (!(root instanceof PlistDict)) {
            return null;
        }
        PlistDict dict = (PlistDict) root;
        PlistValue position = dict.entries.get(POSITION);
        if (position != null) {
            try {
                // write stores the position as an integer element that reads back as a Long, so
                // write(..., 12500) returns here as the text 12500 and then 12500; a real such as
                // 12.5 fails the parse and leaves 0.
                savedPosition = Long.parseLong(String.valueOf(position));
            } catch (NumberFormatException e) {
                savedPosition = 0L;
            }
        }
        PlistValue value = dict.entries.get(key);
        // A missing key gives null, while an empty array gives a zero-length array, so callers can
        // tell no entry from an empty list.
        if (value == null) {
            return null;
        }
        if (value instanceof PlistArray) {
            return ((PlistArray) value).array;
        }
        // A lone value is wrapped in a one-element array so callers can always loop over the
        // result.
        return new PlistValue[]{value};
    }

    /**
     * Writes array under key, with the play position, to the plist at path.
     */
    public static void write(String key, PlistArray array, String path, long position) {
        // The file is replaced by a dictionary of just this key and the position, in that order;
        // other keys the previous file held are not kept.
        PlistDict root = new PlistDict();
        root.put(key, array);
        root.set(POSITION, position);
        writeRoot(root, path);
    }

    /**
     * A path stored for the recording at audioPath, made absolute again.
     */
    public static String resolvePath(String audioPath, String storedPath) {
        // Null, empty and absolute paths come back unchanged; a relative one such as Insert/a.wav
        // is joined to the recording's hidden folder with a separator between them.
        if (storedPath == null || storedPath.isEmpty() || storedPath.startsWith(File.separator)) {
            return storedPath;
        }
        return FileUtils.getHiddenCurrentPath(audioPath) + File.separator + storedPath;
    }

    /**
     * path relative to the hidden folder of audioPath when it lies inside it.
     */
    public static String relativePath(String audioPath, String path) {
        // The trailing separator stops a sibling that only begins like the folder from matching:
        // with folder /x/H, /x/H/Insert/a.wav becomes Insert/a.wav, but /x/H2/a.wav stays absolute
        // and resolvePath later leaves it alone.
        String dir = FileUtils.getHiddenCurrentPath(audioPath) + File.separator;
        if (path != null && path.startsWith(dir)) {
            return path.substring(dir.length());
        }
        return path;
    }

    public static void saveAudioPlist(Audio audio, String path) {
        PlistDict dict = new PlistDict();
        // Each value's runtime type picks its element in writeValue: Boolean gives true or false,
        // Float or Double gives real, another Number gives integer, anything else gives string;
        // whole numbers read back as Long and reals as Double.
        dict.set("id", audio.getId());
        dict.set("name", text(audio.getName()));
        dict.set("created", audio.getCreated());
        dict.set("modified", audio.getModified());
        dict.set("deleted", audio.getDeleted());
        dict.set("original", text(audio.getOriginal()));
        dict.set("duration", audio.getDuration());
        dict.set("played", audio.getPlayed());
        dict.set("speed", audio.getSpeed());
        dict.set("pitch", audio.getPitch());
        dict.set("gain", audio.getGain());
        dict.set("language", text(audio.getLanguage()));
        dict.set("transcribed", audio.getTranscribed());
        write("audio", single(dict), path, 0L);
    }

    /**
     * Writes the folder's .Folder.plist inside the folder.
     */
    public static void saveFolder(Folder folder) {
        PlistDict dict = new PlistDict();
        dict.set("id", folder.getId());
        dict.set("name", text(folder.getName()));
        dict.set("created", folder.getCreated());
        dict.set("modified", folder.getModified());
        dict.set("deleted", folder.getDeleted());
        dict.set("original", text(folder.getOriginal()));
        dict.set("new", folder.isNew());
        // The file sits inside the folder itself; writeRoot creates the folder first if it is
        // missing.
        write("folder", single(dict), folder.getPath() + File.separator + ".Folder.plist", 0L);
    }

    /**
     * Saves the recording in progress to Record.plist so a launch after a crash can finish it; null
     * deletes the file.
     */
    public static void saveRecord(Audio audio) {
        String path = FileUtils.getRecordPlistPath();
        if (audio == null) {
            // The delete result is ignored, so a file that could not be removed stays.
            new File(path).delete();
            return;
        }
        PlistDict dict = new PlistDict();
        dict.set("id", audio.getId());
        dict.set("name", text(audio.getName()));
        dict.set("created", audio.getCreated());
        dict.set("modified", audio.getModified());
        dict.set("path", text(audio.getPath()));
        dict.set("frequency", audio.getFrequency());
        dict.set("channels", audio.getChannels());
        dict.set("bits", audio.getBits());
        dict.set("format", text(audio.getFormat()));
        write("record", single(dict), path, 0L);
    }

    public static void saveMarkers(String audioPath, List<Marker> markers) {
        // An empty list writes an empty array, which reads back as zero elements rather than null.
        PlistArray array = new PlistArray(markers.size());
        for (int i = 0; i < markers.size(); i++) {
            PlistDict dict = new PlistDict();
            dict.set("name", text(markers.get(i).name));
            dict.set("duration", markers.get(i).duration);
            array.set(i, dict);
        }
        write("markers", array, FileUtils.getMarkersPath(audioPath), 0L);
    }

    /**
     * The markers stored in the Markers.plist at markersPath; empty if there is none.
     */
    public static ArrayList<Marker> readMarkers(String markersPath) {
        ArrayList<Marker> markers = new ArrayList<>();
        // Also overwrites savedPosition as a side effect.
        PlistValue[] values = readPlists("markers", markersPath);
        if (values != null) {
            for (PlistValue value : values) {
                if (value instanceof PlistDict) {
                    PlistDict dict = (PlistDict) value;
                    try {
                        // The duration text must parse as a long: a missing entry gives the text
                        // null, and a real such as 1.5 fails too, so such an entry is dropped
                        // rather than failing the list.
                        long duration = Long.parseLong(String.valueOf(dict.entries.get("duration")));
                        markers.add(new Marker(duration, String.valueOf(dict.entries.get("name"))));
                    } catch (NumberFormatException e) {
                        // an entry without a time is skipped
                    }
                }
            }
        }
        return markers;
    }

    public static ArrayList<Marker> loadMarkers(String audioPath) {
        return readMarkers(FileUtils.getMarkersPath(audioPath));
    }

    public static void saveAdjust(String audioPath, Adjust adjust, long position) {
        PlistDict dict = new PlistDict();
        dict.set("pitch", adjust.pitch);
        dict.set("gain", adjust.gain);
        dict.set("speed", adjust.speed);
        // The editor position passed in comes back through savedPosition when this file is read.
        write("adjust", single(dict), FileUtils.getCacheFilePath(audioPath, "Adjust.plist"), position);
    }

    public static void saveInsert(String audioPath, InsertSnippet snippet, long position) {
        // A null snippet writes an empty array instead of deleting the file, so a later read
        // returns zero elements, not null.
        PlistArray array = new PlistArray(snippet == null ? 0 : 1);
        if (snippet != null) {
            PlistDict dict = new PlistDict();
            dict.set("name", text(snippet.insertName));
            // Audio and RMS paths are stored relative to the hidden folder when they lie inside
            // it, so resolvePath can rebuild them from the recording's path.
            dict.set("path", text(relativePath(audioPath, snippet.insertPath)));
            dict.set("rms", text(relativePath(audioPath, snippet.insertRMSPath)));
            dict.set("insert", snippet.insertDuration);
            dict.set("start", snippet.insertStart);
            dict.set("end", snippet.insertEnd);
            array.set(0, dict);
        }
        write("insert", array, FileUtils.getCacheFilePath(audioPath, "Insert.plist"), position);
    }

    public static void saveMerges(String audioPath, List<MergeSnippet> snippets, long position) {
        PlistArray array = new PlistArray(snippets.size());
        // One dictionary per snippet in list order, and arrays are read back item by item in that
        // same order.
        for (int i = 0; i < snippets.size(); i++) {
            MergeSnippet snippet = snippets.get(i);
            PlistDict dict = new PlistDict();
            dict.set("name", text(snippet.mergeName));
            dict.set("format", text(snippet.mergeFormat));
            dict.set("path", text(relativePath(audioPath, snippet.mergePath)));
            dict.set("size", snippet.mergeSize);
            dict.set("rms", text(relativePath(audioPath, snippet.mergeRMSPath)));
            dict.set("duration", snippet.mergeTotalDuration);
            dict.set("start", snippet.mergeStart);
            dict.set("end", snippet.mergeEnd);
            dict.set("main", snippet.isMain);
            array.set(i, dict);
        }
        write("merges", array, FileUtils.getCacheFilePath(audioPath, "Merges.plist"), position);
    }

    public static void saveMix(String audioPath, AudioSnippet snippet, long position) {
        PlistArray array = new PlistArray(snippet == null ? 0 : 1);
        if (snippet != null) {
            PlistDict dict = new PlistDict();
            dict.set("name", text(snippet.name));
            dict.set("path", text(relativePath(audioPath, snippet.path)));
            dict.set("format", text(snippet.format));
            dict.set("size", snippet.size);
            dict.set("volume", snippet.volume);
            dict.set("duration", snippet.duration);
            dict.set("start", snippet.start);
            dict.set("end", snippet.end);
            dict.set("main", snippet.main);
            dict.set("rms", text(relativePath(audioPath, snippet.rms)));
            dict.set("repeat", snippet.repeat);
            dict.set("insert", snippet.insert);
            array.set(0, dict);
        }
        write("mix", array, FileUtils.getCacheFilePath(audioPath, "Mix.plist"), position);
    }

    public static void saveSnippets(String audioPath, List<Snippet> snippets, long position) {
        PlistArray array = new PlistArray(snippets.size());
        for (int i = 0; i < snippets.size(); i++) {
            PlistDict dict = new PlistDict();
            dict.set("start", snippets.get(i).startDuration);
            dict.set("end", snippets.get(i).endDuration);
            array.set(i, dict);
        }
        write("snippets", array, FileUtils.getCacheFilePath(audioPath, "Snippets.plist"), position);
    }

    public static void saveSplits(String audioPath, List<Split> splits, long position) {
        PlistArray array = new PlistArray(splits.size());
        for (int i = 0; i < splits.size(); i++) {
            // Splits are bare scalar values, not dictionaries, so readPlists returns the durations
            // themselves as array items.
            array.set(i, PlistValue.of(splits.get(i).duration));
        }
        write("splits", array, FileUtils.getSplitsPath(audioPath), position);
    }

    private static PlistArray single(PlistDict dict) {
        PlistArray array = new PlistArray(1);
        array.set(0, dict);
        return array;
    }

    private static String text(String value) {
        // Null text is stored and read back as an empty string, not null.
        return value == null ? "" : value;
    }

    private static void writeRoot(PlistDict root, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if the folder cannot be made, opening the temporary
        // file fails and nothing is written.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The document goes to path plus .tmp first, so the target is touched only by the rename
        // after the whole document has been written.
        File tmp = new File(path + ".tmp");
        boolean written = false;
        try (OutputStream out = new FileOutputStream(tmp)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", null);
            // The DOCTYPE and version attribute give a standard XML property list; readPlists
            // skips both the DOCTYPE and the plist element.
            serializer.docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1.0");
            writeValue(serializer, root);
            serializer.endTag(null, "plist");
            serializer.endDocument();
            written = true;
        } catch (Exception e) {
            // the session file is not written; readers then find the previous one or none
        }
        // A failed write never reaches the rename; whether the write or the rename failed, the
        // temporary file is deleted and whatever was at path stays.
        if (!written || !tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    private static void writeValue(XmlSerializer serializer, PlistValue value) throws Exception {
        // Recursive: a dictionary writes each key element followed by its value in insertion
        // order, and an array writes its items in index order.
        if (value instanceof PlistDict) {
            serializer.startTag(null, "dict");
            for (java.util.Map.Entry<String, PlistValue> entry : ((PlistDict) value).entries.entrySet()) {
                serializer.startTag(null, "key").text(entry.getKey()).endTag(null, "key");
                writeValue(serializer, entry.getValue());
            }
            serializer.endTag(null, "dict");
        } else if (value instanceof PlistArray) {
            serializer.startTag(null, "array");
            for (PlistValue item : ((PlistArray) value).array) {
                writeValue(serializer, item);
            }
            serializer.endTag(null, "array");
        } else {
            // A null item, such as an unset PlistArray slot, is written as an empty string and
            // reads back as one.
            Object v = value == null ? null : value.value;
            if (v instanceof Boolean) {
                serializer.startTag(null, (Boolean) v ? "true" : "false").endTag(null, (Boolean) v ? "true" : "false");
            } else if (v instanceof Float || v instanceof Double) {
                serializer.startTag(null, "real").text(String.valueOf(v)).endTag(null, "real");
            } else if (v instanceof Number) {
                serializer.startTag(null, "integer").text(String.valueOf(v)).endTag(null, "integer");
            } else {
                serializer.startTag(null, "string").text(v == null ? "" : String.valueOf(v)).endTag(null, "string");
            }
        }
    }

    /**
     * Reads the value whose start tag the parser is on, leaving it on that value's end tag.
     */
    private static PlistValue readValue(XmlPullParser parser) throws Exception {
        // Each branch ends with the parser on this element's end tag, which the container loops
        // rely on.
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                PlistDict dict = new PlistDict();
                String key = null;
                // Each nested value consumes its own end tag, so the first end tag seen at this
                // level is the dictionary's own; whitespace between elements is skipped, each
                // value goes under the key read just before it, and a repeated key replaces the
                // earlier value.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else {
                        dict.put(key, readValue(parser));
                    }
                }
                return dict;
            }
            case "array": {
                // Items are gathered in a list because the count is unknown until the array's end
                // tag, then copied into a fixed-size PlistArray.
                List<PlistValue> items = new ArrayList<>();
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        items.add(readValue(parser));
                    }
                }
                PlistArray array = new PlistArray(items.size());
                for (int i = 0; i < items.size(); i++) {
                    array.set(i, items.get(i));
                }
                return array;
            }
            case "true":
            case "false":
                parser.next();
                return new PlistValue("true".equals(tag));
            case "integer":
                // Surrounding whitespace is trimmed; a non-numeric value throws, and readPlists
                // then returns null for the whole file.
                return new PlistValue(Long.parseLong(parser.nextText().trim()));
            case "real":
                return new PlistValue(Double.parseDouble(parser.nextText().trim()));
            default:
                // string and any other tag are read as text; an element with child elements makes
                // nextText throw, failing the whole read.
                return new PlistValue(parser.nextText());
        }
    }
}
