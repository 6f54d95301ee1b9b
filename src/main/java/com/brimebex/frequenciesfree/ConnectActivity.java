/*
 * Plays the dial-up sound while a bright-screen wake lock keeps the display on. After mil
 * milliseconds it opens StrobeActivity and closes. Back is blocked with a toast. onDestroy cancels
 * the timer, releases the lock and stops and frees the player, so leaving early never reaches the
 * strobe screen.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

public class ConnectActivity extends Activity {
	
	MediaPlayer music;
	PowerManager.WakeLock wakeLock;		
	Handler handlerTimer;
	/**
	 * 66000 ms, which is a 66 s wait before the strobe screen.
	 */
	int mil = 66000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect);
		
		music = MediaPlayer.create(getApplicationContext(), R.raw.dialup);
		music.start();
		
		handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable(){
			public void run() 
			{ 
				Intent explicit_intent = new Intent(ConnectActivity.this, StrobeActivity.class);
				startActivity(explicit_intent);
				finish();					
			} 	
		},mil);
		
        // keep the screen on while connecting
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
    	// Acquired with no timeout; released in onDestroy.
    	wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My wakelook");
        wakeLock.acquire();
	}

	@Override
	public void onPause() {
		super.onPause();
	}   
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		handlerTimer.removeCallbacksAndMessages(null);
		wakeLock.release();
		
		if(music != null) {
		      // The finally block clears the field even if stop or release throws.
		      try {
		              music.stop();
		              music.release();
		      } finally {
		              music = null;
		      }
		}
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so back only shows the toast and the screen stays.
		Toast.makeText(getApplicationContext(), "Wait until connected."  ,Toast.LENGTH_SHORT).show();
	}

}
