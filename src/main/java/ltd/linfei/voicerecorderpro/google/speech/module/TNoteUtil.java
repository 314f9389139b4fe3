/*
 * Converts a recording's transcript between two forms. The JSON form holds bodies of word
 * contents, each with millisecond times and marker spans relative to that word. The TNote form
 * holds one concatenated transcript string, timed words in seconds with character offsets into it,
 * and absolute marker ranges. parseTNotes prefers the JSON file and otherwise reads the plist
 * file, realigns each note's words with initTWordsPosition, then writes JSON so later calls take
 * the JSON path. saveTNotesToJsonFile reverses getTNoteList, and file read and write failures are
 * caught and swallowed.
 */
package ltd.linfei.voicerecorderpro.google.speech.module;

import common.FileValidator;

import android.os.ParcelFileDescriptor;

import app.plist.PlistStore;

import app.util.AppConstants;
import app.util.FileUtils;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ltd.linfei.voicerecorderpro.google.speech.module.json.Body;
import ltd.linfei.voicerecorderpro.google.speech.module.json.Content;
import ltd.linfei.voicerecorderpro.google.speech.module.json.Marker;
import ltd.linfei.voicerecorderpro.google.speech.module.json.Transcript;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TMarker;
import ltd.linfei.voicerecorderpro.google.speech.module.plist.TNote;

import app.plist.PlistArray;
import app.plist.PlistDict;
import app.plist.PlistValue;

import app.speech.model.TimedWord;

/**
 * All members are static and keep no shared state, so calls may come in any order; each result
 * depends only on its arguments and the files.
 */
public class TNoteUtil {

    public static boolean exist(String filePath) {
        return FileValidator.exists(filePath);
    }

    /**
     * Builds one TNote per body that has content; bodies with null or empty content are skipped,
     * and a null transcript yields an empty list, never null.
     */
    private static List<TNote> getTNoteList(Transcript transcript) {
        List<TNote> tNoteList = new ArrayList<>();
        if (transcript == null || transcript.body == null || transcript.body.isEmpty()) {
            return tNoteList;
        }
        for (Body body : transcript.body) {
            if (body.content == null || body.content.isEmpty()) {
                continue;
            }
            List<TimedWord> tWordList = new ArrayList<>(); // transcript文本每个单词的开始时间, 结束时间
            StringBuilder transcriptBuilder = new StringBuilder(); // transcript文本
            // markerStart is an absolute character offset into this body's transcript; markerEnded
            // tells whether a marker span is still open across words.
            int markerStart = 0;
            int wordPosition = 0;
            boolean markerEnded = true;
            List<TMarker> tMarkerList = new ArrayList<>();
            for (int i = 0; i < body.content.size(); i++) {
                Content content = body.content.get(i);
                // Contents of any other type add no text and neither open nor close a marker.
                if ("word".equals(content.type)) {  // type为word.
                    // word
                    TimedWord tWord = new TimedWord(content.text,
                            ((float)content.beginTime / 1000),
                            ((float)content.endTime / 1000));
                    // Words are joined with no separator, so each word's position is the sum of
                    // the earlier word lengths: "Hello" gets 0 and "World" gets 5.
                    tWord.position = wordPosition;
                    wordPosition += tWord.word.length();
                    tWordList.add(tWord);
                    transcriptBuilder.append(tWord.word);
                    // marker
                    if (content.marker != null && !content.marker.isEmpty()) {  // 找到标记.
                        for (Marker marker : content.marker) {
                            String.format("标记: (%s, %s)%n", marker.location, marker.length);
                            int flag = AppConstants.flag;
                            // Only the first marker seen while no span is open sets the start;
                            // later markers extend the same span until it is closed.
                            if (markerEnded) {  // 发现未结束的标记.
                                markerEnded = false;
                                markerStart = tWord.position + marker.location;
                                String.format("标记开始: %s%n", markerStart);
                            }
                            String.format("\"%s\"(%s): marker(%s, %s)%n", content.text, content.text.length(), marker.location, marker.length);
                            // A span closes inside this word when it ends before the word's last
                            // character, or when it reaches the word end and this is the last
                            // content. Example: with "Hello"(0) marked (0,5) and "World"(5) marked
                            // (0,3), the span opens at 0, stays open because 0+5 is not below 5,
                            // then closes at 5+0+3=8, giving TMarker(0,8).
                            if (i == body.content.size() - 1 && marker.location + marker.length <= tWord.word.length()
                                    || marker.location + marker.length < tWord.word.length()) {  //有结束标记在当前单词内, 在此结束
                                int markerEnd = tWord.position + marker.location + marker.length;
                                String.format("标记在当前字词内结束: %s%n", markerEnd);
                                tMarkerList.add(new TMarker(markerStart, markerEnd));
                                markerEnded = true;
                                String.format("addMarker(%s, %s): \"%s\"%n", markerStart, markerEnd, transcriptBuilder.substring(markerStart, markerEnd));
                            }
                        }
                    } else if (!markerEnded) {  // 未找到标记, 但是发现未结束的标记, 在上个单词结束.
                        markerEnded = true;
                        int markerEnd = tWord.position;
                        String.format("标记在上一字词结尾结束: %s%n", markerEnd);
                        int flag = AppConstants.flag;
                        tMarkerList.add(new TMarker(markerStart, markerEnd));
                        String.format("addMarker(%s, %s): \"%s\"%n", markerStart, markerEnd, transcriptBuilder.substring(markerStart, markerEnd));
                    }
                }
            }
            tNoteList.add(new TNote(transcriptBuilder.toString(), tWordList, tMarkerList));
        }
        return tNoteList;
    }

