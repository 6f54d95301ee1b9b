package com.brimebex.frequenciesfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

/**
 * Shooting round: four ghosts appear at fixed times and each shutter press while one is showing
 * scores a point. Reaching 4 points wins; going below zero or missing any ghost restarts the
 * activity.
 */
public class WorldActivity extends Activity {

	Bitmap img_ghostone, img_ghosttwo, img_ghostthree, img_ghostfour,img_ghostmajor;
	ImageView ghostone, ghosttwo, ghostthree, ghostfour,ghostmajor, img1,
	img2, img3, img4, img5, img6, img7, img8, img9, img10, scare;

	// ghostcount keeps track of how many ghosts appear during the game. 4 ghosts must appear	
	int ghostcount = 0;
	
	// timers that make the ghosts appear
	Handler handlerTimer, handlerTimer2, handlerTimer3, handlerTimer4;

	// true while a ghost is on screen, so a shot scores a point
	Boolean pluspoint = false;

	// sets score to 0;
	int scoring = 0;

	// true once the round is lost, won or over, so it ends only once
	boolean roundover = false;

	// texts shown at the start and at the end of the game
	TextView firsttext;
	TextView lasttext;

	TextView score;

	// reference used in other methods
	Context context = this;

	// relative layout reference
	RelativeLayout rl;

	// Animations
	AnimationSet animation;
	ScaleAnimation scale;
	Animation fadeOut;

	// duration of the vibration
	private static final int DURATION = 500;

	// phone vibrator
	private Vibrator mVibrator;
	// handle the wake state of the device
	WakeLock wakeLock;

	// Media Player object
	MediaPlayer music, shutter, sound1, sound2, sound3, sound4, soundmajor;

