/*
 * Keeps a SoundMeter reading the microphone and checks it every 300 ms through NoiseCheckTask,
 * which reschedules itself on this service's Handler. onCreate creates the meter before the first
 * poll is posted, and onDestroy removes the pending poll before stopping the meter.
 */
package unlock.blow.blowtounlockpro;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class BackgroundService extends Service
{

    Handler handler = new Handler();
    /**
     * Only stores this service, so it can be created before onCreate; it reads meter and handler
     * when it runs.
     */
    Runnable pollTask = new NoiseCheckTask(this);

    SoundMeter meter;

    private void startPolling()
    {
        meter.start();
        handler.postDelayed(pollTask, 300);

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        meter = new SoundMeter();
        System.out.println("On Create");
        startPolling();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(pollTask);
        meter.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        System.out.println("On start Command");
        return super.onStartCommand(intent, flags, startId);
    }

}
