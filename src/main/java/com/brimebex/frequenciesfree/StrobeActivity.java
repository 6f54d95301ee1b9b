/*
 * Shows a stretched full-screen strobe image over a looping sound for five seconds, then opens
 * TouchScreen and closes itself. onCreate takes the wake lock, starts playback and posts the
 * delayed hand-off through handlerTimer. onDestroy releases the lock, removes that pending
 * callback so it cannot start TouchScreen after an early exit, and stops the sound.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

public class StrobeActivity extends Activity {

	//Playing music
	MediaPlayer music;
	
	//Full screen strobe image
	ImageView scare;	
	PowerManager.WakeLock wakeLock;
	/**
	 * Kept as a field so onDestroy can remove the 5000 ms hand-off posted through it.
	 */
	Handler handlerTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
						
    	setContentView(R.layout.activity_strobe);
		
		// Keeps the screen on and bright while the strobe runs; released in onDestroy.
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK), "My wakelook");
    	wakeLock.acquire();
    	    	
       	Bitmap img_scared = BitmapFactory.decodeResource(getResources(), R.drawable.strobe2);
       	
       	scare = (ImageView) findViewById(R.id.imageViewStrobe3);
	
       	scare.setImageBitmap(img_scared);
       	// FIT_XY stretches the bitmap to the view's bounds on both axes, ignoring its aspect
       	// ratio.
       	scare.setScaleType(ScaleType.FIT_XY);
       	
       	music = MediaPlayer.create(getApplicationContext(), R.raw.transition_static);
       	music.setLooping(true);
       	music.start();
       	
       	handlerTimer = new Handler();        
        handlerTimer.postDelayed(new Runnable () {              
            public void run () {
            	   
            	Intent explicit_intent = new Intent(StrobeActivity.this, TouchScreen.class);		            	     		   
				startActivity(explicit_intent);
            	// Finishing right after the launch drops this screen from the back stack, so
            	// leaving TouchScreen does not return here.
            	finish();          	
            }
        }, 5000);      
	}
	
	@Override
	public void onDestroy(){
		scare.setBackground(null);
		scare = null;
		wakeLock.release();
		handlerTimer.removeCallbacksAndMessages(null);
       	
       	super.onDestroy(); 
       	
       	if (music != null) {
            try {
                music.stop();
                music.release();
            } finally {
                music = null;
            }
        }
    }
	
	@Override
	public void onBackPressed() {
		// Back does not close this screen; it only shows a toast with empty text.
		Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
	}
}
