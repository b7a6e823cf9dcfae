package unlock.blow.blowtounlockpro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class AirUnlock extends Activity
{

    /**
     * Splash screen time in milliseconds before LaunchMainTask opens MainActivity.
     */
    private static int splashDelay = 3000; //Change if want to change splash screen time delay
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airunlock);
        // The Handler is tied to the main thread, so the task runs on the UI thread after
        // splashDelay (3000 ms).
        handler.postDelayed(new LaunchMainTask(this), splashDelay);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Leaving the splash early, by Back, cancels the pending LaunchMainTask.
        handler.removeCallbacksAndMessages(null);
    }
}
