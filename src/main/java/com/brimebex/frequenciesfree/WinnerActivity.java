/*
 * Shows a winner screen: it plays a one-shot sound, sets the static GameProgression.wingame flag,
 * and gives three text views a font loaded from the app's assets. winnerExit only finishes the
 * activity. The sound's player is released either by its completion listener or by onDestroy,
 * whichever comes first.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

public class WinnerActivity extends Activity {

	// reference used in other methods
	Context context = this;

	TextView uno, dos, tres;

	MediaPlayer music;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winner);
		
		music = MediaPlayer.create(context, R.raw.chickendinner);
		// The player frees itself when the sound ends and is then nulled; onDestroy stops one
		// still playing.
		music.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
				music = null;
			}
		});
		music.start();		
		// The flag is set as soon as the screen is created, before any view is bound, whether or
		// not the sound finishes.
		GameProgression.wingame = true;
	
		
		uno = (TextView) findViewById(R.id.textView1);
		dos = (TextView) findViewById(R.id.textView2);
		tres = (TextView) findViewById(R.id.textView3);
		
		Typeface darkwedding = Typeface.createFromAsset(getAssets(), "fonts/darkwedding.ttf");
	
		uno.setTypeface(darkwedding);	
		dos.setTypeface(darkwedding);
		tres.setTypeface(darkwedding);
	}
	
	/**
	 * This starts no new activity, so whatever screen is below on the back stack is shown again.
	 */
	public void winnerExit(View v){
		finish();
	
	
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The field is null once the completion listener has freed the player, so a sound that
		// already ended is not stopped or released twice.
		if (music != null) {
			music.stop();
			music.release();
		}
		uno = null;
		dos = null;
		tres = null;
	
	}
}
