/*
 * Plays the Latin sequence: a one-shot track over a looping heartbeat, with the screen kept bright
 * by a wake lock and back disabled. After 19000 ms it marks the sequence done, lets checkprogress
 * start the game over on the home screen, and finishes. onDestroy releases the lock, the pending
 * timer and both players.
 */
package com.brimebex.frequenciesfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

import com.brimebex.frequenciesfree.util.GameProgression;

public class LatinActivity extends Activity {
    MediaPlayer music;
    MediaPlayer music2;
    PowerManager.WakeLock wakeLock;
    Handler handlerTimer;
    /**
     * Length of the sequence in ms, i.e. 19 s.
     */
    int mil = 19000;

    @Override
    @SuppressLint("Wakelock")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin);
        music = MediaPlayer.create(getApplicationContext(), R.raw.latin);
        music.start();
        music2 = MediaPlayer.create(getApplicationContext(), R.raw.beating);
        music2.setLooping(true);
        music2.start();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My wakelook");
        // Acquired with no timeout; released in onDestroy.
        wakeLock.acquire();

        handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {
                // latindone is set before checkprogress runs, so that pass calls gameover on the
                // home screen.
                GameProgression.latinicon = false;
                GameProgression.latindone = true;
                HomescreenActivity.checkprogress();
                LatinActivity.this.finish();
            }
        }, mil);
    }

    @Override
    public void onPause(){
        super.onPause();
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        wakeLock.release();
        // With the task removed, a sequence destroyed early never triggers the game over
        // afterwards.
        handlerTimer.removeCallbacksAndMessages(null);
        if (music != null) {
            try {
                music.stop();
                music.release();
            }
            finally {
                music = null;
            }
        }
        if (music2 != null) {
            try {
                music2.stop();
                music2.release();
            }
            finally {
                music2 = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), "I can't go back.", Toast.LENGTH_SHORT).show();
    }
}
