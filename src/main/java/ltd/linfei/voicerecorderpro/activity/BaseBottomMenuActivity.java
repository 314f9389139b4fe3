/*
 * Adds the audio actions behind bottom menus to the editor activity: choosing a format to convert
 * to, copying a recording, turning selected recordings into videos, setting one as ringtone,
 * notification or alarm sound, restoring trash items and showing details. saveToAlbum works on
 * selectedAudios, which selectAudios fills first, and queues one ffmpeg command per audio on the
 * shared VideoConverter once its progress dialog shows. setAsRingtone checks the write-settings
 * permission first; when that has to be granted on the system screen, onWriteSettingsResult
 * restarts it with pendingRingtoneAudio. sharedAudioHost, taken in onCreate, is what copyAudio and
 * restoreAudios report to.
 */
package ltd.linfei.voicerecorderpro.activity;

import storage.PrivateDirUtils;
import common.FileValidator;
import app.text.StringBuilderUtils;
import app.permission.PermissionUtils;
import text.StringConcat;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import convert.VideoConverter;
import app.dialog.BottomMenuDialog;
import app.dialog.RoundProgressDialog;
import host.FragmentHost;
import app.task.AudioPlayer;
import app.util.AppConstants;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;

import callbacks.AudioActionListener;
import callbacks.BottomMenuConvertListener;
import callbacks.ConvertToMenuListener;
import callbacks.DismissClickListener;
import callbacks.MiscUtils;
import callbacks.RenameResultHandler;
import callbacks.SaveAudioRunnable;
import callbacks.SaveCompleteRunnable;
import callbacks.WriteSettingsClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import app.audiolist.AudioListFragment4;
import app.audiolist.FileListFragment;
import app.util.TimeFormatter;