    public static String getTNotesJsonPath(String FILE_PATH) { return FileUtils.getTNotesJsonPath(FILE_PATH); }

    public static String getTNotesPlistPath(String FILE_PATH) {
        return FileUtils.getTNotesPlistPath(FILE_PATH);
    }

    /**
     * Returns null when the file is missing, when reading or parsing throws, or when the read
     * returns no bytes, since Gson returns null for a null string.
     */
    private static Transcript getTranscript(String filePath) {
        Transcript transcript = null;
        if (TNoteUtil.exist(filePath)) {
            try (ParcelFileDescriptor pfd = FileUtils.openReadDescriptor(filePath);
                 FileInputStream in = new FileInputStream(pfd.getFileDescriptor())){
                // The buffer is sized from available(), and the bytes are decoded with the
                // platform default charset.
                byte[] buffer = new byte[in.available()];
                String transcriptJson = in.read(buffer) > 0 ? new String(buffer) : null;
                Gson gson = new Gson();
                transcript = gson.fromJson(transcriptJson, Transcript.class);
            } catch (Exception ex) {
                int flag = AppConstants.flag;
            }
        }
        return transcript;
    }

    /**
     * Realigns tNote.tWordList against tNote.transcript. Each word is matched case-insensitively
     * at the cursor or up to two characters past it. Transcript text no word accounts for is kept
     * as zero-duration filler words. Then the list and the transcript are replaced by the rebuilt
     * versions, and the new transcript is the concatenation of the emitted words. Any exception,
     * such as a substring past the transcript end, leaves the note unchanged, because the
     * replacement happens only at the end.
     */
    public static void initTWordsPosition(TNote tNote) {
        try {
            List<TimedWord> newTWordList = new ArrayList<>(); // transcript文本每个单词的开始时间, 结束时间
            StringBuilder newTranscriptBuilder = new StringBuilder(); // transcript文本
            int wordPos = 0, notFindStart = -1, notFindEnd = -1;
            for (int i = 0;i < tNote.tWordList.size(); i++) {
                TimedWord timedWord = tNote.tWordList.get(i);
                boolean find = true;
                int limit = 3;
                int needForwardPosition = 0;
                // Offsets 0, 1 and 2 from the starting cursor are tried; the third mismatch leaves
                // wordPos three past the start with needForwardPosition at 3 and stops the search.
                while (!timedWord.word.equalsIgnoreCase(
                        tNote.transcript.substring(wordPos, wordPos + timedWord.word.length()))) { // 计算word看是否和transcript某处一致.
                    wordPos++;
                    needForwardPosition++;
                    if (needForwardPosition >= limit) {
                        find = false;
                        String.format("没有找到字词: %s%n", timedWord.word);
                        int flag = AppConstants.flag;
                        break;
                    }
                }
                if (find) {
                    timedWord.position = wordPos;
                    String.format("找到字词[%s, %s]: %s%n", wordPos, timedWord.position + timedWord.word.length(), timedWord.word);
                    int flag = AppConstants.flag;
                    wordPos += timedWord.word.length();
                    // A pending unmatched span is emitted before this word. If its end was never
                    // set, it ends where this word's search began.
                    if (notFindStart != -1) {
                        if (notFindEnd == -1) {
                            notFindEnd = timedWord.position - needForwardPosition;
                            String.format("notFindStart != -1, notFindEnd = -1, 设置notFindEnd: %s", notFindEnd);
                        }
                        String.format("notFindStart: %s, notFindEnd: %s", notFindStart, notFindEnd);
                        String word = tNote.transcript.substring(notFindStart, notFindEnd);
                        String.format("未匹配字词: %s%n", word);
                        // Filler words get zero duration at the start time of the matched word
                        // that follows them.
                        TimedWord newTWord = new TimedWord(word, timedWord.start, timedWord.start);
                        newTWord.position = notFindStart;
                        newTWordList.add(newTWord);
                        newTranscriptBuilder.append(newTWord.word);

                        notFindStart = -1;
                        notFindEnd = -1;
                    }
                    // Characters skipped before the match become an extra filler word. For "Hello
                    // world", "Hello" matches at 0 and the cursor goes to 5. "world" then matches
                    // one step later at 6, so substring(11-5-1, 11-5) = " " is inserted between
                    // the two words.
                    if (needForwardPosition > 0) { //发现transcript中存在的未匹配字词, 将它保存进TNote中
                        String.format("发现transcript中存在的未匹配字词%n");
                        int substringStart = wordPos - timedWord.word.length() - needForwardPosition;
                        int substringEnd = wordPos - timedWord.word.length();
                        String.format("substring(%s, %s), ", substringStart, substringEnd);

                        String extWord = tNote.transcript.substring(substringStart, substringEnd);
                        String.format("extWord: \"%s\"%n", extWord);
                        float sFloat = (i - 1 >= 0) ? tNote.tWordList.get(i - 1).end : timedWord.start;
                        TimedWord extTWord = new TimedWord(extWord, timedWord.start, timedWord.start);
                        extTWord.position = substringStart;
                        String.format("extTWord[%s]: \"%s\", pl[%s - %s]%n", i, extTWord.word,
                                extTWord.position, extTWord.position + extTWord.word.length());
                        newTWordList.add(extTWord);
                        newTranscriptBuilder.append(extTWord.word);
                    }
                    newTWordList.add(timedWord);
                    newTranscriptBuilder.append(timedWord.word);
                } else {
                    // After a failed search wordPos sits three past the start; subtracting 2
                    // leaves it one past the start, so the next word's search begins one character
                    // further on.
                    needForwardPosition--;
                    String.format("未找到字词: %s, wordPos-=%s%n", timedWord.word, needForwardPosition);
                    int flag = AppConstants.flag;
                    wordPos -= needForwardPosition;
                    if (notFindStart == -1) {
                        // wordPos - 1 is where this failed search began, which marks the start of
                        // the unmatched text.
                        notFindStart = wordPos - 1;
                        String.format("notFindStart == -1, 设置notFindStart = %s", notFindStart);
                    } else {
                        String.format("notFindStart == %s, notFindEnd = %s", notFindStart, wordPos);
                        notFindEnd = wordPos;
                    }
                }
            }

            tNote.tWordList.clear();
            tNote.tWordList.addAll(newTWordList);
            tNote.transcript = newTranscriptBuilder.toString();
        } catch (Exception er) {
            int flag = AppConstants.flag;
        }
    }

