/*
 * Shows a warning screen: it starts looping background music, gives three text views and a button
 * a font loaded from the app's assets with fixed sizes, and disables the back key. warningClicked
 * opens HomescreenActivity and closes this screen. onDestroy stops and frees the music player.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WarningActivity extends Activity {

	TextView uno, dos, tres;
	Button hokeydokey;
	
	MediaPlayer music;
	
	Typeface tf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warning);
		
		// The player is created with the application context and set to loop, so it never finishes
		// on its own; only onDestroy stops and releases it.
		music = MediaPlayer.create(getApplicationContext(), R.raw.ambiance);
		music.setLooping(true);
		music.start();
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/cts.ttf");
		
		uno = (TextView) findViewById(R.id.textView1);
		dos = (TextView) findViewById(R.id.textView2);
		tres = (TextView) findViewById(R.id.textView3);
		hokeydokey = (Button) findViewById(R.id.buttonWarning);
	
		uno.setTypeface(tf);
		uno.setTextSize(40);
		dos.setTypeface(tf);
		dos.setTextSize(30);
		tres.setTypeface(tf);
		tres.setTextSize(30);
		hokeydokey.setTypeface(tf);
		hokeydokey.setTextColor(Color.WHITE);
		hokeydokey.setTextSize(50);
		
	}
	

	public void warningClicked(View view){
		Intent explicit_intent = new Intent(WarningActivity.this, HomescreenActivity.class);
		startActivity(explicit_intent);
		// Finishing after starting the home screen takes this screen off the back stack, so it
		// cannot be returned to.
		finish();
		
	}
	
	

	@Override
	public void onDestroy() {
		uno = null;
		dos = null;
		tres = null;
		super.onDestroy();
				
		// stop the music and release it
				if (music != null) {
					// The finally block clears the field even if stop or release throws.
					try {
						music.stop();
						music.release();
					} finally {
						music = null;
					}
				}
	}
	
	// disable backButton
	@Override
	public void onBackPressed() {
	}
}