public class BaseBottomMenuActivity extends BaseEditorActivity
{
  /** Request code of the system write-settings screen; its result goes to onWriteSettingsResult. */
  public static final int REQUEST_CODE_WRITE_SETTINGS = 49;
  /**
   * Set in onCreate from BaseFragmentControllerActivity.instance and left null when that is null;
   * copyAudio then posts nothing and restoreAudios returns at once.
   */
  public FragmentHost sharedAudioHost = null;
  /**
   * Audios that saveToAlbum converts; selectAudios clears and refills it before each run.
   */
  public final List<Audio> selectedAudios = new ArrayList<>();
  /**
   * Audio that setAsRingtone was last called with, kept so onWriteSettingsResult can restart the
   * flow once the settings screen returns.
   */
  private Audio pendingRingtoneAudio = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentHost instance = BaseFragmentControllerActivity.instance;
    if (UnitUtils.isNotNull(instance))
      this.sharedAudioHost = instance;
  }

  /**
   * Copies the audio into the music directory and registers the copy as the default sound of type
   * dir, the RingtoneManager type (1 ringtone, 2 notification, 4 alarm). Example: dir 2 and format
   * MP3 give <music dir>/notification_vrp.mp3. Any other dir leaves the name empty before the dot,
   * and no is_* flag is set true.
   */
  public static void setAsSystemSound(BaseBottomMenuActivity paramAudio, Audio paramInt, int dir)
  {
    String musicDir = switch (dir) {
      case 1 -> "ringtone_vrp";
      case 2 -> "notification_vrp";
      case 4 -> "alarm_vrp";
      default -> "";
    };
    StringBuilder localBuilder = new StringBuilder().append(FileUtils.getMusicDir()).append(File.separator).append(musicDir).append(".");
    String ringtoneDir = MiscUtils.appendLowerCase(paramInt.getFormat(), Locale.ROOT, localBuilder);
    int j = AppConstants.flag;
    Uri localUri1 = MediaStore.Audio.Media.getContentUriForPath(ringtoneDir);
    Uri localUri2 = RingtoneManager.getActualDefaultRingtoneUri(paramAudio, dir);
    Objects.toString(localUri2);
    Cursor localCursor = localUri2 == null ? null : paramAudio.getContentResolver().query(localUri2, null, null, null, null);
    // The current default of this type is deleted from the media store only when this app owns it
    // or its path contains _vrp, so an earlier copy made here is replaced while sounds from
    // elsewhere stay.
    if ((localCursor != null) && (localCursor.moveToFirst()) && (localCursor.getCount() > 0)) {
      List<String> localList = Arrays.asList(localCursor.getColumnNames());
      String str1 = localCursor.getString(localList.lastIndexOf("_data"));
      int i = localList.lastIndexOf("owner_package_name");
      String str2 = null;
      if (i != -1)
        str2 = localCursor.getString(i);
      if ((paramAudio.getPackageName().equals(str2)) || (str1.contains("_vrp")))
        paramAudio.getContentResolver().delete(localUri2, "_data=?", new String[] { str1 });
    }
    if (localCursor != null)
      localCursor.close();
    // The file is copied before the insert, so the entry created below describes a file that
    // exists.
    FileUtils.copyFile(paramInt.getPath(), ringtoneDir);
    ContentValues localContentValues = new ContentValues();
    // From Android 10 the media store refuses _data and names the file from _display_name.
    if (Build.VERSION.SDK_INT < 29) localContentValues.put("_data", ringtoneDir);
    else localContentValues.put("_display_name", new File(ringtoneDir).getName());
    localContentValues.put("title", paramInt.getName());
    localContentValues.put("_size", Long.valueOf(paramInt.getSize()));
    // Stored in milliseconds, as the media store expects.
    localContentValues.put("duration", Long.valueOf(paramInt.getDuration()));
    // The MIME type comes from the extension and stays null when the extension is unknown.
    String str3 = MimeTypeMap.getFileExtensionFromUrl(ringtoneDir);
    String str4 = null;
    if (str3 != null)
      str4 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str3);
    localContentValues.put("mime_type", str4);
    // For dir 1, 2 or 4 exactly one of these flags is true.
    localContentValues.put("is_ringtone", dir == 1);
    localContentValues.put("is_notification", dir == 2);
    localContentValues.put("is_alarm", dir == 4);
    localContentValues.put("is_music", false);
    Objects.toString(localUri1);
    Uri localUri3 = paramAudio.getContentResolver().insert(localUri1, localContentValues);
    Objects.toString(localUri3);
    Cursor localCursor2 = localUri3 == null ? null : paramAudio.getContentResolver().query(localUri3, null, null, null, null);
    // When the row was stored, its _data path is read back; if it differs from where the copy was
    // written, the copy is moved there so the entry points at the file.
    if ((localCursor2 != null) && (localCursor2.moveToFirst()) && (localCursor2.getCount() > 0)) {
      List localList2 = Arrays.asList(localCursor2.getColumnNames());
      Iterator localIterator = localList2.iterator();
      while (localIterator.hasNext()) {
        String str5 = (String)localIterator.next();
        String str6 = localCursor2.getString(localList2.lastIndexOf(str5));
        int k = AppConstants.flag;
      }
      String str7 = localCursor2.getString(localList2.lastIndexOf("_data"));
      int m = AppConstants.flag;
      File localFile1 = new File(ringtoneDir);
      File localFile2 = new File(str7);
      if (!str7.equals(ringtoneDir))
        FileUtils.renameFile(localFile1, localFile2);
    }
    if (localCursor2 != null)
      localCursor2.close();
    // A null insert result is reported as failure, and nothing is set as the default.
    if (UnitUtils.isNotNull(localUri3)) {
      RingtoneManager.setActualDefaultRingtoneUri(paramAudio, dir, localUri3);
      UiUtils.showMessage(paramAudio, paramAudio.getString(R.string.txt_set_succeed));
    } else {
      UiUtils.showMessage(paramAudio, paramAudio.getString(R.string.txt_operation_failed));
    }
  }

  /**
   * Same as showLoadingThenRun with no handler to pass on; the subclass overrides it to post the
   * call to the main thread.
   */
  public void runAfterDelay() {
    showLoadingThenRun(null);
  }

  /**
   * If the progress dialog is not full, animates it to its maximum and adds 500 ms to the wait;
   * SaveCompleteRunnable then runs 500 ms after that. Example: progress below max gives a 1000 ms
   * delay, a full dialog gives 500 ms. Needs progressDialog to be set.
   */
  public void showLoadingThenRun(Handler paramHandler) {
    int i = 0;
    if (this.progressDialog.getProgress() < this.progressDialog.getProgressMax()) {
      RoundProgressDialog localRoundProgressDialog = this.progressDialog;
      UiUtils.animateProgress(localRoundProgressDialog, localRoundProgressDialog.getProgress(), this.progressDialog.getProgressMax(), 500, 10);
      i += 500;
    }
    new Handler(Looper.getMainLooper()).postDelayed(new SaveCompleteRunnable(this, paramHandler), i + 500);
  }

  /**
   * Offers the supported formats minus every format used by the given audios. Example: supported
   * MP3, WAV, M4A with one MP3 and one WAV audio leaves only M4A. The same filtered list goes to
   * ConvertToMenuListener so menu positions match it; if nothing is left, showBottomMenu shows no
   * menu.
   */
  public void chooseConvertFormat(Audio... paramArrayOfAudio)
  {
    if (UnitUtils.isNotNull(paramArrayOfAudio)) {
      List localList1 = Arrays.asList(paramArrayOfAudio);
      if (localList1.size() == 0) {
        return;
      }
      List localList2 = Arrays.asList(getStringArrayRes( R.array.supported_formats));
      ArrayList localArrayList = new ArrayList(localList2);
      Iterator localIterator = localList1.iterator();
      while (localIterator.hasNext()) {
        localArrayList.remove(((Audio)localIterator.next()).getFormat());
      }
      showBottomMenu("", (String[])localArrayList.toArray(new String[0]), new ConvertToMenuListener(this, localArrayList, localList1));
    }
  }

  /**
   * Copies the file next to the original as <name>_<copy text>, adding " 1", " 2" and so on until
   * the name is free. Example: with memo_copy.mp3 taken the copy becomes memo_copy 1.mp3. The
   * directory from FileUtils.getHiddenPath is copied along. The new Audio gets the current time as
   * id, created and modified time, and every other field from the source.
   */
  public Audio copyAudio(int paramInt, Audio paramAudio) {
    String str1 = paramAudio.getPath();
    String str2 = FileUtils.getParentPath(str1);
    String str3 = paramAudio.getName() + "_" + getString(R.string.txt_copy);
    String str5 = MiscUtils.appendLowerCase(paramAudio.getFormat(), Locale.ROOT, StringBuilderUtils.newBuilder("."));
    String str4 = StringConcat.appendAll(StringBuilderUtils.newBuilder(str2), File.separator, str3, str5);
    File localFile = new File(str4);
    int i = 0;
    while (localFile.exists()) {
      i++;
      str3 = paramAudio.getName() + "_" + getString(R.string.txt_copy) + " " + i;
      str4 = StringConcat.appendAll(StringBuilderUtils.newBuilder(str2), File.separator, str3, str5);
      localFile = new File(str4);
    }
    FileUtils.copyFile(str1, str4);
    FileUtils.copyDirectory(FileUtils.getHiddenPath(str1), FileUtils.getHiddenPath(str4));
    long l = System.currentTimeMillis();
    Audio localAudio = new Audio();
    localAudio.setId(l);
    localAudio.setPath(str4);
    localAudio.setName(str3);
    localAudio.setCreated(l);
    localAudio.setModified(l);
    localAudio.setNum(paramAudio.getNum());
    localAudio.setSize(paramAudio.getSize());
    localAudio.setDuration(paramAudio.getDuration());
    localAudio.setFormat(paramAudio.getFormat());
    localAudio.setFrequency(paramAudio.getFrequency());
    localAudio.setChannels(paramAudio.getChannels());
    localAudio.setBits(paramAudio.getBits());
    localAudio.setLanguage(paramAudio.getLanguage());
    localAudio.setTranscribed(paramAudio.getTranscribed());
    // The host is told on the main thread through SaveAudioRunnable with paramInt; the copy is
    // returned either way.
    if (UnitUtils.isNotNull(this.sharedAudioHost))
      new Handler(Looper.getMainLooper()).post(new SaveAudioRunnable(this, paramInt, localAudio));
    return localAudio;
  }

  /**
   * Returns for an empty selection; otherwise the work starts in the dialog's onShow, so
   * conversion begins only once the progress dialog is shown.
   */
  public final void saveToAlbum()
  {
    if (this.selectedAudios.size() == 0) {
      return;
    }
    RoundProgressDialog.Builder localBuilder = new RoundProgressDialog.Builder();
    localBuilder.callback = new RoundProgressDialog.Callback()
    {
      @Override
      public void onShow() {
        BaseBottomMenuActivity localBaseBottomMenuActivity = BaseBottomMenuActivity.this;
        List<Audio> audios = localBaseBottomMenuActivity.selectedAudios;
        // The selection is checked again because it is read when the dialog shows, not when
        // saveToAlbum was called.
        if (!UnitUtils.isNull(audios) && audios.size() != 0) {
          RenameResultHandler resultHandler = new RenameResultHandler(localBaseBottomMenuActivity, Looper.getMainLooper());
          BottomMenuConvertListener convertListener = new BottomMenuConvertListener(localBaseBottomMenuActivity, resultHandler);
          VideoConverter converter = VideoConverter.of(localBaseBottomMenuActivity);
          String backgroundPath = null;
          converter.reset();
          converter.progressIntervalMs = 1000;
          converter.listener = convertListener;
          if (!audios.isEmpty()) {
            if (PermissionUtils.isEmpty(null) || !FileValidator.exists(null)) {
              // The background image lives in a private images directory and is copied out of the
              // raw resource only when missing.
              String imageDir = PrivateDirUtils.buildPath("private", new StringBuilder(), "/images");
              backgroundPath = StringBuilderUtils.newBuilder(imageDir).append(File.separator).append("video_bg.png").toString();
              // the still image used as the video background
              if (!FileValidator.exists(backgroundPath)) {
                FileUtils.copyRawResource(VideoConverter.appContext, R.raw.video_bg, "video_bg.png", imageDir);
              }
            }
            // Temp directory for the input copies is prepared before the loop fills it.
            FileUtils.prepareDirectory(VideoConverter.tmpDir, true);
            for (Audio audio : audios) {
              String path = audio.getPath();
              // Each input is copied into the temp directory under its id. The output goes to the
              // movies directory as convert_out_tmp_<id>.mp4, and its title is that path with the
              // temp name replaced by the recording name, e.g. .../convert_out_tmp_17.mp4 becomes
              // .../Memo.mp4.
              StringBuilder builder = new StringBuilder().append(VideoConverter.tmpDir);
              String separator = File.separator;
              StringBuilder inputBuilder = builder.append(separator).append("convert_in_tmp_")
                  .append(audio.getId()).append(".");
              String inputPath = MiscUtils.appendLowerCase(audio.getFormat(), Locale.ROOT, inputBuilder);
              int i = AppConstants.flag;
              FileUtils.copyFile(path, inputPath);
              converter.inputFiles.add(inputPath);
              audio.getId();
              String outputPath = FileUtils.getMoviesDir() + separator + "convert_out_tmp_" + audio.getId() + ".mp4";
              converter.outputFiles.add(outputPath);
              String titlePath = outputPath.replace("convert_out_tmp_" + audio.getId(), audio.getName());
              converter.titles.add(titlePath);
              // When the file's length can't be read (-1), the stored duration is used instead.
              int duration = AudioPlayer.getDurationMs(inputPath);
              if (duration == -1)
                duration = (int)audio.getDuration();
              int total = converter.totalSeconds;
              // Rounded up to whole seconds. Example: 65400 ms gives 66, used both for the progress
              // total and for -t.
              int seconds = (duration + 999) / 1000;
              converter.totalSeconds = total + seconds;
              // Loops the still image at one frame per second for the audio's whole seconds,
              // encodes 1920x1080 H.264 and overwrites any existing output (-y).
              String[] command = String.format("ffmpeg -r 1 -f image2 -loop 1 -i %s -i %s -s 1920x1080 -pix_fmt yuvj420p -t %d -vcodec libx264 %s -y",
                  backgroundPath, inputPath, Integer.valueOf(seconds), outputPath).split(" ");
              converter.commands.add(command);
            }
            // Started only after every command is queued; totalSeconds then holds the sum of all
            // lengths.
            converter.start();
          }
        }
      }

      @Override
      public void onCancel() {
        // Stops the shared converter and tells the user.
        VideoConverter.of(BaseBottomMenuActivity.this).cancel(true);
        UiUtils.showMessageRes(BaseBottomMenuActivity.this, R.string.txt_canceled);
      }
    };
    this.progressDialog = localBuilder.build();
    this.progressDialog.show(getSupportFragmentManager(), "RoundProgressDialog_saveToAlbum");
  }

  /**
   * Two main-thread handlers run in turn. The second checks the write-settings permission: when
   * granted it signals the first, which shows the sound-type menu with AudioActionListener;
   * otherwise a dialog offers the settings screen, WriteSettingsClickListener getting the first
   * handler.
   */
  public void setAsRingtone(final Audio param)
  {
    this.pendingRingtoneAudio = param;
    final Handler localHandler1 = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message paramAnonymousMessage) {
        super.handleMessage(paramAnonymousMessage);
        if (paramAnonymousMessage.what == 41) {
          String[] arrayOfString = getStringArrayRes(R.array.ringtone_types);
          showBottomMenu("", arrayOfString, new AudioActionListener(BaseBottomMenuActivity.this, param));
        }
      }
    };
    final Handler localHandler2 = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message paramAnonymousMessage) {
        super.handleMessage(paramAnonymousMessage);
        if (paramAnonymousMessage.what == 41)
          if (Settings.System.canWrite(BaseBottomMenuActivity.this)) {
            if (UnitUtils.isNotNull(localHandler1))
              localHandler1.sendEmptyMessage(41);
          } else {
            String str = getString(R.string.txt_require_authentication);
            DialogUtils.showMessageDialog(BaseBottomMenuActivity.this, "", str, getString(R.string.txt_cancel), DismissClickListener.instance, getString(R.string.txt_go_to_settings), new WriteSettingsClickListener(BaseBottomMenuActivity.this, localHandler1));
          }
      }
    };
    if (UnitUtils.isNotNull(localHandler2))
      localHandler2.sendEmptyMessage(41);
  }

  public void onWriteSettingsResult(int paramInt)
  {
    // -1 is RESULT_OK; on success the ringtone flow continues with the audio it was started for.
    if (paramInt == -1) {
      int i = AppConstants.flag;
      if (this.pendingRingtoneAudio != null)
        setAsRingtone(this.pendingRingtoneAudio);
    }
  }

  /**
   * Replaces the selection and starts saveToAlbum; a null array leaves the selection empty and
   * starts nothing.
   */
  public void selectAudios(Audio... paramArrayOfAudio) {
    this.selectedAudios.clear();
    if (UnitUtils.isNotNull(paramArrayOfAudio)) {
      List localList = Arrays.asList(paramArrayOfAudio);
      this.selectedAudios.addAll(localList);
      saveToAlbum();
    }
  }

  /**
   * Puts audios shown in the trash list of the shared host back where they were deleted from.
   */
  public void restoreAudios(Audio... audios) {
    // Works only when the host is a BaseFragmentControllerActivity whose current list is an
    // AudioListFragment4; anything else does nothing.
    if (UnitUtils.isNull(audios) || !(sharedAudioHost instanceof BaseFragmentControllerActivity)) {
      return;
    }
    FileListFragment list = ((BaseFragmentControllerActivity) sharedAudioHost).currentFragment2;
    if (list instanceof AudioListFragment4) {
      int[] positions = new int[audios.length];
      for (int i = 0; i < audios.length; i++) {
        // Positions are found with indexOf, so an audio missing from the adapter gives -1, which
        // is passed on to moveItems as it is.
        positions[i] = list.listAdapter.items.indexOf(audios[i]);
      }
      ((AudioListFragment4) list).moveItems(positions);
    }
  }

  /** Shows name, format, duration, size, creation time and location of an audio. */
  public void showAudioInfo(Audio audio) {
    // Lines are separated with <br>; the title line uses the localized name label.
    String info = getString(R.string.txt_name) + ": " + audio.getName() + "<br>"
        + audio.getFormat() + ", " + TimeFormatter.formatTime(audio.getDuration()) + ", "
        + FileUtils.formatFileSize(audio.getSize(), 2) + "<br>"
        + TimeFormatter.timestampFormat.format(audio.getCreated()) + "<br>"
        + audio.getPath();
    DialogUtils.showMessageDialog(this, audio.getName(), info, "", DismissClickListener.instance, getString(R.string.txt_ok), DismissClickListener.instance);
  }

  /**
   * Shows nothing for a null or empty item array.
   */
  public void showBottomMenu(String paramString, String[] paramArrayOfString, BottomMenuDialog.OnItemClickListener paramOnItemClickListener)
  {
    if ((UnitUtils.isNotNull(paramArrayOfString)) && (paramArrayOfString.length > 0)) {
      List localList = Arrays.asList(paramArrayOfString);
      BottomMenuDialog.Builder localBuilder = new BottomMenuDialog.Builder();
      localBuilder.title = paramString;
      localBuilder.items = localList;
      localBuilder.cancelText = getString(R.string.txt_cancel);
      localBuilder.listener = paramOnItemClickListener;
      localBuilder.build().show(getSupportFragmentManager(), "BottomMenuDialog");
    }
  }

  /**
   * Spins until UiUtils.progressDone is set, then calls runAfterDelay; the subclass runs this
   * through TaskScheduler, not on the caller's thread.
   */
  public void waitForReadyAndRun() {
    while (!UiUtils.progressDone);
    runAfterDelay();
  }
}
