/*
 * Runs a touch-driven jump scare over a looping ambience track. While count is below 6, every
 * touch event drops a marker image near the finger and plays a very quiet click, and each finger
 * lift clears the layout and raises count. On the first event seen with count at 5, a jump-scare
 * sound, a 500 ms vibration and a falling hand animation play, and count moves to 6 so nothing
 * repeats. Three seconds later the shared GameProgression flags are updated and the screen closes.
 * onCreate prepares the bitmaps, sound and a hidden find-me text; onDestroy recycles the bitmaps
 * and releases the lock and the loop.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.MotionEvent;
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

import com.brimebex.frequenciesfree.util.GameProgression;

public class TouchScreen extends Activity {
	
	//Background image (normal / cracked), hand, find me images
	Bitmap img_cracked;
	Bitmap img_hand;
	/**
	 * The hand bitmap resized to a square whose side is the screen height.
	 */
	Bitmap img_scaled;
	TextView findme;
	ImageView cracked;
	ImageView hand;
	ImageView touched;
	Context context = this;
	
	//Playing music
	MediaPlayer music;
	MediaPlayer mp;
	
	//Vibration effect
	private static final int DURATION = 500;
	private Vibrator mVibrator;
	
	PowerManager.WakeLock wakeLock;
	
	int height;
	int width;
	
	private int touchX, touchY;
	/**
	 * Number of finger lifts so far; 5 triggers the scare once, and 6 turns off markers and
	 * clicks.
	 */
	private int count = 0;
	int ms=5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touchscreen);
		
		// Screen-bright wake lock, acquired here and released in onDestroy.
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK), "My wakelock");
		wakeLock.acquire();
		
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	    height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	
		img_cracked = BitmapFactory.decodeResource(getResources(), R.drawable.image_cracked);
    	img_hand = BitmapFactory.decodeResource(getResources(), R.drawable.hand);
    	// Both sides use height, so on a 1080 x 1920 screen the hand becomes 1920 x 1920, wider
    	// than the screen.
    	img_scaled = Bitmap.createScaledBitmap(img_hand, height, height, true);
	
    	music = MediaPlayer.create(getApplicationContext(), R.raw.ambiance);
		music.setLooping(true);
		music.setVolume(1f, 1f);
		music.start();
	
		final RelativeLayout rl = (RelativeLayout)findViewById(R.id.view_fragment);
		rl.setOnTouchListener(new View.OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event) {
		            		    
			v.getLayoutParams();
	
			touchX = (int)event.getRawX();
			touchY = (int)event.getRawY();

			touched = new ImageView(TouchScreen.this);
		        
		    RelativeLayout.LayoutParams touchlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    // Fixed offsets place the marker up and to the left of the finger: a touch at (500,
		    // 800) gives margins 360 and 600.
		    touchlp.leftMargin = touchX - 140;
		    touchlp.topMargin = touchY - 200;
		                
		    touched.setId(1);
		    touched.setImageResource(R.drawable.image_ontouch);
		    touched.setLayoutParams(touchlp);
		    
		    // Runs for every action, down, move and up alike, so one tap can add a marker and
		    // click more than once before the lift clears the layout.
		    if(count < 6){
		       	mp = MediaPlayer.create(context, R.raw.click);
				mp.setVolume(0.01f, 0.01f);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				    // Each click player frees itself when playback ends, since mp is replaced on
				    // the next touch.
				    public void onCompletion(MediaPlayer mp) {
				    mp.reset();
				    mp.release();
				    }
				});
				mp.start();
				rl.addView(touched);
			}
		    
			// Reached on the first event after the fifth lift, usually the next touch-down; the
			// click block above has already run for this event, so mp is normally that click,
			// still playing.
			if(count == 5){
				
				try {
					 // A still-playing click is stopped, released and replaced by the jump-scare
					 // player, which starts below; the catch logs any player error instead of
					 // ending the touch handling.
					 if(mp.isPlaying()) {
							mp.stop();
							mp.release();
							mp = MediaPlayer.create(context, R.raw.jumpscare);
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
							    public void onCompletion(MediaPlayer mp) {
							    mp.reset();
							    mp.release();
							    }
							});
					 }
				     mp.start();
				     } catch(Exception e) {
				         e.printStackTrace();
				     }
				
				cracked = new ImageView(TouchScreen.this);
				hand = new ImageView(TouchScreen.this);

		        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		        lp.leftMargin = 0;
		        lp.topMargin = 0;
		        
		        mVibrator.vibrate(DURATION);	
		        
		        RelativeLayout.LayoutParams handlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	            // Centres the hand horizontally: width 1080 and a 1920-wide hand give 540 - 960 =
	            // -420, so it overhangs both edges equally.
	            handlp.leftMargin = (width/2) - ((img_scaled.getWidth())/2);
			   
				// After a 600 ms delay the hand slides 900 px down over 1000 ms, while fading out
				// over the first 500 ms of that slide.
				TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 900);
	            translate.setStartOffset(600);
	            translate.setDuration(1000);

	            ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	            scale.setInterpolator(new LinearInterpolator());
	            scale.setStartOffset(600);
	            scale.setDuration(1000);

	            Animation fadeOut = new AlphaAnimation(1, 0);
	    		fadeOut.setInterpolator(new AccelerateInterpolator()); 
	    		fadeOut.setStartOffset(600);
	    		fadeOut.setDuration(500);
	    				            
	            // Passing true makes both children use the set's interpolator rather than their
	            // own.
	            AnimationSet animation = new AnimationSet(true);
	            animation.addAnimation(translate);
	            animation.addAnimation(fadeOut);
	            
		        hand.setId(2);
		        hand.setImageBitmap(img_scaled);
		        hand.startAnimation(animation);
		        hand.setLayoutParams(handlp);
				rl.addView(hand);
				hand.setVisibility(View.INVISIBLE);
	            
	            // Moves count to 6, so this branch and the marker block never run again, not even
	            // for the up event of this same gesture.
	            ++count;
	            
	            Handler handlerTimer = new Handler();        
	            handlerTimer.postDelayed(new Runnable () {              
	                public void run () {
	            		            		            	
	            		// Three seconds after the scare, GameProgression is updated and
	            		// checkprogress is called before this screen closes.
	            		GameProgression.mikemessage = true;
	            		GameProgression.jumpcount++;
		            	HomescreenActivity.checkprogress();
	                    finish();	                    
	                }
	            }, 3000);  
			}

			// Returning true for the down event keeps this listener receiving the move and up
			// events of the gesture.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
			    return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
		    	
		    	if(count < 6){
		    		// Clears every child of the layout, the find-me text included, not only the
		    		// latest marker.
		    		rl.removeAllViewsInLayout();
		            ++count;
				}			    	
		    	return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE){
			    
			    if(count < 6)
			    	rl.removeAllViewsInLayout();
			    return true;
			}
			return false;
		}
		});
		
		findme = new TextView(this);
        
        RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        findlp.leftMargin = 150;
        findlp.topMargin = 200;
        
        Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(2000);

        findme.setId(3);
        findme.setText(R.string.findme);
        Typeface diedie = Typeface.createFromAsset(getAssets(),  "fonts/cts.ttf");
        findme.setTypeface(diedie);
        // Opaque red in ARGB; the size 130 is in sp, the default unit of setTextSize(float).
        findme.setTextColor(0xFFFF0000);
        findme.setTextSize(130f);
        findme.startAnimation(fadeOut);
		findme.setLayoutParams(findlp);
		rl.addView(findme);	
		findme.setVisibility(View.INVISIBLE);
	}
			
	@Override
	public void onDestroy(){
		
		touched = null;
		cracked = null;
		hand = null;
		findme = null;
		
		// Recycling frees each bitmap's pixel memory, so none of them may be drawn after this
		// point.
		img_cracked.recycle();
		img_cracked = null;
		img_scaled.recycle();
		img_scaled = null;
		img_hand.recycle();
		img_hand = null;
		
    	wakeLock.release();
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
		// Back does not leave the scare; it only shows a hint toast.
		Toast.makeText(getApplicationContext(), "Find Me", Toast.LENGTH_SHORT).show();
	}
}
