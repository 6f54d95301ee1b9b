/*
 * Checks the dialled text against the phonenumber string resource. Only on the first match, while
 * phonecall is still false, it marks the call made in the shared GameProgression and replaces
 * itself with ConnectActivity. Every other press shows a toast and leaves the dial pad open.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brimebex.frequenciesfree.util.GameProgression;

/**
 * Dial pad: the notepad's number starts the call once; anything else is refused with a toast.
 */
public class DialpadActivity extends Activity {
	EditText dialnumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialpad);
		dialnumber = (EditText)findViewById(R.id.editTextDial);
	}

	public void callClicked(View v){
		String number = dialnumber.getText().toString();
		// Both conditions are needed. Once phonecall is set, even the right number falls into the
		// toast branch, so the connect chain cannot start a second time.
		if (number.equals(getString(R.string.phonenumber)) && !GameProgression.phonecall) {
			GameProgression.phonecall = true;
			Intent explicit_intent = new Intent(this, ConnectActivity.class);
			startActivity(explicit_intent);
			// Finishing takes the dial pad off the back stack, so leaving the call chain does not
			// come back here.
			finish();
		}
		else {
			Toast.makeText(getApplicationContext(), "The number can't be reached.", Toast.LENGTH_SHORT).show();
		}
	}
}
