package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

/**
 * Settings screen: shows how many scares the player has met so far.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		TextView scares = (TextView)findViewById(R.id.textViewScares);
		// The count covers scares since the process started or since the last resetgame.
		scares.setText(getString(R.string.scares, GameProgression.jumpcount));
	}
}
