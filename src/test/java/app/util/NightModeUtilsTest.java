/*
 * Checks how NightModeUtils decides on the dark theme and how TimeFormatUtils prints durations,
 * under Robolectric with a bare Application. Each theme test writes a mode with setNightMode and
 * reads the result back with isNightMode. The second test runs under the "night" resource
 * qualifier, so a stored -1 can be seen following the system setting.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The theme setting (dark, light, follow the system) and the durations that lists and players show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NightModeUtilsTest {

    @Test
    public void storedThemeWinsOverTheSystemAndMinusOneFollowsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // With no mode stored and the default non-night configuration, the check reads false.
        assertFalse(NightModeUtils.isNightMode(context));
        NightModeUtils.setNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
        assertTrue(NightModeUtils.isNightMode(context));
        NightModeUtils.setNightMode(context, AppCompatDelegate.MODE_NIGHT_NO);
        assertFalse(NightModeUtils.isNightMode(context));
    }

    @Test
    @Config(application = Application.class, qualifiers = "night")
    public void followingTheSystemReadsItsNightMode() {
        Context context = RuntimeEnvironment.getApplication();
        NightModeUtils.setNightMode(context, -1);
        assertTrue(NightModeUtils.isNightMode(context));
    }

    @Test
    public void durationsShowHoursOnlyWhenThereAreAny() {
        // 125_999 ms is 125 whole seconds, which is 2 min 5 s; the 999 ms remainder is dropped
        // rather than rounded up.
        assertEquals("02:05", TimeFormatUtils.formatDuration(125_999));
        // 3_725_000 ms is 3725 s, which is 1 h 2 min 5 s, so the hour field appears.
        assertEquals("01:02:05", TimeFormatUtils.formatDuration(3_725_000));
    }
}
