/*
 * Base activity for audio editing that copies an audio's hidden companion files into a separate
 * work directory, lets edits happen there, and then commits them back or restores the earlier
 * state. prepareEdit copies the listed files and backs up the waveform, commitEdits moves the work
 * files into the hidden current directory, and completeEdit or restoreBackup ends the edit. The
 * shared extracted flag tells restoreBackup whether prepareEdit filled the work directory. A
 * progress dialog starts work through a handler, and cancelling it stops both TaskManager jobs and
 * TaskQueue processors.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.dialog.RoundProgressDialog;
import ffmpeg.FFmpegExecutor;
import app.audio.process.AudioProcessor;
import app.audio.task.TaskQueue;
import app.audio2.EncodeJob;
import app.audio2.TaskManager;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;

import ltd.linfei.audiolab.codec.AudioDecoder;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

public class BaseEditorActivity extends BaseActivity {

    /**
     * True when prepareEdit found the work directory empty and filled it, so restoreBackup knows
     * those copies are its own to remove.
     */
    public boolean extracted = false;

    /**
     * Edit state read by isEditable: 1 blocks editing, completeEdit sets 2, and 3 allows editing
     * only while processing is true.
     */
    public int status = 1;
    public boolean processing = false;
    /**
     * Reset by dismissProgress and onCancel so that the next dialog can start work again.
     */
    public boolean notified = false;
    public RoundProgressDialog progressDialog = null;

    /**
     * Shows a dialog whose onShow sends message 2341 to callback and whose onCancel stops running
     * jobs; onShow reads progressDialog, which is assigned before show is called.
     */
    public void showProgress(String title, boolean cancel, Handler callback) {
        RoundProgressDialog.Builder builder = new RoundProgressDialog.Builder();
        builder.cancelable = cancel;
        builder.callback = new RoundProgressDialog.Callback() {
            @Override
            public void onShow() {
                if (UnitUtils.isNotEmpty(title))
                    progressDialog.setTitle(title);
                // start the work only once per shown dialog
                if (!notified) {
                    notified = true;
                    callback.sendEmptyMessage(2341);
                }
            }

            @Override
            public void onCancel() {
                notified = false;
                UiUtils.showMessage(BaseEditorActivity.this, getString(R.string.txt_canceled));
                TaskQueue taskQueue = TaskQueue.getInstance();
                // The TaskManager class lock keeps the executor, task list and callback consistent
                // while they are reset. shutdownNow returns the jobs that never started, and only
                // if some remain is message 41 sent and the shared state cleared and marked
                // cancelled.
                synchronized (TaskManager.class) {
                    ExecutorService executor = TaskManager.executor;
                    if (executor != null) {
                        List<Runnable> pending = executor.shutdownNow();
                        if (!pending.isEmpty()) {
                            List<EncodeJob> tasks = TaskManager.tasks;
                            // summary text is built but not used
                            String.format("\u4e2d\u65ad\u4efb\u52a1\u6267\u884c\uff0c\u603b\uff1a%s\uff0c\u5df2\u6267\u884c\uff1a%s\uff0c\u7b49\u5f85\uff1a%s",
                                    tasks.size(), tasks.size() - pending.size(), pending.size());
                            Handler handler = TaskManager.callback;
                            if (handler != null) {
                                handler.sendEmptyMessage(41);
                            }
                            tasks.clear();
                            TaskManager.callback = null;
                            TaskManager.cancelled = true;
                        }
                    }
                }
                // Running processors are flagged cancelled and their decoders interrupted, then
                // the queue is emptied.
                for (AudioProcessor processor : taskQueue.tasks) {
                    processor.cancelled = true;
                    AudioDecoder decoder = processor.decoder;
                    if (decoder != null) {
                        decoder.interrupt();
                    }
                }
                taskQueue.tasks.clear();
            }
        };

        progressDialog = builder.build();
        progressDialog.show(getSupportFragmentManager(), "RoundProgressDialog");
    }

    public void dismissProgress() {
        if (UnitUtils.isNotNull(progressDialog)) {
            progressDialog.dismiss();
        }
        notified = false;
    }

    /**
     * backupAudio runs first, then the waveform backup made by prepareEdit is dropped, and status
     * becomes 2 so isEditable returns true.
     */
    public void completeEdit(Audio audio) {
        backupAudio(audio);
        deleteBackup(audio);
        status = 2;
        dismissProgress();
        UiUtils.showMessage(this, getString(R.string.txt_completed));
    }

    public String getWorkDir(String audioPath) {
        return FileUtils.getHiddenPath(audioPath) + FileUtils.originalSuffix;
    }

    public boolean hasWorkFiles(Audio audio) {
        String[] fileArr = FileUtils.listFiles(getWorkDir(audio.getPath()));
        boolean result = fileArr != null && fileArr.length > 0;
        return result;
    }

    /**
     * Deletes any leftover decode temp file, copies the listed companion files into the work
     * directory if it is empty, and copies the waveform to a _bk backup.
     */
    public void prepareEdit(Audio audio) {
        restoreAudio(audio);

        String audioPath = audio.getPath();
        String suffix = audio.getFormat();

        String decTmpFile = null;
        // The temp name replaces the extension, e.g. /rec/a.m4a gives /rec/a.aac and /rec/a.mp3
        // gives /rec/a_tmp.mp3; other formats leave it null.
        switch (suffix) {
            case "M4A":
                decTmpFile = audioPath.substring(0, audioPath.lastIndexOf(".")) + ".aac";
                break;
            case "MP3":
                decTmpFile = audioPath.substring(0, audioPath.lastIndexOf(".")) + "_tmp.mp3";
                break;
            case "WAV":
                decTmpFile = audioPath.substring(0, audioPath.lastIndexOf(".")) + ".pcm";
                break;
        }
        FileUtils.deletePath(decTmpFile);

        // Only these names are copied; the first one takes the audio's extension, so /rec/a.mp3
        // gives Audio.mp3.
        String[] orgFiles = {
                "Audio" + audio.getPath().substring(audio.getPath().lastIndexOf(".")),
                "Waveform.rms",
                "Markers.plist",
                "Snippets.plist",
                "Splits.plist",
                "Audio.plist",
                "TNotes.json",
        };
        // binarySearch below only works on a sorted array.
        Arrays.sort(orgFiles);
        String targetPath = getWorkDir(audio.getPath());
        // An existing non-empty work directory is kept as it is, and extracted is false so
        // restoreBackup will not delete files this call did not create.
        if (hasWorkFiles(audio)) {
            extracted = false;
        } else {
            String hiddenPath = FileUtils.getHiddenCurrentPath(audio.getPath());
            String[] fileArr = FileUtils.listFiles(hiddenPath);
            if (fileArr != null && fileArr.length > 0) {
                for (String fn : fileArr) {
                    if (Arrays.binarySearch(orgFiles, fn) < 0) {
                        continue;
                    }
                    String oldPath = hiddenPath + File.separator + fn;
                    String newPath = targetPath + File.separator + fn;
                    FileUtils.copyFile(oldPath, newPath);
                }
            }
            extracted = true;
        }
        String waveform = FileUtils.getWaveformPath(audio.getPath());
        String bakPath = waveform + "_bk";
        FileUtils.copyFile(waveform, bakPath);
    }

    /**
     * Runs on the TaskManager: the _bk copy overwrites the waveform and is deleted, and if
     * extracted is true when the job runs, every entry in the work directory is deleted.
     */
    public void restoreBackup(Audio audio) {
        TaskManager.submit(new EncodeJob() {
            @Override
            public Object call() throws Exception {
                String waveform = FileUtils.getWaveformPath(audio.getPath());
                String baPath = waveform + "_bk";
                FileUtils.copyFile(baPath, waveform);
                deleteBackup(audio);
                if (extracted) {
                    String targetDir = getWorkDir(audio.getPath());
                    File file = new File(targetDir);
                    File[] fileList = file.listFiles();
                    if (fileList != null && fileList.length > 0) {
                        for (File subFile : fileList) {
                            FileUtils.deleteFile(subFile);
                        }
                    }
                }
                return null;
            }
        });
    }

    public void deleteBackup(Audio audio) {
        String waveform = FileUtils.getWaveformPath(audio.getPath());
        String bakPath = waveform + "_bk";
        FileUtils.deletePath(bakPath);
    }

    /**
     * Returns false without changes when the work directory is missing or empty. Otherwise the
     * hidden current files are all deleted first, so names missing from the work set do not
     * survive, then the work files are copied in.
     */
    public boolean commitEdits(Audio audio) {
        String targetPath = getWorkDir(audio.getPath());
        String[] fileArr = FileUtils.listFiles(targetPath);
        if (fileArr == null || fileArr.length == 0) {
            return false;
        }

        String hiddenPath = FileUtils.getHiddenCurrentPath(audio.getPath());
        String[] oldFiles = FileUtils.listFiles(hiddenPath);
        if (oldFiles != null && oldFiles.length > 0) {
            for (String fn : oldFiles) {
                String oldName = hiddenPath + File.separator + fn;
                FileUtils.deletePath(oldName);
            }
        }
        for (String fn : fileArr) {
            String oldName = targetPath + File.separator + fn;
            String newName = hiddenPath + File.separator + fn;
            FileUtils.copyFile(oldName, newName);
        }
        FileUtils.deletePath(targetPath);
        return true;
    }

    /**
     * Worked cases: status 1 gives false, status 2 gives true, and status 3 gives true only while
     * processing.
     */
    public boolean isEditable() {
        return (processing || status != 3) && status != 1;
    }

    public void deleteAudioFiles(List<Audio> list) {
        TaskManager.submit(new EncodeJob() {
            @Override
            public Object call() throws Exception {
                try {
                    for (Audio audio : list) {
                        // An exception ends the loop, so later entries in the list stay in place.
                        FileUtils.deletePath(FileUtils.getHiddenPath(audio.getPath()));
                        FileUtils.deletePath(audio.getPath());
                    }
                } catch (Exception e) {
                    // deletion is best effort
                }
                return null;
            }
        });
    }

    /**
     * Copies the input into the import directory, e.g. clip.mp4 becomes .import_tmp.mp4, and has
     * ffmpeg copy only its audio stream, without re-encoding, to .import_out_tmp.mp4.
     * ConvertHandler then moves that output to outputAudioPath.
     */
    public void extractAudio(String inputMpegPath, String outputAudioPath, String tmpWavePath, Handler callback) {
        String formatName = inputMpegPath.substring(inputMpegPath.lastIndexOf("."));
        String fin = getExternalFilesDir("import").getAbsolutePath() + File.separator + ".import_tmp" + formatName;
        FileUtils.deletePath(fin);
        FileUtils.copyFile(inputMpegPath, fin);
        String fout = this.getExternalFilesDir("import").getAbsolutePath() + File.separator + ".import_out_tmp" + formatName;
        FileUtils.deletePath(fout);
        String cmd = String.format("ffmpeg -i %s -vn -acodec copy -y %s", fin, fout);
        new FFmpegExecutor(new ConvertHandler(this, Looper.getMainLooper(), fout, outputAudioPath, fin, tmpWavePath, callback)).execute(cmd.split(" "));
    }
}
