/*
 * Menu of message threads. onCreate shows the Mike and Ghost buttons only when the matching
 * GameProgression flags are set, and each button's click opens its conversation screen. When
 * messagetowin is set, a large red hint fades in the layout. Leaving by Back then starts
 * PowerDownActivity once and clears that flag. The buttons and the application context are held in
 * static fields so other screens can reach them after this one is created.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

public class MessagesActivity extends Activity {

	Typeface diedie;
	private static Context mContext;
	static Button ghost;
	/**
	 * Static so StrangerMessageActivity can hide this button when its conversation ends; it holds
	 * the button of the most recently created instance.
	 */
	static Button mike;
	TextView gatewaytext;
	RelativeLayout rl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages);
		
		// Stored before anything else so getAppContext() returns it for textonscreen below and for
		// the text views PowerDownActivity builds.
		mContext = getApplicationContext();
		rl = (RelativeLayout) findViewById(R.id.messaginglayout);
		diedie = Typeface.createFromAsset(getAssets(), "fonts/cts.ttf");
		
		ghost = (Button) findViewById(R.id.buttonGhost);
		mike = (Button) findViewById(R.id.buttonMike);
		
		if(GameProgression.mikemessage)
			mike.setVisibility(View.VISIBLE);
		else
			mike.setVisibility(View.GONE);
		
		if(GameProgression.ghostmessage)
			ghost.setVisibility(View.VISIBLE);
		else
			ghost.setVisibility(View.GONE);
		
		if(GameProgression.messagetowin) {
        	
        	textonscreen();
        }
	}	//END ONCREATE
	
	public void mikeClicked(View arg0) {
		//launch another activity / message app
		
		GameProgression.videochat = true;			//allows video chatting after convo.
		
		Intent explicit_intent = new Intent(this, StrangerMessageActivity.class);
		startActivity(explicit_intent);	
	}
	
	public void ghostClicked(View arg0) {
		//launch another activity / message app
		
		Intent explicit_intent = new Intent(this, GhostmessageActivity.class);
		startActivity(explicit_intent);
	}
	
	public void textonscreen() {	//displays a message on screen indicating what option to take
		
		gatewaytext = new TextView(getAppContext());
		RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		findlp.leftMargin = 15;
		findlp.topMargin = 300;

		final Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// With the accelerating interpolator the text stays near full opacity early and drops
		// fastest toward the end of the 3000 ms.
		fadeOut.setDuration(3000); // for 3000 ms

		gatewaytext.setId(3);
		gatewaytext.setText(R.string.rightway);
		gatewaytext.setTypeface(diedie);
		gatewaytext.setTextColor(Color.RED);
		gatewaytext.setTextSize(70);

		gatewaytext.startAnimation(fadeOut);
		gatewaytext.setLayoutParams(findlp);
		rl.addView(gatewaytext);
		// Hidden once added, so the hint shows only while it fades.
		gatewaytext.setVisibility(View.INVISIBLE);
		
		GameProgression.incomingcallfinished=false;
	}
	
	@Override
	public void onBackPressed() {
		if(GameProgression.messagetowin) {	//launch powerdown
			Intent explicit_intent = new Intent(this, PowerDownActivity.class);
			startActivity(explicit_intent);
			// Cleared after the start, so a later Back press from this screen only returns and
			// PowerDownActivity is launched once per win.
			GameProgression.messagetowin = false;
		}
			
		HomescreenActivity.checkprogress();
		finish();
	}
	
	public static Context getAppContext() {
        return mContext;
    }
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
