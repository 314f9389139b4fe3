/*
 * Describes one recording in two layouts: older public fields, all marked deprecated, and newer
 * private fields plus values held through inherited setters. The path constructor fills both
 * layouts from a file on disk. getMigrationAudio builds a fresh Audio in the newer layout from the
 * deprecated fields, taking a caller-given time where the old record lacks one and deriving the
 * display name and original path. deepCopy copies only deprecated fields. Each getter and setter
 * touches only its own field, so a value written in one layout is not seen through the other.
 */
package ltd.linfei.voicerecorderpro.module;

import android.text.TextUtils;

import callbacks.MiscUtils;

import settings.SettingsHelper;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import app.util.TimeFormatter;

public class Audio extends ListItem {

    /* ++++++++++++++++++++++++++++ DEPRECATED ++++++++++++++++++++++++++++ */

    @Deprecated
    public Long audioId;
    /**
     * Name without extension; when it is empty, getDisplayName falls back to formatting audioId.
     */
    @Deprecated
    public String audioName;
    @Deprecated
    public String audioFormat;
    @Deprecated
    public String filePath;
    @Deprecated
    public long fileSize = 0;
    /**
     * May be null; getMigrationAudio then uses its modified argument as the created time.
     */
    @Deprecated
    public Date addTime;
    @Deprecated
    public long audioDuration = 0;
    @Deprecated
    public boolean isPlayed = false;
    @Deprecated
    public boolean isAlert = false;
    @Deprecated
    public boolean isAlertComplete = false;
    @Deprecated
    public Date alertTime;

    @Deprecated
    public int isAlertStyle;
    /**
     * Only with a non-null deleteTime does migration keep a deletion time; the flag alone still
     * produces an original path.
     */
    @Deprecated
    public boolean isDeleted = false;
    @Deprecated
    public Date deleteTime;

    /**
     * Migration copies sampleRate, bitsPerSample and channel into frequency, bits and channels.
     */
    @Deprecated
    public int sampleRate;      //frequency
    @Deprecated
    public int bitsPerSample;   //bits
    @Deprecated
    public int channel;
    /**
     * Filled by the path constructor from the file's last-modified time; getMigrationAudio ignores
     * it and uses its argument.
     */
    @Deprecated
    public long modifiedTime;   //modified time
    @Deprecated
    public String languageCode;
    @Deprecated
    public long createdTime;
    @Deprecated
    public long deletedTime;
    @Deprecated
    public String origPath;

    /**
     * Same defaults as Adjust, pitch and gain 0 and speed 1; migration copies them into pitch,
     * gain and speed.
     */
    @Deprecated
    public float audioPitch = (float) 0.0;
    @Deprecated
    public float audioGain = (float) 0.0;
    @Deprecated
    public float audioSpeed = (float) 1.0;

    /**
     * deepCopy copies neither this nor isAlertFragment nor isPlaying, so copies start with their
     * defaults.
     */
    @Deprecated
    public boolean checkedState = false;
    @Deprecated
    public boolean isAlertFragment = false;

    /**
     * Read by isPlaying() and written by setPlaying(int); kept apart from the boolean playing used
     * by getPlaying and setPlaying(boolean).
     */
    @Deprecated
    public int isPlaying = 0;

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */

    private static final long serialVersionUID = -2444202940630910626L;

    private boolean played = false;
    /**
     * Defaults match the deprecated trio: speed 1, pitch and gain 0.
     */
    private float speed = 1.0f;
    private float pitch = 0;
    private float gain = 0;
    private String language;
    private int channels;
    private int frequency;
    private int bits;
    private String format;
    private boolean transcribed = false;
    private boolean playing = false;
    private long duration;

    public Audio() {
    }

    /**
     * Fills only deprecated fields; modifiedTime, languageCode, the newer fields and inherited
     * values keep their defaults, so getMigrationAudio is needed for the newer layout.
     */
    public Audio(Long audioId, String audioName, String audioFormat, String filePath, long fileSize, long audioDuration, Date addTime, boolean isPlayed, boolean isAlert, Date alertTime, boolean isAlertComplete, int isAlertStyle, boolean isDeleted, Date deleteTime, int sampleRate, int bitsPerSample, int channel, float audioPitch, float audioGain, float audioSpeed) {
        this.audioId = audioId;
        this.audioName = audioName;
        this.audioFormat = audioFormat;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.audioDuration = audioDuration;
        this.addTime = addTime;
        this.isPlayed = isPlayed;
        this.isAlert = isAlert;
        this.alertTime = alertTime;
        this.isAlertComplete = isAlertComplete;
        this.isAlertStyle = isAlertStyle;
        this.isDeleted = isDeleted;
        this.deleteTime = deleteTime;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channel = channel;
        this.audioPitch = audioPitch;
        this.audioGain = audioGain;
        this.audioSpeed = audioSpeed;
    }

