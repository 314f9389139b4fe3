/*
 * On message 41, ends the voice-change screen with a result: it dismisses the progress dialog,
 * marks the work saved, and returns the Audio carried in msg.obj under the extra "audio". Before
 * returning it, the Audio gets the original audio's id, the activity's start time as creation
 * time, and a name formatted from that id.
 */
package callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.TimeFormatter;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;

public class ChangeVoiceDoneHandler extends Handler {
    public final ChangeVoiceActivity activity;

    public ChangeVoiceDoneHandler(ChangeVoiceActivity changeVoiceActivity, Looper looper) {
        super(looper);
        this.activity = changeVoiceActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 41) {
            this.activity.progressDialog2.dismiss();
            this.activity.isSaved = true;
            // msg.obj must hold an Audio, or this cast throws.
            ListItem audio = (Audio) msg.obj;
            audio.setId(this.activity.audio.getId());
            audio.setCreated(this.activity.startTime);
            // The name comes from formatting the id with recordNameFormat, so it follows whatever
            // pattern that formatter defines.
            audio.setName(TimeFormatter.recordNameFormat.format(Long.valueOf(this.activity.audio.getId())));
            Intent intent = new Intent();
            intent.putExtra("audio", audio);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
