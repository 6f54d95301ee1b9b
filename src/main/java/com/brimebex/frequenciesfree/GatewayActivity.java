/*
 * Shows the eight images of the activity_oldlady layout stretched to their bounds, vibrates for
 * 500 ms and plays the jump sound when it opens. After 1500 ms it sets GameProgression.webbrowser,
 * opens WorldActivity and finishes. Back only shows a toast. onDestroy cancels the pending timer,
 * so destroying the screen before 1500 ms leaves the flag unset. It then stops and frees the
 * player and drops the image references.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimebex.frequenciesfree.util.GameProgression;

public class GatewayActivity extends Activity {
	
	private Vibrator mVibrator;
	MediaPlayer music;
	Handler handlerTimer;
	ImageView img1;
	ImageView img2;
	ImageView img3;
	ImageView img4;
	ImageView img5;
	ImageView img6;
	ImageView img7;
	ImageView img8;
	
	private static final int DURATION = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldlady);
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(DURATION);
		
		img1 = (ImageView) findViewById(R.id.imageViewOldLady1);
		img2 = (ImageView) findViewById(R.id.imageViewOldLady2);
		img3 = (ImageView) findViewById(R.id.imageViewOldLady3);
		img4 = (ImageView) findViewById(R.id.imageViewOldLady4);
		img5 = (ImageView) findViewById(R.id.imageViewOldLady5);
		img6 = (ImageView) findViewById(R.id.imageViewOldLady6);
		img7 = (ImageView) findViewById(R.id.imageViewOldLady7);
		img8 = (ImageView) findViewById(R.id.imageViewOldLady8);
		
		// FIT_XY stretches each picture to its view's bounds without keeping the aspect ratio.
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		img4.setScaleType(ImageView.ScaleType.FIT_XY);
		img5.setScaleType(ImageView.ScaleType.FIT_XY);
		img6.setScaleType(ImageView.ScaleType.FIT_XY);
		img7.setScaleType(ImageView.ScaleType.FIT_XY);
		img8.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Created from the application context; stopped and released in onDestroy, not by a
		// completion listener.
		music = MediaPlayer.create(getApplicationContext(), R.raw.homejump);
		music.setVolume(1.0f, 1.0f);
		music.start();

	     	handlerTimer = new Handler();
            handlerTimer.postDelayed(new Runnable(){
		        public void run() 
            		{ 		
            			// Set only when the full 1500 ms has run; a removed callback never sets
            			// it.
            			GameProgression.webbrowser = true;
            			Intent explicit_intent = new Intent(GatewayActivity.this, WorldActivity.class);
            			startActivity(explicit_intent);
            			finish();					
            		} 	
            	},1500);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		handlerTimer.removeCallbacksAndMessages(null);
		
		if(music != null) {
		      // The finally block nulls the player even if stop or release throws.
		      try {
		              music.stop();
		              music.release();
		      } finally {
		              music = null;
		      }
		}
		
		// Drops the view references held by the destroyed activity.
		img1 = null;
		img2 = null;
		img3 = null;
		img4 = null;
		img5 = null;
		img6 = null;
		img7 = null;
		img8 = null;
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so back cannot leave during the 1500 ms wait.
		Toast.makeText(getApplicationContext(), "Don't leave me."  ,Toast.LENGTH_SHORT).show();
	}
}