    /**
     * Reads the file once for size and last-modified time (java.io.File reports 0 for both when
     * the file is missing) and writes each value into both layouts. A file name without a dot
     * makes lastIndexOf return -1, and substring(0, -1) then throws
     * StringIndexOutOfBoundsException.
     */
    public Audio(String path) {
        filePath = path;
        File file = new File(path);
        fileSize = file.length();
        modifiedTime = file.lastModified();
        // Cuts at the last dot, so "take.2.m4a" gives the name "take.2".
        audioName = file.getName().substring(0, file.getName().lastIndexOf("."));
        // Takes the text after the last dot of the whole path, e.g. "/rec/Memo.m4a" gives "M4A";
        // Locale.ROOT keeps the uppercasing the same under any device locale.
        audioFormat = path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
        setPath(path);
        setSize(file.length());
        setNum(1);
        setModified(file.lastModified());
        setName(file.getName().substring(0, file.getName().lastIndexOf(".")));
        setFormat(path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT));
    }

    /* ************************************************************************************************************ */
    /* ****************************************** Convention / Conversion ***************************************** */

    public Audio getMigrationAudio(long modified) {
        // Builds a separate object, so this deprecated record is left unchanged.
        Audio audio = new Audio();

        audio.setId(audioId);
        // Uses the display name, so a record with an empty name gets its id formatted by
        // TimeFormatter.recordNameFormat.
        audio.setName(getDisplayName());
        // Created time is addTime in milliseconds, or the modified argument when addTime is null.
        audio.setCreated(addTime != null ? addTime.getTime() : modified);
        // Keeps modified from falling before created: created 5000 with modified 3000 gives 5000;
        // with addTime null both equal the argument.
        audio.setModified(Math.max(audio.getCreated(), modified));
        // Keeps a deletion time only when the record is flagged deleted and has a deleteTime;
        // otherwise 0, including deleted records with no time.
        audio.setDeleted(isDeleted && deleteTime != null ? deleteTime.getTime() : 0);
        // Deleted records get an original path from a builder holding the settings directory, a
        // separator, the display name and a dot, passed with audioFormat and Locale.ROOT to
        // MiscUtils.appendLowerCase; other records get an empty string.
        audio.setOriginal(isDeleted ? MiscUtils.appendLowerCase(audioFormat, Locale.ROOT,
                new StringBuilder().append(SettingsHelper.getDirectory()).append(File.separator)
                        .append(getDisplayName()).append(".")) : "");
        audio.setDuration(audioDuration);
        audio.setPlayed(isPlayed);
        audio.setSpeed(audioSpeed);
        audio.setPitch(audioPitch);
        audio.setGain(audioGain);
        // Language always starts empty here; languageCode is not carried over.
        audio.setLanguage("");
        audio.setFormat(audioFormat);
        audio.setFrequency(sampleRate);
        audio.setBits(bitsPerSample);
        audio.setChannels(channel);
        // filePath and fileSize go to the inherited path and size unchanged.
        audio.setPath(filePath);
        audio.setSize(fileSize);
        audio.setNum(1);

        return audio;
    }

    /**
     * Copies exactly the twenty fields the long constructor sets. The Date fields addTime,
     * alertTime and deleteTime are shared references, so mutating one Date object changes it in
     * both copies.
     */
    @Deprecated
    public Audio deepCopy() {
        Audio audio = new Audio();
        audio.audioId = this.audioId;
        audio.audioName = this.audioName;
        audio.audioFormat = this.audioFormat;
        audio.filePath = this.filePath;
        audio.fileSize = this.fileSize;
        audio.audioDuration = this.audioDuration;
        audio.addTime = this.addTime;
        audio.isPlayed = this.isPlayed;
        audio.isAlert = this.isAlert;
        audio.alertTime = this.alertTime;
        audio.isAlertComplete = this.isAlertComplete;
        audio.isAlertStyle = this.isAlertStyle;
        audio.isDeleted = this.isDeleted;
        audio.deleteTime = this.deleteTime;
        audio.sampleRate = this.sampleRate;
        audio.bitsPerSample = this.bitsPerSample;
        audio.channel = this.channel;
        audio.audioPitch = this.audioPitch;
        audio.audioGain = this.audioGain;
        audio.audioSpeed = this.audioSpeed;
        return audio;
    }

    @Deprecated
    public Long getAudioId() {
        return this.audioId;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one switches to the formatted audioId.
     */
    @Deprecated
    public String getDisplayName() {
        return !TextUtils.isEmpty(audioName)
                ? audioName
                : TimeFormatter.recordNameFormat.format(audioId);
    }

    @Deprecated
    public String getAudioName() {
        return this.audioName;
    }

    @Deprecated
    public String getAudioFormat() {
        return this.audioFormat;
    }

    @Deprecated
    public String getFilePath() {
        return this.filePath;
    }

    @Deprecated
    public long getFileSize() {
        return this.fileSize;
    }

    @Deprecated
    public Date getAddTime() {
        return this.addTime;
    }

    @Deprecated
    public long getAudioDuration() {
        return this.audioDuration;
    }

    @Deprecated
    public boolean getIsPlayed() {
        return this.isPlayed;
    }

    @Deprecated
    public boolean getIsAlert() {
        return this.isAlert;
    }

    @Deprecated
    public Date getAlertTime() {
        return this.alertTime;
    }

    @Deprecated
    public boolean getIsAlertComplete() {
        return this.isAlertComplete;
    }

    @Deprecated
    public int getIsAlertStyle() {
        return this.isAlertStyle;
    }

    @Deprecated
    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    @Deprecated
    public Date getDeleteTime() {
        return this.deleteTime;
    }

    @Deprecated
    public String getLanguageCode() {
        return this.languageCode;
    }

    @Deprecated
    public int getSampleRate() {
        return this.sampleRate;
    }

    @Deprecated
    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    @Deprecated
    public int getChannel() {
        return this.channel;
    }

    @Deprecated
    public float getAudioPitch() {
        return this.audioPitch;
    }

    @Deprecated
    public float getAudioGain() {
        return this.audioGain;
    }

    @Deprecated
    public float getAudioSpeed() {
        return this.audioSpeed;
    }

    @Deprecated
    public boolean getCheckedState() {
        return this.checkedState;
    }


    @Deprecated
    public void setAudioId(Long audioId) {
        this.audioId = audioId;
    }

    @Deprecated
    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    @Deprecated
    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    @Deprecated
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Deprecated
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Deprecated
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    @Deprecated
    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    @Deprecated
    public void setIsPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    @Deprecated
    public void setIsAlert(boolean isAlert) {
        this.isAlert = isAlert;
    }

    @Deprecated
    public void setAlertTime(Date alertTime) {
        this.alertTime = alertTime;
    }

    @Deprecated
    public void setIsAlertComplete(boolean isAlertComplete) {
        this.isAlertComplete = isAlertComplete;
    }

    @Deprecated
    public void setIsAlertStyle(int isAlertStyle) {
        this.isAlertStyle = isAlertStyle;
    }

    @Deprecated
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Deprecated
    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    @Deprecated
    public void setLanguageCode(String langCode) {
        this.languageCode = langCode;
    }

    @Deprecated
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Deprecated
    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    @Deprecated
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Deprecated
    public void setAudioPitch(float audioPitch) {
        this.audioPitch = audioPitch;
    }

    @Deprecated
    public void setAudioGain(float audioGain) {
        this.audioGain = audioGain;
    }

    @Deprecated
    public void setAudioSpeed(float audioSpeed) {
        this.audioSpeed = audioSpeed;
    }

    @Deprecated
    public void setCheckedState(boolean checkedState) {
        this.checkedState = checkedState;
    }

    public boolean isAlertFragment() {
        return this.isAlertFragment;
    }

    public void setAlertFragment(boolean isAlertFragment) {
        this.isAlertFragment = isAlertFragment;
    }

    /**
     * Returns the int flag despite the is-prefix; getPlaying returns the separate boolean.
     */
    public int isPlaying() {
        return this.isPlaying;
    }

    /**
     * The argument type picks which field an overload changes: setPlaying(1) writes isPlaying,
     * while setPlaying(true) writes playing.
     */
    public void setPlaying(int audioPlaying) {
        this.isPlaying = audioPlaying;
    }

    /**
     * Reads played, not the deprecated isPlayed returned by getIsPlayed.
     */
    public boolean getPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    /**
     * Separate from audioSpeed; only getMigrationAudio copies one into the other.
     */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getGain() {
        return gain;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    /**
     * Null until set; migration sets it to an empty string.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public String getFormat() {
        return format;
    }

    /**
     * The path constructor writes this and audioFormat with the same uppercased extension.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Neither migration nor either constructor sets this, so it stays false until set.
     */
    public boolean getTranscribed() {
        return transcribed;
    }

    public void setTranscribed(boolean transcribed) {
        this.transcribed = transcribed;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Migration fills it from audioDuration unchanged; the path constructor leaves it at 0.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
