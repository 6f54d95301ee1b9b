/*
 * Plays one of two video-chat scenes, chosen by GameProgression flags. When the first-view or done
 * flag is set, the seventeen general frames are stretched to fill their views and a quiet static
 * loop starts. When newvideochat is set, the shadow flipper replaces the empty one; at 7100 ms the
 * after-chat flipper takes over with a laugh, and at 10400 ms the final frame and the error text
 * appear. The two setup checks are independent, so both run if both flags are set. Back updates
 * the flags, calls HomescreenActivity.checkprogress and closes; onDestroy cancels the timers and
 * stops the static.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brimebex.frequenciesfree.util.GameProgression;

public class VideoChatActivity extends Activity {
	
	/**
	 * The activity itself, used to create the laugh player inside the timer callback.
	 */
	Context context = this;
	/**
	 * Error text shown together with lastframe at the end of a new chat.
	 */
	TextView clost;
	MediaPlayer music;
	MediaPlayer laugh;
	
	ViewFlipper shadowchat;
	ViewFlipper afterchat;
	/**
	 * Both are set only for a new chat; removeCallbacksAndMessages(null) on each clears only what
	 * was posted through that handler.
	 */
	Handler handlerTimer, handlerTimer2;
	ViewFlipper empty;
	//Shadow chat images
	ImageView shadow1;
	ImageView shadow2;
	ImageView shadow3;
	ImageView shadow4;
	ImageView shadow5;
	ImageView shadow6;
	//After chat images
	ImageView after1;
	ImageView after2;
	ImageView after3;
	ImageView after4;
	ImageView after5;
	ImageView after6;
	ImageView after7;
	ImageView after8;
	ImageView after9;
	ImageView after10;
	ImageView after11;
	ImageView after12;
	ImageView after13;
	ImageView after14;
	ImageView after15;
	ImageView after16;
	ImageView after17;
	ImageView after18;
	ImageView after19;
	ImageView after20;
	ImageView after21;
	ImageView after22;
	ImageView after23;
	ImageView after24;
	ImageView after25;
	ImageView after26;
	ImageView after27;
	ImageView after28;
	ImageView after29;
	ImageView after30;
	ImageView after31;
	ImageView after32;
	ImageView after33;
	ImageView after34;
	/**
	 * Looked up on every creation, but scaled and shown only in the new-chat flow.
	 */
	ImageView lastframe;
	
	//General images
	ImageView img1;
	ImageView img2;
	ImageView img3;
	ImageView img4;
	ImageView img5;
	ImageView img6;
	ImageView img7;
	ImageView img8;
	ImageView img9;
	ImageView img10;
	ImageView img11;
	ImageView img12;
	ImageView img13;
	ImageView img14;
	ImageView img15;
	ImageView img16;
	ImageView img17;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
    	// All scenes live in one layout; the flags below decide which parts are wired up and
    	// shown.
    	setContentView(R.layout.activity_videochat);
		
		shadowchat = (ViewFlipper) findViewById(R.id.viewFlipperBefore);
		afterchat = (ViewFlipper) findViewById(R.id.viewFlipperAfter);
		// Placeholder flipper, hidden when a new chat plays.
		empty = (ViewFlipper) findViewById(R.id.viewFlipper2);
		lastframe = (ImageView) findViewById(R.id.imageViewEndImage);
		clost = (TextView) findViewById(R.id.textViewError);
		
		// Either flag selects the general frames; the img fields stay null when neither is set.
		if(GameProgression.videochatfirstview || GameProgression.videochatdone)
		{
			
			img1 = (ImageView) findViewById(R.id.imageViewVideoChat1);
			img2 = (ImageView) findViewById(R.id.imageViewVideoChat2);
			img3 = (ImageView) findViewById(R.id.imageViewVideoChat3);
			img4 = (ImageView) findViewById(R.id.imageViewVideoChat4);
			img5 = (ImageView) findViewById(R.id.imageViewVideoChat5);
			img6 = (ImageView) findViewById(R.id.imageViewVideoChat6);
			img7 = (ImageView) findViewById(R.id.imageViewVideoChat7);
			img8 = (ImageView) findViewById(R.id.imageViewVideoChat8);
			img9 = (ImageView) findViewById(R.id.imageViewVideoChat9);
			img10 = (ImageView) findViewById(R.id.imageViewVideoChat10);
			img11 = (ImageView) findViewById(R.id.imageViewVideoChat11);
			img12 = (ImageView) findViewById(R.id.imageViewVideoChat12);
			img13 = (ImageView) findViewById(R.id.imageViewVideoChat13);
			img14 = (ImageView) findViewById(R.id.imageViewVideoChat14);
			img15 = (ImageView) findViewById(R.id.imageViewVideoChat15);
			img16 = (ImageView) findViewById(R.id.imageViewVideoChat16);
			img17 = (ImageView) findViewById(R.id.imageViewVideoChat17);
	
			// FIT_XY stretches each frame to its view's bounds on both axes, ignoring aspect
			// ratio.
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
			img11.setScaleType(ScaleType.FIT_XY);
			img12.setScaleType(ScaleType.FIT_XY);
			img13.setScaleType(ScaleType.FIT_XY);
			img14.setScaleType(ScaleType.FIT_XY);
			img15.setScaleType(ScaleType.FIT_XY);
			img16.setScaleType(ScaleType.FIT_XY);
			img17.setScaleType(ScaleType.FIT_XY);
	        
	    	// Only this branch creates music, which is why onDestroy checks it for null.
	    	music = MediaPlayer.create(getApplicationContext(), R.raw.tvstatic);
			music.setLooping(true);
			music.setVolume(0.2f, 0.2f);
			music.start();

		}
		
		// New-chat flow: swaps the empty flipper for the shadow one and schedules two timed scene
		// changes.
		if(GameProgression.newvideochat )
		{
			// GONE also frees the placeholder's layout space, unlike INVISIBLE.
			empty.setVisibility(ViewGroup.GONE);
			shadowchat.setVisibility(ViewGroup.VISIBLE);
			
			// The shadow and after frames are looked up only here, so they stay null unless
			// newvideochat was set on creation.
			shadow1 = (ImageView) findViewById(R.id.imageViewVideoChatBefore1);
			shadow2 = (ImageView) findViewById(R.id.imageViewVideoChatBefore2);
			shadow3 = (ImageView) findViewById(R.id.imageViewVideoChatBefore3);
			shadow4 = (ImageView) findViewById(R.id.imageViewVideoChatBefore4);
			shadow5 = (ImageView) findViewById(R.id.imageViewVideoChatBefore5);
			shadow6 = (ImageView) findViewById(R.id.imageViewVideoChatBefore6);
			
			shadow1.setScaleType(ScaleType.FIT_XY);
			shadow2.setScaleType(ScaleType.FIT_XY);
			shadow3.setScaleType(ScaleType.FIT_XY);
			shadow4.setScaleType(ScaleType.FIT_XY);
			shadow5.setScaleType(ScaleType.FIT_XY);
			shadow6.setScaleType(ScaleType.FIT_XY);
				
			after1 = (ImageView) findViewById(R.id.imageViewVideoChatAfter1);
			after2 = (ImageView) findViewById(R.id.imageViewVideoChatAfter2);
			after3 = (ImageView) findViewById(R.id.imageViewVideoChatAfter3);
			after4 = (ImageView) findViewById(R.id.imageViewVideoChatAfter4);
			after5 = (ImageView) findViewById(R.id.imageViewVideoChatAfter5);
			after6 = (ImageView) findViewById(R.id.imageViewVideoChatAfter6);
			after7 = (ImageView) findViewById(R.id.imageViewVideoChatAfter7);
			after8 = (ImageView) findViewById(R.id.imageViewVideoChatAfter8);
			after9 = (ImageView) findViewById(R.id.imageViewVideoChatAfter9);
			after10 = (ImageView) findViewById(R.id.imageViewVideoChatAfter10);
			after11 = (ImageView) findViewById(R.id.imageViewVideoChatAfter11);
			after12 = (ImageView) findViewById(R.id.imageViewVideoChatAfter12);
			after13 = (ImageView) findViewById(R.id.imageViewVideoChatAfter13);
			after14 = (ImageView) findViewById(R.id.imageViewVideoChatAfter14);
			after15 = (ImageView) findViewById(R.id.imageViewVideoChatAfter15);
			after16 = (ImageView) findViewById(R.id.imageViewVideoChatAfter16);
			after17 = (ImageView) findViewById(R.id.imageViewVideoChatAfter17);
			after18 = (ImageView) findViewById(R.id.imageViewVideoChatAfter18);
			after19 = (ImageView) findViewById(R.id.imageViewVideoChatAfter19);
			after20 = (ImageView) findViewById(R.id.imageViewVideoChatAfter20);
			after21 = (ImageView) findViewById(R.id.imageViewVideoChatAfter21);
			after22 = (ImageView) findViewById(R.id.imageViewVideoChatAfter22);
			after23 = (ImageView) findViewById(R.id.imageViewVideoChatAfter23);
			after24 = (ImageView) findViewById(R.id.imageViewVideoChatAfter24);
			after25 = (ImageView) findViewById(R.id.imageViewVideoChatAfter25);
			after26 = (ImageView) findViewById(R.id.imageViewVideoChatAfter26);
			after27 = (ImageView) findViewById(R.id.imageViewVideoChatAfter27);
			after28 = (ImageView) findViewById(R.id.imageViewVideoChatAfter28);
			after29 = (ImageView) findViewById(R.id.imageViewVideoChatAfter29);
			after30 = (ImageView) findViewById(R.id.imageViewVideoChatAfter30);
			after31 = (ImageView) findViewById(R.id.imageViewVideoChatAfter31);
			after32 = (ImageView) findViewById(R.id.imageViewVideoChatAfter32);
			after33 = (ImageView) findViewById(R.id.imageViewVideoChatAfter33);
			after34 = (ImageView) findViewById(R.id.imageViewVideoChatAfter34);
			
			after1.setScaleType(ScaleType.FIT_XY);
			after2.setScaleType(ScaleType.FIT_XY);
			after3.setScaleType(ScaleType.FIT_XY);
			after4.setScaleType(ScaleType.FIT_XY);
			after5.setScaleType(ScaleType.FIT_XY);
			after6.setScaleType(ScaleType.FIT_XY);
			after7.setScaleType(ScaleType.FIT_XY);
			after8.setScaleType(ScaleType.FIT_XY);
			after9.setScaleType(ScaleType.FIT_XY);
			after10.setScaleType(ScaleType.FIT_XY);
			after11.setScaleType(ScaleType.FIT_XY);
			after12.setScaleType(ScaleType.FIT_XY);
			after13.setScaleType(ScaleType.FIT_XY);
			after14.setScaleType(ScaleType.FIT_XY);
			after15.setScaleType(ScaleType.FIT_XY);
			after16.setScaleType(ScaleType.FIT_XY);
			after17.setScaleType(ScaleType.FIT_XY);
			after18.setScaleType(ScaleType.FIT_XY);
			after19.setScaleType(ScaleType.FIT_XY);
			after20.setScaleType(ScaleType.FIT_XY);
			after21.setScaleType(ScaleType.FIT_XY);
			after22.setScaleType(ScaleType.FIT_XY);
			after23.setScaleType(ScaleType.FIT_XY);
			after24.setScaleType(ScaleType.FIT_XY);
			after25.setScaleType(ScaleType.FIT_XY);
			after26.setScaleType(ScaleType.FIT_XY);
			after27.setScaleType(ScaleType.FIT_XY);
			after28.setScaleType(ScaleType.FIT_XY);
			after29.setScaleType(ScaleType.FIT_XY);
			after30.setScaleType(ScaleType.FIT_XY);
			after31.setScaleType(ScaleType.FIT_XY);
			after32.setScaleType(ScaleType.FIT_XY);
			after33.setScaleType(ScaleType.FIT_XY);
			after34.setScaleType(ScaleType.FIT_XY);
			// Prepared now so it is ready when the second timer reveals it.
			lastframe.setScaleType(ScaleType.FIT_XY);

	        // Both delays count from onCreate rather than from each other, since both are posted
	        // here.
	        handlerTimer = new Handler();        
	        // These timers are removed in onDestroy, so none runs after the screen is gone.
	        handlerTimer.postDelayed(new Runnable () {              
	            public void run () {
	            					
            		// At 7100 ms the shadow scene gives way to the after-chat scene, with a laugh
            		// at full volume.
            		shadowchat.setVisibility(ViewGroup.GONE);
            		afterchat.setVisibility(ViewGroup.VISIBLE);
            		
            		laugh = MediaPlayer.create(context, R.raw.creepylaugh);
					laugh.setVolume(1.0f, 1.0f);
					// The player frees itself when the laugh ends, since no other code here
					// releases it.
					laugh.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					    public void onCompletion(MediaPlayer mp) {
					    mp.reset();
					    mp.release();
					    }
					});
					laugh.start();	            		            				            					            	
	            }
	        }, 7100);
			        
	        handlerTimer2 = new Handler();        
	        handlerTimer2.postDelayed(new Runnable () {              
	            public void run () {
	        
	    			// Fires 10400 ms after creation, so the after-chat scene stays up for 10400 -
	    			// 7100 = 3300 ms before the last frame and the error text replace it.
	    			afterchat.setVisibility(ViewGroup.GONE);
	    			lastframe.setVisibility(ViewGroup.VISIBLE);
	    			clost.setVisibility(ViewGroup.VISIBLE);
	    			
	            }
	        }, 10400);
		}
		
	}
	
	@Override
	public void onDestroy(){
    	super.onDestroy(); 
    	// The timers are set only for a new chat.
    	if (handlerTimer != null) {
    		// handlerTimer2 is assigned in the same block, so it is non-null whenever handlerTimer
    		// is; both must be cleared because each holds its own callback.
    		handlerTimer.removeCallbacksAndMessages(null);
    		handlerTimer2.removeCallbacksAndMessages(null);
    	}
    	// Null when neither general-frame flag was set; nulled in finally so a repeated cleanup
    	// skips it.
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
		
		// The checks run in sequence, not as else-if; whatever the flags, back closes the screen.
		if(GameProgression.videochatfirstview){
			// Leaving the first view clears it and videochatdone, sets ghostmessage and clears
			// videochat before progress is checked.
			GameProgression.videochatfirstview = false;
			GameProgression.videochatdone = false;
    		GameProgression.ghostmessage = true;
    		GameProgression.videochat = false;
    		// checkprogress is called after the flags change, so it sees the new values.
    		HomescreenActivity.checkprogress();
    		finish();
		}
		// Finishing a new chat sets videochatdone to true; the finish() below then runs a second
		// time in the same press.
		if(GameProgression.newvideochat){
			// Worked case: with both videochatfirstview and newvideochat set, the first block
			// clears videochatdone and this block sets it back to true, so it ends true.
			GameProgression.latinicon = true;
			GameProgression.newvideochat = false;
			GameProgression.videochatdone = true;
			GameProgression.messagetowin = true;
			HomescreenActivity.checkprogress();
    		finish();
		}
		finish();
	}

}