    /**
     * Always returns a non-null list, which is empty when neither file exists or the plist yields
     * no notes.
     */
    public static List<TNote> parseTNotes(String FILE_PATH) {
        List<TNote> tNoteList;

        String TNOTES_JSON_PATH = getTNotesJsonPath(FILE_PATH);
        if (exist(TNOTES_JSON_PATH)) {
            int flag = AppConstants.flag;
            tNoteList = parseTNotesJson(TNOTES_JSON_PATH);
        } else {
            int flag = AppConstants.flag;
            String TNOTES_PLIST_PATH = getTNotesPlistPath(FILE_PATH);
            if (exist(TNOTES_PLIST_PATH)) {
                tNoteList = new ArrayList<>();
                // Each entry of the "tnotes" array is cast to a dictionary. Numbers are parsed
                // from the string form of each value, so a value that doesn't parse throws
                // NumberFormatException, which isn't caught here.
                PlistValue[] tNoteValues = PlistStore.readPlists("tnotes", FileUtils.getTNotesPlistPath(FILE_PATH));
                if (tNoteValues != null) {
                    for (PlistValue tNoteValue : tNoteValues) {
                        PlistDict p = (PlistDict) tNoteValue;
                        String transcriptValue = String.valueOf(p.entries.get("transcript"));
                        // The note-level start and end are parsed, which checks they are numeric,
                        // but they are not stored in the TNote.
                        float startFloat = Float.parseFloat(String.valueOf(p.entries.get("start")));
                        float endFloat = Float.parseFloat(String.valueOf(p.entries.get("end")));
                        String.format("transcript: [%s, %s]%s", startFloat, endFloat, transcriptValue);
                        int noteFlag = AppConstants.flag;
                        List<TimedWord> twordList = new ArrayList<>();
                        PlistValue twordValue = p.entries.get("twords");
                        if (twordValue != null) {
                            // Times from the plist are in seconds; word positions are filled in
                            // later by initTWordsPosition.
                            for (PlistValue item : ((PlistArray) twordValue).array) {
                                PlistDict p1 = (PlistDict) item;
                                String wordValue = String.valueOf(p1.entries.get("word"));
                                float start = Float.parseFloat(String.valueOf(p1.entries.get("start")));
                                float end = Float.parseFloat(String.valueOf(p1.entries.get("end")));
                                String.format("tword: [%s, %s]%s", start, end, wordValue);
                                int wordFlag = AppConstants.flag;
                                TimedWord timedWord = new TimedWord(wordValue, start, end);
                                twordList.add(timedWord);
                            }
                        }
                        List<TMarker> tMarkerList = new ArrayList<>();
                        PlistValue tmarkerValue = p.entries.get("tmarkers");
                        if (tmarkerValue != null) {
                            for (PlistValue item : ((PlistArray) tmarkerValue).array) {
                                PlistDict p1 = (PlistDict) item;
                                // Marker start and end are integer character offsets into the
                                // note's transcript.
                                int start = Integer.parseInt(String.valueOf(p1.entries.get("start")));
                                int markerFlag = AppConstants.flag;
                                int end = Integer.parseInt(String.valueOf(p1.entries.get("end")));
                                String.format("tmarker: [%s, %s]", start, end);
                                TMarker tMarker = new TMarker(start, end);
                                tMarkerList.add(tMarker);
                            }
                        }
                        TNote tNote = new TNote(transcriptValue, twordList, tMarkerList);
                        tNoteList.add(tNote);
                    }
                }
                // Words are aligned first because saveTNotesToJsonFile relies on each word's
                // position to split markers. Writing the JSON makes the next call read that file
                // instead of the plist.
                if (!tNoteList.isEmpty()) {
                    for (TNote t : tNoteList) {
                        initTWordsPosition(t);
                    }
                    int saveFlag = AppConstants.flag;
                    saveTNotesToJsonFile(TNOTES_JSON_PATH, tNoteList);
                }
            } else {
                tNoteList = new ArrayList<>();
            }
        }
        return tNoteList;
    }

