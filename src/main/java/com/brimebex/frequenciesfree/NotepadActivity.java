/*
 * Read-only note screen: a note and a phone number from the layout are set in a font loaded from
 * assets, and notepadExit simply finishes the activity.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class NotepadActivity extends Activity {
	TextView note;
	TextView number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notepad);		
		note = (TextView)findViewById(R.id.noteTextView);
		number = (TextView)findViewById(R.id.phoneTextView);
		
		Typeface darkwedding = Typeface.createFromAsset(getAssets(),"fonts/darkwedding.ttf");
		note.setTypeface(darkwedding);
		number.setTypeface(darkwedding);
	}
	public void notepadExit(View arg0){
		finish();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// References are dropped after super.onDestroy so the fields no longer point at the
		// destroyed views.
		note = null;
		number = null;
	}
}
