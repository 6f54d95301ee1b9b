/*
 * Scripted power-down scene with its own timeline. onCreate starts the powerdown track and posts
 * five delayed tasks, all timed from the same moment. At 800 ms the view flipper is hidden, and at
 * 5500 ms and 14000 ms two red text lines each fade over 8000 ms. At 23000 ms the jump scare plays
 * with a 500 ms vibration and bumps GameProgression.jumpcount, and at 26000 ms the activity
 * finishes. Back is refused with a toast, and onDestroy cancels the pending tasks and releases the
 * music player.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.brimebex.frequenciesfree.util.GameProgression;

public class PowerDownActivity extends Activity {

	MediaPlayer music;
	/**
	 * Player for the scare sound; it is created in scare() and releases itself when playback
	 * completes, so onDestroy does not touch it.
	 */
	MediaPlayer mp;
	ImageView img1;
	ImageView img2;
	ImageView img3;
	ImageView img4;
	ImageView img5;
	ImageView img6;
	ImageView img7;
	private Vibrator mVibrator;
	ViewFlipper flipper;
	Typeface diedie;
	RelativeLayout rl;
	/**
	 * Built in scare() rather than taken from the layout, and null until the scare runs.
	 */
	ImageView scare;
    TextView text1;
    TextView text2;
	// The sequence's timers, removed in onDestroy so none runs on a screen that is gone.
	Handler handlerTimer, handlerTimer2, handlerTimer3, handlerTimer4, handlerTimer5;
    /**
     * Set in onCreate and used by scare() to create the sound player; getAppContext() exposes it
     * to other classes.
     */
    private static Context mContext;

	private static final int DURATION = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_powerdown);
        mContext = getApplicationContext();
        
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		rl = (RelativeLayout) findViewById(R.id.powerDownLayout);
		diedie = Typeface.createFromAsset(getAssets(), "fonts/cts.ttf");
		
		flipper = (ViewFlipper)findViewById(R.id.powerDownViewFlipper);
		img1 = (ImageView)findViewById(R.id.imageViewPowerDown1);
		img2 = (ImageView)findViewById(R.id.imageViewPowerDown2);
		img3 = (ImageView)findViewById(R.id.imageViewPowerDown3);
		img4 = (ImageView)findViewById(R.id.imageViewPowerDown4);
		img5 = (ImageView)findViewById(R.id.imageViewPowerDown5);
		img6 = (ImageView)findViewById(R.id.imageViewPowerDown6);
		img7 = (ImageView)findViewById(R.id.imageViewPowerDown7);
		
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		img4.setScaleType(ImageView.ScaleType.FIT_XY);
		img5.setScaleType(ImageView.ScaleType.FIT_XY);
		img6.setScaleType(ImageView.ScaleType.FIT_XY);
		img7.setScaleType(ImageView.ScaleType.FIT_XY);

		music = MediaPlayer.create(getApplicationContext(), R.raw.powerdown);
		music.setVolume(1.0f, 1.0f);
		music.start();
		
		// All delays below count from this point in onCreate, not from each other, so changing one
		// time moves only that step.
		handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable(){
			@Override
			public void run(){
				flipper.setVisibility(View.GONE);
			}
		}, 800);//preset timer in milliseconds
		
		handlerTimer2 = new Handler();
		handlerTimer2.postDelayed(new Runnable(){
			@Override
			public void run(){
				textonscreen();
			}
		}, 5500);//preset timer in milliseconds
		
		handlerTimer3 = new Handler();
		handlerTimer3.postDelayed(new Runnable(){
			@Override
			public void run(){
				textonscreen2();
			}
		}, 14000);//preset timer in milliseconds
		
		handlerTimer4 = new Handler();
		handlerTimer4.postDelayed(new Runnable(){
			@Override
			public void run(){
				scare();
				mVibrator.vibrate(DURATION);
				// Incremented each time this scene reaches its scare, so a scene closed before
				// 23000 ms does not count.
				GameProgression.jumpcount++;
			}
		}, 23000);//preset timer in milliseconds
		
		handlerTimer5 = new Handler();
		handlerTimer5.postDelayed(new Runnable(){
			@Override
			public void run(){
				// Finishing 3000 ms after the scare leaves the 2000 ms scare animation time to
				// complete.
				finish();
			}
		}, 26000);//preset timer in milliseconds
		
	} //END ONCREATE
	
	@Override
	public void onDestroy(){
		// Removed before the view fields are nulled, so no pending step, such as textonscreen2
		// writing text2, can run against a cleared field.
		handlerTimer.removeCallbacksAndMessages(null);
		handlerTimer2.removeCallbacksAndMessages(null);
		handlerTimer3.removeCallbacksAndMessages(null);
		handlerTimer4.removeCallbacksAndMessages(null);
		handlerTimer5.removeCallbacksAndMessages(null);
		scare = null;
		img1 = null;
		img2 = null;
		img3 = null;
		img4 = null;
		img5 = null;
		img6 = null;
		img7 = null;
		flipper = null;
		text1 = null;
		text2 = null;
		
		super.onDestroy();
		
		// Null-checked, and the field is cleared in finally even if stop or release throws.
		if (music != null){
			try{
				music.stop();
				music.release();
			} finally{
				music = null;
			}
		}	
	}

	public void textonscreen() {	//displays the first text on screen
        
		// Takes its context from MessagesActivity's static field, which MessagesActivity.onCreate
		// sets, rather than from this activity.
		text1 = new TextView(MessagesActivity.getAppContext());
		RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		findlp.leftMargin = 15;
		// Both text lines use the same margins, so the second lands where the first was; the first
		// has finished fading (5500 + 8000 = 13500 ms) before the second appears at 14000 ms.
		findlp.topMargin = 300;

		final Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(8000); // for 8000 ms

		text1.setId(1);
		text1.setText(R.string.talkone);
		text1.setTypeface(diedie);
		text1.setTextColor(Color.RED);
		text1.setTextSize(40);

		text1.startAnimation(fadeOut);
		text1.setLayoutParams(findlp);
		rl.addView(text1);
		// Made invisible once added, so the line is seen only while its fade runs and then
		// vanishes rather than staying at full alpha.
		text1.setVisibility(View.INVISIBLE);
	}
	
	public void textonscreen2() {	//displays the second text on screen
        
		text2 = new TextView(MessagesActivity.getAppContext());
		RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		findlp.leftMargin = 15;
		findlp.topMargin = 300;

		final Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(8000); // for 8000 ms

		text2.setId(2);
		text2.setText(R.string.talktwo);
		text2.setTypeface(diedie);
		text2.setTextColor(Color.RED);
		text2.setTextSize(40);

		text2.startAnimation(fadeOut);
		text2.setLayoutParams(findlp);
		rl.addView(text2);
		text2.setVisibility(View.INVISIBLE);
	}
	
	public static Context getAppContext() {
        return mContext;
    }
	
    @Override
    public void onBackPressed() {
		// super is not called, so Back never closes the scene; only the 26000 ms task or the
		// system ends it.
		Toast.makeText(getApplicationContext(), "You cannot leave.", Toast.LENGTH_SHORT).show();
    }
    
	public void scare() {//this is the jumpscare animation
		
		Bitmap img_scared = BitmapFactory.decodeResource(getResources(), R.drawable.cussingscare);	//get the scare picture
		
		scare = new ImageView(this);	//image view for the scare
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 0;
		lp.topMargin = 0;
		
		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 900);	//move the picture on screen
		translate.setStartOffset(600);
		translate.setDuration(1000);
		
		ScaleAnimation scale = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);	//scale the picture smaller
		scale.setInterpolator(new LinearInterpolator());
		scale.setStartOffset(1500);
		scale.setDuration(1000);
		
		Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(1500);
		fadeOut.setDuration(500); // for 500 ms

		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(translate);
		animation.addAnimation(fadeOut);
		
		scare.setId(4);
		scare.setImageBitmap(img_scared);
		scare.setScaleType(ImageView.ScaleType.FIT_XY);
		// The fade waits 1500 ms and then runs 500 ms, so the picture shows for about 2000 ms
		// after scare() starts; because the view is set invisible after adding, it is drawn only
		// while that animation runs.
		scare.startAnimation(fadeOut);
		scare.setLayoutParams(lp);
		rl.addView(scare);
		scare.setVisibility(View.INVISIBLE);
		
		mp = MediaPlayer.create(mContext, R.raw.cussing);	//play cussing scare sound
		// The scare sound plays at 0.2 on both channels, below the full-volume background track.
		mp.setVolume(0.2f, 0.2f);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Resetting and releasing on completion frees the player as soon as the sound
				// ends, so each scare's player cleans itself up.
				arg0.reset();
				arg0.release();
			} 
		});
		mp.start();
	}
}
