/*
 * Opens TestActivity_ in Robolectric from an explicit intent and checks that its layout holds the
 * view with id myTestView and that the activity's myTestView field is that very view.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ltd.linfei.voicerecorderpro.R;

/** TestActivity_: nothing in the app opens it; an explicit intent does, and it shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensFromAnExplicitIntentAndBindsItsTestView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity_.class);
        TestActivity_ activity = Robolectric.buildActivity(TestActivity_.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.myTestView));
        // assertSame compares references, so a field bound to any other view object fails even if
        // it looks alike.
        assertSame(activity.findViewById(R.id.myTestView), activity.myTestView);
    }
}
