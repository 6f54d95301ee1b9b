/*
 * Timed portal sequence the player cannot back out of. onCreate stretches 22 layout images to fill
 * their views, starts the wormhole track, and posts one task that opens GatewayActivity after
 * 15000 ms and finishes this screen. onDestroy cancels that task, drops the image references, and
 * stops and releases the player, so nothing plays or launches once the screen is gone.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

public class PortalActivity extends Activity {
	
	MediaPlayer music;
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
	ImageView img18;
	ImageView img19;
	ImageView img20;
	ImageView img21; 
	ImageView img22;
	/**
	 * Owns the single delayed task that ends the sequence; onDestroy uses it to cancel that task.
	 */
	Handler handlerTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portal);
		img1 = (ImageView)findViewById(R.id.imageViewPortal1);
		img2 = (ImageView)findViewById(R.id.imageViewPortal2);
		img3 = (ImageView)findViewById(R.id.imageViewPortal3);
		img4 = (ImageView)findViewById(R.id.imageViewPortal4);
		img5 = (ImageView)findViewById(R.id.imageViewPortal5);
		img6 = (ImageView)findViewById(R.id.imageViewPortal6);
		img7 = (ImageView)findViewById(R.id.imageViewPortal7);
		img8 = (ImageView)findViewById(R.id.imageViewPortal8);
		img9 = (ImageView)findViewById(R.id.imageViewPortal9);
		img10 = (ImageView)findViewById(R.id.imageViewPortal10);
		img11 = (ImageView)findViewById(R.id.imageViewPortal11);
		img12 = (ImageView)findViewById(R.id.imageViewPortal12);
		img13 = (ImageView)findViewById(R.id.imageViewPortal13);
		img14 = (ImageView)findViewById(R.id.imageViewPortal14);
		img15 = (ImageView)findViewById(R.id.imageViewPortal15);
		img16 = (ImageView)findViewById(R.id.imageViewPortal16);
		img17 = (ImageView)findViewById(R.id.imageViewPortal17);
		img18 = (ImageView)findViewById(R.id.imageViewPortal18);
		img19 = (ImageView)findViewById(R.id.imageViewPortal19);
		img20 = (ImageView)findViewById(R.id.imageViewPortal20);
		img21 = (ImageView)findViewById(R.id.imageViewPortal21);
		img22 = (ImageView)findViewById(R.id.imageViewPortal22);
		
		// FIT_XY scales each image to its view's bounds without keeping aspect ratio, so every
		// frame fills its slot whatever the screen shape.
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		img4.setScaleType(ImageView.ScaleType.FIT_XY);
		img5.setScaleType(ImageView.ScaleType.FIT_XY);
		img6.setScaleType(ImageView.ScaleType.FIT_XY);
		img7.setScaleType(ImageView.ScaleType.FIT_XY);
		img8.setScaleType(ImageView.ScaleType.FIT_XY);
		img9.setScaleType(ImageView.ScaleType.FIT_XY);
		img10.setScaleType(ImageView.ScaleType.FIT_XY);
		img11.setScaleType(ImageView.ScaleType.FIT_XY);
		img12.setScaleType(ImageView.ScaleType.FIT_XY);
		img13.setScaleType(ImageView.ScaleType.FIT_XY);
		img14.setScaleType(ImageView.ScaleType.FIT_XY);
		img15.setScaleType(ImageView.ScaleType.FIT_XY);
		img16.setScaleType(ImageView.ScaleType.FIT_XY);
		img17.setScaleType(ImageView.ScaleType.FIT_XY);
		img18.setScaleType(ImageView.ScaleType.FIT_XY);
		img19.setScaleType(ImageView.ScaleType.FIT_XY);
		img20.setScaleType(ImageView.ScaleType.FIT_XY);
		img21.setScaleType(ImageView.ScaleType.FIT_XY);
		img22.setScaleType(ImageView.ScaleType.FIT_XY);
		
        // Created from the application context, not the activity, and released only in onDestroy;
        // the volume 1, 1 is the player's full level on both channels.
        music = MediaPlayer.create(getApplicationContext(), R.raw.wormhole);	//play music
        music.setVolume(1, 1);
        music.start();
        
		handlerTimer = new Handler();
		// The delayed task is removed in onDestroy, so a portal that is gone opens no gateway.
		handlerTimer.postDelayed(new Runnable(){	//handler to make the game last 15 seconds
			@Override
			public void run(){
		          Intent explicit_intent = new Intent(PortalActivity.this, GatewayActivity.class);
		          startActivity(explicit_intent);
		          // Calling finish() right after the launch removes the portal from the back
		          // stack, so Back on the gateway does not return here.
		          finish();
			}
		}, 15000);//preset timer in milliseconds		
	} //END ONCREATE

	@Override
	public void onDestroy(){
		// Passing null removes every pending callback and message on this handler, which here is
		// only the 15000 ms task.
		handlerTimer.removeCallbacksAndMessages(null);
		img1 = null;
		img2 = null;
		img3 = null;
		img4 = null;
		img5 = null;
		img6 = null;
		img7 = null;
		img8 = null;
		img9 = null;
		img10 = null;
		img11 = null;
		img12 = null;
		img13 = null;
		img14 = null;
		img15 = null;
		img16 = null;
		img17 = null;
		img18 = null;
		img19 = null;
		img20 = null;
		img21 = null;
		img22 = null;
		super.onDestroy();
		if (music != null){
			// The finally clears the field even if stop or release throws, so the field never
			// keeps a player that failed to stop.
			try{
				music.stop();
				music.release();
			} finally{
				music = null;
			}
		}
	}
	
    @Override
    public void onBackPressed() {
		// super is not called, so Back neither finishes nor leaves this screen; only a toast with
		// empty text is shown while the 15-second timer runs.
		Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
    }
}
