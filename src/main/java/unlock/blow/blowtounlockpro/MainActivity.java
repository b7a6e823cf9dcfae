/*
 * Shows whether BackgroundService is running and lets the user switch it on or off. onCreate finds
 * the status views and builds the service intent; onOff relies on these, so it can only work after
 * onCreate. Both methods ask the system for the service's real state through isServiceRunning
 * instead of keeping a flag. They then set the same icon, text and colour for each state: green
 * rgb(1, 223, 116) for running and red rgb(250, 88, 88) for stopped.
 */
package unlock.blow.blowtounlockpro;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.eileen.cheve.A;
import com.eileen.cheve.Mz;

public class MainActivity extends Activity
{

    private Intent serviceIntent;
    private ImageView statusImage;
    private TextView statusText;

    /**
     * Fades the status label between 40% and 100% opacity, 1000 ms each way. REVERSE with INFINITE
     * makes it pulse until the view is gone.
     */
    private void startFadeAnimation()
    {
        Animation startAnimation = new AlphaAnimation(0.4f, 1.0f);
        startAnimation.setDuration(1000);
        startAnimation.setStartOffset(20);
        startAnimation.setRepeatMode(Animation.REVERSE);
        startAnimation.setRepeatCount(Animation.INFINITE);

        statusText.startAnimation(startAnimation);
    }

    /**
     * Matches the fully qualified class name against each running service and returns on the first
     * match. On newer Android versions this list holds only the caller's own services, which is
     * all this check needs.
     */
    private boolean isServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Mz.init(this);
        A.f(this);
        setContentView(R.layout.activity_main);
        serviceIntent = new Intent(this, BackgroundService.class);
        statusImage = findViewById(R.id.imgstartstop);
        statusText = findViewById(R.id.txtStatus);
        TextView txtHelp = findViewById(R.id.txtHelp);
        // The help string resource holds HTML markup, which fromHtml turns into styled text.
        txtHelp.setText(Html.fromHtml(getString(R.string.points)));
        startFadeAnimation();
        // Because the state comes from the system, reopening the screen shows the right state even
        // though the service outlives the activity.
        if (isServiceRunning(BackgroundService.class))
        {
            statusImage.setImageResource(R.drawable.ic_on);
            statusText.setText("Service is Running");
            statusText.setTextColor(Color.rgb(1, 223, 116));
        } else
        {
            statusImage.setImageResource(R.drawable.ic_off);
            statusText.setText("Service is Stopped");
            statusText.setTextColor(Color.rgb(250, 88, 88));
        }
    }

    /**
     * The state is checked again on each tap. The views change as soon as start or stop is
     * requested, without waiting for the service to actually start or stop.
     */
    public void onOff(View view)
    {
        if (isServiceRunning(BackgroundService.class))
        {
            stopService(serviceIntent);
            statusImage.setImageResource(R.drawable.ic_off);
            statusText.setText("Service is Stopped");
            statusText.setTextColor(Color.rgb(250, 88, 88));
        } else
        {
            startService(serviceIntent);
            statusImage.setImageResource(R.drawable.ic_on);
            statusText.setText("Service is Running");
            statusText.setTextColor(Color.rgb(1, 223, 116));
        }
    }
}
