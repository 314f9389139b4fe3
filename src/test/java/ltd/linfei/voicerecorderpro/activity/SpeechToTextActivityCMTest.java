package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.TimeFormatter;
import ltd.linfei.voicerecorderpro.module.Audio;

/** The Credential Manager speech-to-text screen opened for a recording on a signed-out device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameworkCredentialManager.class)
public class SpeechToTextActivityCMTest {

    /** The screen opened for a recording of 65 s, the fourth in its list. */
    static SpeechToTextActivityCM_ open() {
        Audio audio = new Audio();
        audio.setDuration(65000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechToTextActivityCM_.class)
                .putExtra("audio", audio).putExtra("position", 3);
        return Robolectric.buildActivity(SpeechToTextActivityCM_.class, intent).setup().get();
    }

    @Test
    public void withNoGoogleCredentialTheScreenOffersSignIn() throws Exception {
        SpeechToTextActivityCM_ activity = open();

        assertEquals(3, activity.retryCount);
        assertEquals(TimeFormatter.formatTime(65000), activity.audioDurationText.getText().toString());
        assertEquals("--:--", activity.timeText.getText().toString());
        assertFalse(activity.exportButtonView.isEnabled());

        // the sign-in answer comes back on the provider's thread, the screen changes on the main one
        for (int i = 0; i < 200 && activity.retryButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.retryButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.upgradeButton.getVisibility());
        assertEquals(View.GONE, activity.purchaseLayout.getVisibility());
        assertNull(activity.accountInfo);
    }
}