	// runs when the activity is created
	@SuppressLint("Wakelock")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theirworld);

		// find the relative layout
		rl = (RelativeLayout) findViewById(R.id.worldLayout);

		// find the textView "Score" and set it to zero
		score = (TextView) findViewById(R.id.textViewScore);
		// Score starts at 0 and is shown as plain text; the game ends when it reaches 4 or falls
		// below 0.
		score.setText("" + scoring);

		// sets the Typeface for the score to the font bundled as an asset
		Typeface diedie = Typeface
				.createFromAsset(getAssets(), "fonts/cts.ttf");
		score.setTypeface(diedie);
		score.setTextColor(Color.RED);

		// get the systems vibrator
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// set up a wakelock which keeps the screen on while playing
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Kept on for the whole round so the screen does not dim between ghosts; released in
		// onDestroy only if still held.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"My wakelook");
		wakeLock.acquire();

		// find the ImageViews for the background
		img1 = (ImageView) findViewById(R.id.imageViewHallway1);
		img2 = (ImageView) findViewById(R.id.imageViewHallway2);
		img3 = (ImageView) findViewById(R.id.imageViewHallway3);
		img4 = (ImageView) findViewById(R.id.imageViewHallway4);
		img5 = (ImageView) findViewById(R.id.imageViewHallway5);
		img6 = (ImageView) findViewById(R.id.imageViewHallway6);
		img7 = (ImageView) findViewById(R.id.imageViewHallway7);
		img8 = (ImageView) findViewById(R.id.imageViewHallway8);
		img9 = (ImageView) findViewById(R.id.imageViewHallway9);
		img10 = (ImageView) findViewById(R.id.imageViewHallway10);

		// set all of the backgroud imageViews to fill the dimensions of the
		// screen.
		img1.setScaleType(ScaleType.FIT_XY);
		img2.setScaleType(ScaleType.FIT_XY);
		img3.setScaleType(ScaleType.FIT_XY);
		img4.setScaleType(ScaleType.FIT_XY);
		img5.setScaleType(ScaleType.FIT_XY);
		img6.setScaleType(ScaleType.FIT_XY);
		img7.setScaleType(ScaleType.FIT_XY);
		img8.setScaleType(ScaleType.FIT_XY);
		img9.setScaleType(ScaleType.FIT_XY);
		img10.setScaleType(ScaleType.FIT_XY);

		// set the bitmaps for the global ghosts
		img_ghostone = BitmapFactory.decodeResource(getResources(),
				R.drawable.worldghost1);
		img_ghosttwo = BitmapFactory.decodeResource(getResources(),
				R.drawable.worldghost2);
		img_ghostthree = BitmapFactory.decodeResource(getResources(),
				R.drawable.worldghost3);
		img_ghostfour = BitmapFactory.decodeResource(getResources(),
				R.drawable.worldghost4);
		
		// set the bitmap for the major scare imageView
		img_ghostmajor = BitmapFactory.decodeResource(getResources(),
				R.drawable.worldjumpmajorscare);

		// Animations
		scale = new ScaleAnimation(0.0f, 3.0f, 0.0f, 3.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setInterpolator(new LinearInterpolator());
		scale.setDuration(700);

		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// The fade starts at 400 ms and lasts 300 ms, so it ends at 700 ms, together with the
		// scale and with the 700 ms scoring window in each ghost method.
		fadeOut.setStartOffset(400);
		fadeOut.setDuration(300);

		// true makes both animations share one interpolator setting; this one set is reused for
		// all four ghosts.
		animation = new AnimationSet(true);
		animation.addAnimation(scale);
		animation.addAnimation(fadeOut);

		// instantiate the MediaPlayer previously declared
		music = MediaPlayer.create(getApplicationContext(), R.raw.holophonic);
		music.setLooping(true);
		// Background music is kept at 30% so the ghost sounds, played at full volume, stand out.
		music.setVolume(0.3f, 0.3f);
		music.start();

		starttext();

		// This timer will delay and start the method to appear ghosts 1
		handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable() {
			public void run() {
				ghostcount++;
				ghost1();
			}
		}, 10 * 1000);

		// This timer will delay and start the method to appear ghosts 2
		handlerTimer2 = new Handler();
		handlerTimer2.postDelayed(new Runnable() {
			public void run() {
				ghostcount++;
				ghost2();
			}
		}, 21 * 1000);

		// This timer will delay and start the method to appear ghosts 3
		handlerTimer3 = new Handler();
		handlerTimer3.postDelayed(new Runnable() {
			public void run() {
				ghostcount++;
				ghost3();
			}
		}, 48 * 1000);

		// This timer will delay and start the method to appear ghosts 4
		handlerTimer4 = new Handler();
		handlerTimer4.postDelayed(new Runnable() {
			public void run() {
				ghostcount++;
				ghost4();
			}
		}, 62 * 1000);

	}

	// releases MediaPlayer and sets the MediaPlayer var to null
	// releases wakelock
	// clears the background images
	// sets timers to null
	@Override
	public void onDestroy() {

		super.onDestroy();

		// The ghosts still to come are removed from the queue with their timers.
		if (handlerTimer != null) {
			handlerTimer.removeCallbacksAndMessages(null);
			handlerTimer = null;
		}
		if (handlerTimer2 != null) {
			handlerTimer2.removeCallbacksAndMessages(null);
			handlerTimer2 = null;
		}
		if (handlerTimer3 != null) {
			handlerTimer3.removeCallbacksAndMessages(null);
			handlerTimer3 = null;
		}
		if (handlerTimer4 != null) {
			handlerTimer4.removeCallbacksAndMessages(null);
			handlerTimer4 = null;
		}

		// Clears the bitmaps on the ten hallway images when the activity is destroyed.
		img1.setImageBitmap(null);
		img2.setImageBitmap(null);
		img3.setImageBitmap(null);
		img4.setImageBitmap(null);
		img5.setImageBitmap(null);
		img6.setImageBitmap(null);
		img7.setImageBitmap(null);
		img8.setImageBitmap(null);
		img9.setImageBitmap(null);
		img10.setImageBitmap(null);

		// stop the minigame music and release it
		if (music != null) {
			try {
				music.stop();
				music.release();
			} finally {
				music = null;
			}
		}

		// isHeld() stops a second release when the lock is already free.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

	}

	// disable backButton
	@Override
	public void onBackPressed() {

	}

	/**
	 * Click handler for the shutter. A press during a ghost's 700 ms window adds a point; any
	 * other press takes one away.
	 */
	public void shutterClicked(View v) {

		// play the shutter sound
		shutter = MediaPlayer.create(context, R.raw.camerashutter);
		shutter.setVolume(0.5f, 0.5f);
		shutter.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
			}
		});
		shutter.start();

		if (pluspoint) {
			Log.d("Frequencies", "plus 1");
			scoring++;
			score.setText("" + scoring);

		} else {
			Log.d("Frequencies", "minus 1");
			// The scare only plays when there were points to lose; a miss at zero drops straight
			// to -1 and checkscore handles the loss.
			if (scoring > 0) {
				majorscare();
				mVibrator.vibrate(DURATION);
				GameProgression.worldscarecount++;
				// jumpcount is raised only the first time worldscarecount reaches 1, so later
				// scares do not add to it.
				if (GameProgression.worldscarecount == 1) {
					GameProgression.jumpcount++;
				}
			}
			scoring--;
			score.setText("" + scoring);
		}

		checkscore();

	}

	/**
	 * Runs after every shutter press and when the fourth ghost is gone. The three checks exclude
	 * one another, and the first to hold ends the round; later calls change nothing.
	 */
	public void checkscore() {

		if (roundover) {
			return;
		}
		roundover = scoring < 0 || scoring == 4 || ghostcount == 4;

		// Loss: the text shows at once, and after 3 seconds a final scare plays and the activity
		// restarts itself with a fresh score and ghost timers.
		if (scoring < 0) {
			endtext();

			Handler checkscoreTimer = new Handler();
			checkscoreTimer.postDelayed(new Runnable() {
				public void run() {
					majorscare();
					mVibrator.vibrate(DURATION);
					GameProgression.worldscarecount++;
					if (GameProgression.worldscarecount == 1) {
						GameProgression.jumpcount++;
					}
					
					// finish() comes before startActivity so the old instance leaves and a new one
					// starts from zero.
					finish();
					Intent explicit_intent = new Intent(WorldActivity.this, WorldActivity.class);
					startActivity(explicit_intent);
				}
			}, 3 * 1000);
		}

		// Win only at exactly 4, one point for each ghost. The text shows after 1 second, and
		// after 4 seconds progress is recorded and the activity closes.
		else if (scoring == 4) {

			Handler checkscoreTimer2 = new Handler();
			checkscoreTimer2.postDelayed(new Runnable() {
				public void run() {
					wintext();
				}
			}, 1 * 1000);

			Handler checkscoreTimer3 = new Handler();
			checkscoreTimer3.postDelayed(new Runnable() {
				public void run() {
					GameProgression.newvideochat = true;
					HomescreenActivity.checkprogress();
				finish();
					
				}
			}, 4 * 1000);

		}
		
		// After the fourth ghost has appeared, a press or the end of its window that leaves the
		// score below 4 restarts the round after 3 seconds.
		else if (ghostcount == 4 && scoring != 4){
			tryagaintext();

			Handler notTimer = new Handler();
			notTimer.postDelayed(new Runnable() {
				public void run() {
					
					finish();
					Intent explicit_intent = new Intent(WorldActivity.this, WorldActivity.class);
					startActivity(explicit_intent);
				}
			}, 3 * 1000);
		}
		
	}

	/**
	 * Shows the first ghost and opens a 700 ms window in which a shutter press scores. ghost2 to
	 * ghost4 do the same with their own sound, bitmap and view id.
	 */
	public void ghost1() {
		// creates and plays sound
		sound1 = MediaPlayer.create(context, R.raw.worldjump1);
		sound1.setVolume(1.0f, 1.0f);
		sound1.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
			}
		});
		sound1.start();

		pluspoint = true;
		Log.d("Frequencies", "True");

		// declare ImageView and set it's parameters
		ghostone = new ImageView(this);
		RelativeLayout.LayoutParams handlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		handlp.addRule(RelativeLayout.CENTER_VERTICAL);
		handlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Fixed ids keep the added views apart inside the layout; no rule here refers to them.
		ghostone.setId(2);
		ghostone.setImageBitmap(img_ghostone);
		// The animation starts before the view is added and set INVISIBLE, so the ghost is only
		// seen while the scale-and-fade plays, then stays hidden.
		ghostone.startAnimation(animation);
		ghostone.setLayoutParams(handlp);
		// add the ghost to the layout
		rl.addView(ghostone);
		ghostone.setVisibility(View.INVISIBLE);

		// Closes the scoring window after 700 ms, matching the length of the animation.
		Handler falseTimer = new Handler();
		falseTimer.postDelayed(new Runnable() {
			public void run() {
				pluspoint = false;
				Log.d("Frequencies", "False");

			}
		}, 700);
	}

	public void ghost2() {

		sound2 = MediaPlayer.create(context, R.raw.worldjump2);
		sound2.setVolume(1.0f, 1.0f);
		sound2.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
			}
		});
		sound2.start();

		pluspoint = true;
		Log.d("Frequencies", "True");

		ghosttwo = new ImageView(this);
		RelativeLayout.LayoutParams handlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		handlp.addRule(RelativeLayout.CENTER_VERTICAL);
		handlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ghosttwo.setId(4);
		ghosttwo.setImageBitmap(img_ghosttwo);
		ghosttwo.startAnimation(animation);
		ghosttwo.setLayoutParams(handlp);
		// add the ghost to the layout
		rl.addView(ghosttwo);
		ghosttwo.setVisibility(View.INVISIBLE);

		Handler false2Timer = new Handler();
		false2Timer.postDelayed(new Runnable() {
			public void run() {
				pluspoint = false;
				Log.d("Frequencies", "False");

			}
		}, 700);
	}

	public void ghost3() {

		sound3 = MediaPlayer.create(context, R.raw.worldjump3);
		sound3.setVolume(1.0f, 1.0f);
		sound3.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
			}
		});
		sound3.start();

		pluspoint = true;
		Log.d("Frequencies", "True");

		ghostthree = new ImageView(this);
		RelativeLayout.LayoutParams handlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		handlp.addRule(RelativeLayout.CENTER_VERTICAL);
		handlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ghostthree.setId(5);
		ghostthree.setImageBitmap(img_ghostthree);
		ghostthree.startAnimation(animation);
		ghostthree.setLayoutParams(handlp);
		// add the ghost to the layout
		rl.addView(ghostthree);
		ghostthree.setVisibility(View.INVISIBLE);

		Handler false3Timer = new Handler();
		false3Timer.postDelayed(new Runnable() {
			public void run() {
				pluspoint = false;
				Log.d("Frequencies", "False");

			}
		}, 700);

	}

	public void ghost4() {

		sound4 = MediaPlayer.create(context, R.raw.worldjump4);
		sound4.setVolume(1.0f, 1.0f);
		sound4.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
			}
		});
		sound4.start();

		pluspoint = true;
		Log.d("Frequencies", "True");

		ghostfour = new ImageView(this);
		RelativeLayout.LayoutParams handlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		handlp.addRule(RelativeLayout.CENTER_VERTICAL);
		handlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ghostfour.setId(6);
		ghostfour.setImageBitmap(img_ghostfour);
		ghostfour.startAnimation(animation);
		ghostfour.setLayoutParams(handlp);
		// add the ghost to the layout
		rl.addView(ghostfour);
		ghostfour.setVisibility(View.INVISIBLE);

		Handler false4Timer = new Handler();
		false4Timer.postDelayed(new Runnable() {
			public void run() {
				pluspoint = false;
				Log.d("Frequencies", "False");
				// the last ghost is gone: the round ends here unless a press ended it
				checkscore();

			}
		}, 700);
	}

	// Text for the start of the game
	public void starttext() {

		// text relative layout
		firsttext = new TextView(this);
		RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		findlp.addRule(RelativeLayout.CENTER_VERTICAL);
		findlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		findlp.leftMargin = 150;
		findlp.topMargin = 200;

		// fade animation for the text
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(3000);

		firsttext.setId(3);
		firsttext.setText(R.string.worldfirst);
		Typeface diedie = Typeface.createFromAsset(getAssets(),
				"fonts/cts.ttf");
		firsttext.setTypeface(diedie);
		firsttext.setTextColor(Color.RED);
		firsttext.setTextSize(70);
		firsttext.startAnimation(fadeOut);

		firsttext.setLayoutParams(findlp);
		// add the text to the layout
		rl.addView(firsttext);
		firsttext.setVisibility(View.INVISIBLE);

	}

	// runs if the score goes below zero
	public void endtext() {

		lasttext = new TextView(this);
		RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		findlp.addRule(RelativeLayout.CENTER_VERTICAL);
		findlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		findlp.leftMargin = 150;
		findlp.topMargin = 200;

		// fade animation for the text
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(3000);

		// endtext, wintext and tryagaintext all use id 8 and overwrite lasttext, since only one
		// end message is shown per round.
		lasttext.setId(8);
		lasttext.setText(R.string.worldend);
		Typeface diedie = Typeface.createFromAsset(getAssets(),
				"fonts/cts.ttf");
		lasttext.setTypeface(diedie);
		lasttext.setTextColor(Color.RED);
		lasttext.setTextSize(70);
		lasttext.startAnimation(fadeOut);

		lasttext.setLayoutParams(findlp);
		// add the text to the layout
		rl.addView(lasttext);
		lasttext.setVisibility(View.INVISIBLE);

	}

	// runs when the score reaches 4
	public void wintext() {

		lasttext = new TextView(this);
		RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		findlp.addRule(RelativeLayout.CENTER_VERTICAL);
		findlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		findlp.leftMargin = 150;
		findlp.topMargin = 200;

		// fade animation for the text
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(3000);

		lasttext.setId(8);
		lasttext.setText(R.string.worldwin);
		Typeface diedie = Typeface.createFromAsset(getAssets(),
				"fonts/cts.ttf");
		lasttext.setTypeface(diedie);
		lasttext.setTextColor(Color.RED);
		lasttext.setTextSize(70);
		lasttext.startAnimation(fadeOut);

		lasttext.setLayoutParams(findlp);
		// add the text to the layout
		rl.addView(lasttext);
		lasttext.setVisibility(View.INVISIBLE);

	}

	public void tryagaintext() {

		lasttext = new TextView(this);
		RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		findlp.addRule(RelativeLayout.CENTER_VERTICAL);
		findlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		findlp.leftMargin = 150;
		findlp.topMargin = 200;

		// fade animation for the text
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(3000);

		lasttext.setId(8);
		lasttext.setText(R.string.worldtryagain);
		Typeface diedie = Typeface.createFromAsset(getAssets(),
				"fonts/cts.ttf");
		lasttext.setTypeface(diedie);
		lasttext.setTextColor(Color.RED);
		lasttext.setTextSize(70);
		lasttext.startAnimation(fadeOut);

		lasttext.setLayoutParams(findlp);
		// add the text to the layout
		rl.addView(lasttext);
		lasttext.setVisibility(View.INVISIBLE);
	}

	/**
	 * Full-screen scare used on a lost point and on defeat: full-volume sound plus an image shown
	 * for 500 ms then faded out over 500 ms.
	 */
	public void majorscare() {
		soundmajor = MediaPlayer.create(context, R.raw.worldmajorjump);
		soundmajor.setVolume(1.0f, 1.0f);
		soundmajor.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
			}
		});
		soundmajor.start();

		ghostmajor = new ImageView(this);
		Animation fadeOut2 = new AlphaAnimation(1.0f, 0.0f);
		fadeOut2.setInterpolator(new AccelerateInterpolator());
		fadeOut2.setStartOffset(500);
		fadeOut2.setDuration(500);
		RelativeLayout.LayoutParams handlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Zero margins with FIT_XY pin the image to the top-left corner and stretch the bitmap to
		// the view's bounds.
		handlp.leftMargin = 0;
		handlp.topMargin = 0;
		ghostmajor.setId(9);
		ghostmajor.setImageBitmap(img_ghostmajor);
		ghostmajor.setScaleType(ScaleType.FIT_XY);
		ghostmajor.startAnimation(fadeOut2);
		ghostmajor.setLayoutParams(handlp);
		// add the scare image to the layout
		rl.addView(ghostmajor);
		ghostmajor.setVisibility(View.INVISIBLE);

	}

}
