/*
 * Tests the listening service against a fake microphone. After create, the service reads the peak
 * amplitude every 300 ms of main-looper time and takes a wake lock tagged AirUnlock when a reading
 * is loud enough. On destroy it drops its queued polling and its meter reads zero. A second case
 * shows that a microphone which fails to prepare leaves the meter at zero. The shadow's static
 * fields carry over between tests, so each test sets the ones it relies on.
 */
package unlock.blow.blowtounlockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.os.PowerManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Installs ShadowMicrophone for every MediaRecorder the service creates during these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundServiceTest.ShadowMicrophone.class)
public class BackgroundServiceTest
{
    /** Stands in for the device's microphone, which starts and is read only once prepared. */
    @Implements(MediaRecorder.class)
    public static class ShadowMicrophone extends ShadowMediaRecorder
    {
        /**
         * Value returned by each amplitude read; it is static because the test never holds the
         * recorder instance the service makes.
         */
        static int peak;
        /**
         * Counts successful reads, which lets the tests pin exactly when polling happens.
         */
        static int reads;
        /**
         * When true, prepare throws, simulating a microphone that cannot be opened.
         */
        static boolean denied;

        @Implementation
        protected void prepare()
        {
            if (denied)
            {
                throw new IllegalStateException("prepare failed");
            }
            super.prepare();
        }

        @Implementation
        protected void start()
        {
            // Enforces the order prepare, start, then read, so a service that skips a step fails
            // here rather than reading silently.
            if (getState() != STATE_PREPARED)
            {
                throw new IllegalStateException("start before prepare");
            }
            super.start();
        }

        @Implementation
        protected int getMaxAmplitude()
        {
            if (getState() != STATE_RECORDING)
            {
                throw new IllegalStateException("not recording");
            }
            reads++;
            return peak;
        }
    }

    /**
     * Advances the main looper's clock and runs every task that falls due in that span, which
     * drives the service's scheduled reads.
     */
    static void waitMillis(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void blowingWakesTheScreenEvery300msUntilDestroyed()
    {
        ShadowMicrophone.denied = false;
        ShadowMicrophone.reads = 0;
        ShadowMicrophone.peak = 27000;
        ServiceController<BackgroundService> controller = Robolectric.buildService(BackgroundService.class).create();
        // 299 ms gives no read and 300 ms gives exactly one, so the first read comes 300 ms after
        // create, not immediately.
        waitMillis(299);
        assertEquals(0, ShadowMicrophone.reads);
        waitMillis(1);
        assertEquals(1, ShadowMicrophone.reads);
        // Amplitude 10.0 is not above the threshold.
        assertNull(ShadowPowerManager.getLatestWakeLock());

        // One above the value that left the screen alone, so the next read crosses the threshold;
        // the lock is acquired once and already released by the time the check runs.
        ShadowMicrophone.peak = 27001;
        waitMillis(300);
        assertEquals(2, ShadowMicrophone.reads);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertEquals("AirUnlock", shadowOf(wakeLock).getTag());
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
        assertFalse(wakeLock.isHeld());

        waitMillis(300);
        assertEquals(3, ShadowMicrophone.reads);
        controller.destroy();
        // ZERO means no task remains queued, so destroy removed the pending poll.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals(0, controller.get().meter.getAmplitude(), 0);
    }

    @Test
    public void aMicrophoneThatCannotBePreparedReadsZeroWithoutCrashing()
    {
        // prepare now throws, and the service must survive this during create; after two polling
        // intervals its meter must still read 0.
        ShadowMicrophone.denied = true;
        ServiceController<BackgroundService> controller = Robolectric.buildService(BackgroundService.class).create();
        waitMillis(600);
        assertEquals(0, controller.get().meter.getAmplitude(), 0);
        controller.destroy();
    }
}
