/*
 * Checks the main screen's status display and its start/stop toggle. The activity learns whether
 * the listening service runs from the ActivityManager's running-service list. It shows an on or
 * off image with matching text and colour, and tapping the image starts or stops the service.
 * Tests fake that list through Robolectric's ActivityManager shadow before setting up the
 * activity, since the state is read as the activity starts.
 */
package unlock.blow.blowtounlockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the shadow's service list with either one entry naming BackgroundService or none at
     * all; only the component name is filled in, so that is all the activity can match on.
     */
    void setServiceRunning(boolean running)
    {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, BackgroundService.class);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    /**
     * Compares the image by the drawable resource it was created from, plus the status text and
     * its exact text colour.
     */
    void assertShows(MainActivity activity, int image, String text, int color)
    {
        ImageView status = activity.findViewById(R.id.imgstartstop);
        TextView statusText = activity.findViewById(R.id.txtStatus);
        assertEquals(image, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(text, statusText.getText().toString());
        assertEquals(color, statusText.getCurrentTextColor());
    }

    @Test
    public void showsStoppedStateHelpAndFadingStatus()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertShows(activity, R.drawable.ic_off, "Service is Stopped", Color.rgb(250, 88, 88));
        String help = ((TextView) activity.findViewById(R.id.txtHelp)).getText().toString();
        // The help must begin with its heading and contain no '<', so any markup in its source
        // string has to be rendered rather than shown raw.
        assertTrue(help.startsWith("How to use") && !help.contains("<"));
        // The status text pulses: its animation repeats forever and reverses direction on each
        // pass.
        Animation fade = activity.findViewById(R.id.txtStatus).getAnimation();
        assertEquals(Animation.INFINITE, fade.getRepeatCount());
        assertEquals(Animation.REVERSE, fade.getRepeatMode());
    }

    @Test
    public void showsRunningStateFromTheHostsServiceList()
    {
        setServiceRunning(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertShows(activity, R.drawable.ic_on, "Service is Running", Color.rgb(1, 223, 116));
    }

    @Test
    public void tappingTheImageStartsThenStopsTheService()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The service list is still empty here, so this tap starts the service, and the view
        // switches to running straight away without waiting for the list to change.
        activity.findViewById(R.id.imgstartstop).performClick();
        assertEquals(BackgroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertShows(activity, R.drawable.ic_on, "Service is Running", Color.rgb(1, 223, 116));

        // Marks the service running, so the second tap sees it and is expected to stop it and
        // restore the stopped view.
        setServiceRunning(true);
        activity.findViewById(R.id.imgstartstop).performClick();
        assertEquals(BackgroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertShows(activity, R.drawable.ic_off, "Service is Stopped", Color.rgb(250, 88, 88));
    }
}
