/*
 * One polling step. If the meter's scaled level is above the limit, it briefly takes a wake lock
 * that turns the screen on and keeps it on after release. Either way it posts the service's
 * pollTask again 300 ms later, so polling stops only when the service removes it.
 */
package unlock.blow.blowtounlockpro;

import android.content.Context;
import android.os.PowerManager;

class NoiseCheckTask implements Runnable
{
    final BackgroundService service;

    NoiseCheckTask(BackgroundService service)
    {
        this.service = service;
    }

    public void run()
    {
        // Since getAmplitude divides by 2700, the limit 10 means a raw peak above 27000.
        if (service.meter.getAmplitude() > 10)
        {
            PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock =
                    pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                            "AirUnlock");
            wakeLock.acquire();
            wakeLock.release();
        }
        service.handler.postDelayed(service.pollTask, 300);

    }
}
