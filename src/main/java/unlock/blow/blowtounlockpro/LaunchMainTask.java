/*
 * Runs once after the splash delay: it opens MainActivity, then finishes the splash so Back does
 * not return to it.
 */
package unlock.blow.blowtounlockpro;

import android.content.Intent;

class LaunchMainTask implements Runnable
{
    final AirUnlock activity;

    LaunchMainTask(AirUnlock activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
