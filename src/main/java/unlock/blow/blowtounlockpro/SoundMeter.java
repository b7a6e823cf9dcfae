/*
 * Uses MediaRecorder only as a microphone level reader, writing to /dev/null so no audio is
 * stored. A null recorder means the meter is not running: start does nothing if it is already
 * running, stop does nothing if it is not, and getAmplitude then returns 0.
 */
package unlock.blow.blowtounlockpro;

import android.media.MediaRecorder;

import java.io.IOException;

public class SoundMeter
{
    private MediaRecorder recorder = null;
    private double level;

    public void start()
    {
        if (recorder == null)
        {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile("/dev/null");
            try
            {
                recorder.prepare();
                recorder.start();
            } catch (IllegalStateException e)
            {
                e.printStackTrace();
                recorder.release();
                recorder = null;
            } catch (IOException e)
            {
                e.printStackTrace();
                recorder.release();
                recorder = null;
            }
            level = 0;
        }

    }

    public void stop()
    {
        if (recorder != null)
        {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    public double getAmplitude()
    {
        if (recorder != null)
        {
            // getMaxAmplitude returns the peak since the previous call. For example, a raw peak of
            // 32767 scales to about 12.1, and 27000 scales to 10.0.
            return recorder.getMaxAmplitude() / 2700.0;
        } else
        {
            return 0;
        }

    }
}
