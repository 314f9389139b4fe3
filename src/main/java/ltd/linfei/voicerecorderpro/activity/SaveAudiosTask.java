/*
 * Progress-dialog callback that converts a list of audios to targetFormat with the shared
 * VideoConverter once the dialog shows. Each audio is copied into the converter's temp directory
 * and given a temp output named from the start time plus its index. Its title path sits beside the
 * original, with the recording's name and the new extension; FFmpegCommandBuilder supplies each
 * command. ImportResultHandler, wrapped in BottomMenuConvertListener, gets the start time and the
 * list; onCancel stops the converter.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Looper;

import convert.VideoConverter;
import app.dialog.RoundProgressDialog;
import ffmpeg.FFmpegCommandBuilder;
import app.task.AudioPlayer;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;

import callbacks.BottomMenuConvertListener;
import callbacks.MiscUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

public class SaveAudiosTask
  implements RoundProgressDialog.Callback
{
  public final BaseBottomMenuActivity activity;
  public final List audios;
  public final String targetFormat;

  public SaveAudiosTask(BaseBottomMenuActivity activity, List audios, String targetFormat)
  {
    this.activity = activity;
    this.audios = audios;
    this.targetFormat = targetFormat;
  }

  @Override
  public void onShow() {
    BaseBottomMenuActivity activity = this.activity;
    List<Audio> audios = this.audios;
    String targetFormat = this.targetFormat;
    if (!UnitUtils.isNull(audios) && audios.size() != 0) {
      final long l = System.currentTimeMillis();
      // The handler gets the same start time l that names the temp outputs.
      ImportResultHandler resultHandler = new ImportResultHandler(activity, Looper.getMainLooper(), l, audios);
      BottomMenuConvertListener convertListener = new BottomMenuConvertListener(activity, resultHandler);
      VideoConverter converter = VideoConverter.of(activity);
      converter.reset();
      converter.progressIntervalMs = 1000;
      converter.listener = convertListener;
      if (!audios.isEmpty()) {
        int nextId = 0;
        FileUtils.prepareDirectory(VideoConverter.tmpDir, true);
        for (Iterator iterator = audios.iterator(); iterator.hasNext();) {
          Audio audio = (Audio)iterator.next();
          String path = audio.getPath();
          StringBuilder inputBuilder = new StringBuilder().append(VideoConverter.tmpDir).append(File.separator)
              .append("convert_in_tmp_").append(audio.getId()).append(".");
          String inputPath = MiscUtils.appendLowerCase(audio.getFormat(), Locale.ROOT, inputBuilder);
          int i = AppConstants.flag;
          FileUtils.copyFile(path, inputPath);
          converter.inputFiles.add(inputPath);
          // Names come from the start time plus the loop index, so each run gets distinct names;
          // e.g. l = 5000 gives convert_out_tmp_5000 and convert_out_tmp_5001.
          String outputPath = VideoConverter.tmpDir + File.separator + "convert_out_tmp_" + (l + nextId) + "." + targetFormat.toLowerCase(Locale.ROOT);
          converter.outputFiles.add(outputPath);
          // converted file goes next to the original, named after the recording
          String titlePath = MiscUtils.appendLowerCase(targetFormat, Locale.ROOT,
              new StringBuilder().append(FileUtils.getParentPath(path)).append(File.separator).append(audio.getName())
              .append("."));
          converter.titles.add(titlePath);
          // When the length can't be read (-1), the stored duration is used.
          int j = AudioPlayer.getDurationMs(inputPath);
          if (j == -1)
            j = (int)audio.getDuration();
          // Adds whole seconds, truncated: 65400 ms adds 65.
          converter.totalSeconds += j / 1000;
          String[] command = FFmpegCommandBuilder.build(inputPath, outputPath);
          converter.commands.add(command);
          nextId++;
        }
        converter.start();
      }
    }
  }

  @Override
  public void onCancel() {
    // Stops the shared converter and tells the user.
    VideoConverter.of(this.activity).cancel(true);
    UiUtils.showMessageRes(this.activity, R.string.txt_canceled);
  }
}
