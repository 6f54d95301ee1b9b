/*
 * Runs a mock web browser screen in the game. The text typed in the search box decides what
 * happens: "gateway" opens PortalActivity. The winner phrase, before the game is won, schedules
 * two image-and-sound scares and then WinnerActivity on Handler timers. The home button, once
 * GameProgression.phonecall is set, plays a scare and closes the screen. onCreate must run first,
 * because it fills the static views, bitmap and players that the static scare methods read through
 * static fields; onDestroy cancels the timers and recycles the bitmap.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brimebex.frequenciesfree.util.GameProgression;

public class BrowserActivity extends Activity
{
	/**
	 * The search text must equal this phrase exactly, case included, to start the win sequence.
	 */
	String winner = "candy is dandy";
	EditText browSearch;
	private Vibrator mVibrator;
	/**
	 * Set when the activity is constructed; onCreate passes it to MediaPlayer.create.
	 */
	Context context = this;

	private static final int DURATION = 500;
	/**
	 * These static fields are filled in onCreate and read by the static scare methods, which take
	 * no parameters.
	 */
	static ImageView scare;
	static ImageView winscare;
	static ImageView winscare2;
	static Bitmap img_scared;
	static MediaPlayer browserscare;
	static MediaPlayer scaredtowin;
	static MediaPlayer scaredtowin2;
	
	/**
	 * Parent of all three scare views; its window token is also used to hide the keyboard.
	 */
	static RelativeLayout rl;
	// Timers of the winning sequence; removed in onDestroy so no scare runs after the screen.
	Handler handlerTimer, handlerTimer2, handlerTimer3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		
	    browSearch = (EditText) findViewById(R.id.editBrowserSearch);	 
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		Button browHide = (Button) findViewById(R.id.buttonBroswerHide);
		browHide.setFocusable(true);
		browHide.setFocusableInTouchMode(true);
		// Focus goes to this blank button instead of the search field when the screen opens.
		browHide.requestFocus();
		browHide.setText("");
		
		rl = (RelativeLayout) findViewById(R.id.browserlayout);
		// Decoded once and shown by all three scare views.
		img_scared = BitmapFactory.decodeResource(getResources(),R.drawable.browserscare2);
		scare = new ImageView(this);
		winscare = new ImageView(this);
		winscare2 = new ImageView(this);
		// Each scare has its own player; each is released by its completion listener after one
		// play.
		browserscare = MediaPlayer.create(context, R.raw.homejump);
		scaredtowin = MediaPlayer.create(context, R.raw.homejump);
		scaredtowin2 = MediaPlayer.create(context, R.raw.worldmajorjump);
	}

	public void exitBrowserClicked(View view)
	{
		finish();
	}

	public void homeBrowserClicked(View view)
	{
		if (GameProgression.phonecall)
		{
			// One press is enough: the control is off while the screen closes.
			view.setEnabled(false);
			homescare();
			mVibrator.vibrate(DURATION);
			GameProgression.browserscarecount++;
			// jumpcount rises only on the first browser scare: browserscarecount going from 0 to 1
			// adds one, and later scares (1 to 2 and up) add nothing.
			if (GameProgression.browserscarecount == 1){GameProgression.jumpcount++;}
			
			// A local Handler, separate from the handlerTimer field; the 1000 ms delay lets the
			// scare sound start before the screen closes.
			Handler handlerTimer = new Handler();
			handlerTimer.postDelayed(new Runnable(){
				public void run()
				{							
					finish();					
				}	
			},1000);
		}
		else{
			Toast.makeText(getApplicationContext(), "You are home", Toast.LENGTH_SHORT).show();
		}
	}

	public void searchBrowserClicked(View view)
	{
		//hide keyboard after search enter pressed

    	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(rl.getWindowToken(), 0);
		
		// "gateway" is tested first, then the winner phrase with the wingame flag; empty or any
		// other text ends in the last toast.
		String gate = browSearch.getText().toString();

		if ("gateway".equals(gate))
		{
			// The browser is not finished here, so it stays beneath the portal on the back stack.
			Intent explicit_intent = new Intent(this, PortalActivity.class);
			startActivity(explicit_intent);
		}

		else if ((winner.equals(gate)) && (GameProgression.wingame == false))
		{
			// The search control is off while the sequence runs, so it starts only once.
			view.setEnabled(false);
			// scare 1 opening
			handlerTimer = new Handler();
			// All three delays count from the same press: scare1 at 100 ms, scare2 at 3500 ms and
			// WinnerActivity at 7000 ms, so the scares get about 3.4 s and 3.5 s each.
			handlerTimer.postDelayed(new Runnable(){
				public void run() 
				{ 							
					scare1();
				}	
			},100);
			
			// scare 2 overlay
			handlerTimer2 = new Handler();
			handlerTimer2.postDelayed(new Runnable(){
				public void run() 
				{ 							
					scare2();
				}	
			},3500);
			
			
			handlerTimer3 = new Handler();
			handlerTimer3.postDelayed(new Runnable(){
				public void run() 
				{ 							
					// WinnerActivity is started before this screen finishes, so the switch goes
					// straight to it.
					Intent explicit_intent = new Intent(BrowserActivity.this, WinnerActivity.class);
					startActivity(explicit_intent);
					BrowserActivity.this.finish();
				}	
			},7000);
		}
		else if ((winner.equals(gate)) && (GameProgression.wingame == true))
		{
			// The phrase repeated after a win starts nothing.
			Toast.makeText(getApplicationContext(), "You already won!", Toast.LENGTH_SHORT).show();
		}

		else
		{
			Toast.makeText(getApplicationContext(), "Search Something Else",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Adds the scare view to the layout with a fade that starts 3000 ms in, hides the view at once
	 * and plays the home scare sound one time.
	 */
	public static void homescare() {

		// computer scare
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 0;
		lp.topMargin = (0);

		// Built into the set but the set is never started; only the fade runs on the view.
		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 900);
		translate.setStartOffset(600);
		translate.setDuration(1000);

		ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setInterpolator(new LinearInterpolator());
		scale.setStartOffset(1500);
		scale.setDuration(1000);

		// Alpha falls from 1 to 0 over 500 ms; with the 3000 ms offset it ends 3500 ms after
		// start.
		Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(3000);
		fadeOut.setDuration(500);

		// Creating Animation Set for adding different types of animations together

		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(translate);
		animation.addAnimation(fadeOut);


		// Ids 2, 3 and 4 keep the three scare views apart inside the layout.
		scare.setId(2);
		scare.setImageBitmap(img_scared);
		scare.setScaleType(ImageView.ScaleType.FIT_XY);
		scare.startAnimation(fadeOut);
		scare.setLayoutParams(lp);
		// addView throws if the same view already has a parent; the home control is turned off
		// once pressed, so this runs at most once per created view.
		rl.addView(scare);
		// The view is hidden at once while its sound still plays.
		scare.setVisibility(View.INVISIBLE);
		browserscare.setVolume(1.0f, 1.0f);
		// After its single play the player is reset and released; a new one is made only in
		// onCreate.
		browserscare.setOnCompletionListener(new MediaPlayer.OnCompletionListener()	{ public void onCompletion(MediaPlayer mp)   {
			// Finished - release or reset
			mp.reset();
			mp.release();
		}
		});

		// Start playing
		browserscare.start();
	}
	
	/**
	 * Same steps as homescare with winscare and scaredtowin, but the fade starts at 500 ms and
	 * lasts 400 ms; the first step of the win sequence.
	 */
	public static void scare1()
	{
		// computer scare
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 0;
		lp.topMargin = (0);

		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 900);
		translate.setStartOffset(600);
		translate.setDuration(1000);

		ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setInterpolator(new LinearInterpolator());
		scale.setStartOffset(1500);
		scale.setDuration(1000);

		Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(500);
		fadeOut.setDuration(400);

		// Creating Animation Set for adding different types of animations together

		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(translate);
		animation.addAnimation(fadeOut);

		winscare.setId(3);
		winscare.setImageBitmap(img_scared);
		winscare.setScaleType(ImageView.ScaleType.FIT_XY);

		winscare.startAnimation(fadeOut);
		winscare.setLayoutParams(lp);
		rl.addView(winscare);
		winscare.setVisibility(View.INVISIBLE);
		scaredtowin.setVolume(1.0f, 1.0f);
		scaredtowin.setOnCompletionListener(new MediaPlayer.OnCompletionListener()	{ public void onCompletion(MediaPlayer mp)   {
			// Finished - release or reset
			mp.reset();
			mp.release();
		}
		});

		// Start playing
		scaredtowin.start();
	}
	
	/**
	 * Second step of the win sequence: winscare2 gets only the fade, with no translate or scale
	 * built, and plays the scaredtowin2 sound.
	 */
	public static void scare2()
	{
		// computer scare
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 0;
		lp.topMargin = (0);

		Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(500);
		fadeOut.setDuration(400);
		
		winscare2.setId(4);
		winscare2.setImageBitmap(img_scared);
		winscare2.setScaleType(ImageView.ScaleType.FIT_XY);

		winscare2.startAnimation(fadeOut);
		winscare2.setLayoutParams(lp);
		rl.addView(winscare2);
		winscare2.setVisibility(View.INVISIBLE);
		scaredtowin2.setVolume(1.0f, 1.0f);
		scaredtowin2.setOnCompletionListener(new MediaPlayer.OnCompletionListener()	{ public void onCompletion(MediaPlayer mp)   {
			// Finished - release or reset
			mp.reset();
			mp.release();
		}
		});

		// Start playing
		scaredtowin2.start();
	}

	@Override
	public void onBackPressed()
	{
		// Back runs the home screen's progress check before closing; the exit and home buttons
		// close without it.
		HomescreenActivity.checkprogress();
		finish();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// handlerTimer is non-null only after the win sequence began, and all three handlers are
		// assigned together, so testing one covers the other two.
		if (handlerTimer != null) {
			handlerTimer.removeCallbacksAndMessages(null);
			handlerTimer2.removeCallbacksAndMessages(null);
			handlerTimer3.removeCallbacksAndMessages(null);
		}
		// Clears the static references so they do not keep views of this destroyed activity.
		scare = null;
		winscare = null;
		winscare2 = null;
		// The scare timers are gone by now, so none draws the recycled bitmap.
		img_scared.recycle();
		img_scared = null;
	}
}