    private static List<TNote> parseTNotesJson(String filePath) {
        Transcript transcript = getTranscript(filePath);
        return getTNoteList(transcript);
    }

    /**
     * Writes one body per TNote and one "word" content per timed word. Seconds become milliseconds
     * by a truncating cast, so 1.2345 s gives 1234. Each absolute marker range is clipped to the
     * word's range [position, position + length) and stored as a location and length relative to
     * that word. Write errors are swallowed, so callers cannot tell whether the file was written.
     */
    public static void saveTNotesToJsonFile(String filePath, List<TNote> tNoteList) {
        Transcript transcript = new Transcript("asr", "1", new ArrayList<>());
        for (TNote tNote : tNoteList) {
            // Markers are copied so the sort below does not reorder the note's own list.
            List<TMarker> tMarkerList = new ArrayList<>();
            for (TMarker tMarker : tNote.tMarkerList) {
                tMarkerList.add(new TMarker(tMarker.start, tMarker.end));
            }

            String.format("处理段落: %s%n", tNote.transcript);
            int flag = AppConstants.flag;
            Body body = new Body();
            for (TimedWord word : tNote.tWordList) {
                Content c = new Content("word", word.word, (long)(word.start * 1000), (long)(word.end * 1000), new ArrayList<>());
                if (!tMarkerList.isEmpty()) {
                    // 按照 tMarkerList 的 start 位置升序, 排列.
                    Collections.sort(tMarkerList, new Comparator<TMarker>() {
                        @Override
                        public int compare(TMarker o1, TMarker o2) {
                            return o1.start - o2.start;
                        }
                    });
                    for (TMarker tMarker : tMarkerList) {
                        // Empty or reversed ranges are ignored.
                        if (tMarker.end > tMarker.start) { // 只处理start < end的标记.
                            // 进行标记处理.
                            int lStart = word.position;
                            int lEnd = word.position + word.word.length();
                            String.format("处理标记: word[%s, %s]\"%s\" ,marker[%s, %s]%n", lStart, lEnd, c.text, tMarker.start, tMarker.end);
                            int markerFlag = AppConstants.flag;

                            int markerRealStart = -1, markerRealEnd = -1;
                            // Three overlap cases follow: the marker covers the whole word, it
                            // starts inside the word, or it ends inside the word. Anything else
                            // leaves both values at -1, and the word gets no marker. Example: with
                            // "World" at [5,10) and marker [0,8), only the third case holds,
                            // giving real range [5,8].
                            if (tMarker.start <= lStart && tMarker.end >= lEnd) {
                                markerRealStart = lStart;
                                markerRealEnd = lEnd;
                            } else if (tMarker.start > lStart && tMarker.start < lEnd) {
                                markerRealStart = tMarker.start;
                                if (tMarker.end > lEnd) {
                                    markerRealEnd = lEnd;
                                } else {
                                    markerRealEnd = tMarker.end;
                                }
                            } else if (tMarker.end > lStart && tMarker.end < lEnd) {
                                markerRealStart = lStart;
                                markerRealEnd = tMarker.end;
                            }

                            if (markerRealStart != -1 && markerRealEnd != -1) {
                                // relEnd is a length, not an end offset: for the [5,8] example it
                                // yields Marker(0,3). That is the shape getTNoteList reads back
                                // into TMarker(0,8).
                                int relStart = markerRealStart - word.position;
                                int relEnd = markerRealEnd - markerRealStart;
                                c.marker.add(new Marker(relStart, relEnd));
                                String.format("添加标记: \"%s\"[%s, %s] = \"%s\"%n", c.text, relStart, relEnd, c.text.substring(relStart, relStart + relEnd));
                            }
                        }
                    }
                }
                body.content.add(c);
            }
            transcript.body.add(body);
        }

        // Save the transcript to a JSON file
        Gson gson = new Gson();
        // The JSON is written through an OutputStreamWriter using the platform default charset,
        // which matches how getTranscript decodes it.
        String json = gson.toJson(transcript);
        int flag = AppConstants.flag;
        try (ParcelFileDescriptor pfd = FileUtils.openWriteDescriptor(filePath);
             FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
             Writer writer = new OutputStreamWriter(fos)) {
            writer.write(json);
            writer.flush();
            String.format("保存tNoteList到json文件成功: %s", filePath);
        } catch (Exception er) {
            int errorFlag = AppConstants.flag;
        }
    }
}
