/*
 * Checks the app's launch path under Robolectric. The manifest's launch intent must name the
 * splash activity. That activity shows its title at once, and after exactly 3000 ms of main-looper
 * time it starts the main screen and finishes itself.
 */
package unlock.blow.blowtounlockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirUnlockTest
{
    @Test
    public void launcherShowsSplashThenOpensMainScreenAfter3000ms() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // This is resolved from the manifest's launcher entry, so the check below fails if another
        // activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AirUnlock.class.getName(), launch.getComponent().getClassName());

        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create() runs, so the title must already be in place after onCreate, as a TextView
        // at index 0 of the content frame.
        Activity splash = Robolectric.buildActivity(launcher, launch).create().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals("Air Unlock", ((TextView) content.getChildAt(0)).getText().toString());
        // Nothing has started at 2999 ms, and one more millisecond fires the delayed start, which
        // pins the delay at exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
