package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brimebex.frequenciesfree.util.GameProgression;

import java.util.Random;

/**
 * Scripted chat with Mike: three replies arrive with random delays, and the player cannot answer.
 */
public class StrangerMessageActivity extends Activity {

	String userTyping;
	String gameTyping;
	EditText inputtext;
	EditText editme;
	boolean found;
	MediaPlayer mp;
	
	RelativeLayout rLayout;
	ImageView scare;

	/**
	 * Each message row takes three view ids, profile, spacer and bubble, and the counters move up
	 * by 3 per row.
	 */
	int messageIndex = 0;
	int profileViewId = 1;
	int userViewId = 2;
	int bubbleViewId = 3;
	int userProfileId = 4;
	int userAvatarId = 5;
	int userBubbleId = 6;
	int messageCount = 0;
	int milli = 1000;
	Context context = this;
	ImageButton sendit;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the ghost message layout.
		setContentView(R.layout.activity_ghostmessage);	
		
		final Button button = (Button) findViewById(R.id.buttonhide); 
		
		inputtext = (EditText)findViewById(R.id.editTextMessage);
		inputtext.setClickable(false);
		
		button.setFocusable(true);
		button.setFocusableInTouchMode(true);
		// Focus goes to the hidden button so the text box doesn't open the keyboard.
		button.requestFocus();
		button.setText("");
		
		rLayout = (RelativeLayout)findViewById(R.id.testsubject1);
	    userTyping = "";
	    gameTyping = "You should not of done that";
	    
	    // The first bubble is shown at once; messageCount then selects each later text.
	    firstText();
		messageCount++;
	    whatGameTexts();
		
		// Schedules at 6 s and 10 s plus the random 1-5 s from whatGameTexts, so rows normally
		// arrive in order but can overlap.
		Handler handlerTimer2 = new Handler();
		handlerTimer2.postDelayed(new Runnable(){
			@Override
			public void run(){
				messageCount++;
				whatGameTexts();
			}
		}, 6000);//preset timer in milliseconds
		
		Handler handlerTimer3 = new Handler();
		handlerTimer3.postDelayed(new Runnable(){
			@Override
			public void run(){
				messageCount++;
				whatGameTexts();
			}
		}, 10000);//preset timer in milliseconds
		
		
	}
	
	public void firstText() {	//first message that is sent from the ghost contact 'Mike'
		RelativeLayout.LayoutParams lprams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		ImageView profile = new ImageView(this);	//add profile picture to upper left hand corner
		profile.setImageResource(R.drawable.ic_profile2);
		profile.setId(profileViewId);
		profile.setLayoutParams(lprams);
		rLayout.addView(profile);
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		ImageView user = new ImageView(this);	//added space to user textview from profile picture
		user.setImageResource(R.drawable.empty);
		// Here ALIGN_PARENT_RIGHT is given 1, which RelativeLayout reads as true.
		userParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		user.setLayoutParams(userParams);
		user.setId(userViewId);
		rLayout.addView(user);
		
		RelativeLayout.LayoutParams speechParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Button bubble = new Button(this);	//created the text bubble
		bubble.setText(gameTyping);
		bubble.setGravity(Gravity.START);
		bubble.setTextColor(Color.WHITE);
		speechParams.setMargins(5, 5, 100, 5);	//(left, top, right, bottom)
		speechParams.addRule(RelativeLayout.RIGHT_OF, profileViewId);	//relative to the profileViewID
		bubble.setLayoutParams(speechParams);
		bubble.setBackgroundResource(R.drawable.bubble_r);
		bubble.setId(bubbleViewId);
		rLayout.addView(bubble);
		
	}
	/**
	 * Places a new row below the previous bubble; with row n (n>=1) the ids are 1+3n, 2+3n and
	 * 3+3n, e.g. the second row uses 4, 5 and 6.
	 */
	public void gameText() {	//add a new message or text from Mike, but increment text bubble IDs so they are in proper positions
		
		profileViewId += 3;
		userViewId += 3;
		bubbleViewId += 3;
		RelativeLayout.LayoutParams lprams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView profile = new ImageView(this);
		profile.setImageResource(R.drawable.ic_profile2);
		lprams.addRule(RelativeLayout.BELOW, (bubbleViewId -3));
		profile.setId(profileViewId);
		profile.setLayoutParams(lprams);
		rLayout.addView(profile);
		
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView user = new ImageView(this);	//empty spacer on the right side
		user.setImageResource(R.drawable.empty);
		// Any nonzero value counts as true for ALIGN_PARENT_RIGHT.
		userParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, profileViewId);
		userParams.addRule(RelativeLayout.BELOW, (bubbleViewId -3));
		user.setLayoutParams(userParams);
		user.setId(userViewId);
		rLayout.addView(user);
		
		
		RelativeLayout.LayoutParams speechParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Button bubble = new Button(this);
		bubble.setText(gameTyping);
		bubble.setGravity(Gravity.START);
		bubble.setTextColor(Color.WHITE);
		bubble.setFocusable(true);
		
		bubble.setFocusableInTouchMode(true);
		// Pulls focus to the newest bubble so the view scrolls to it.
		bubble.requestFocus();
		speechParams.setMargins(5, 5, 100, 5);//(left, top, right, bottom)
		speechParams.addRule(RelativeLayout.RIGHT_OF, profileViewId);
		speechParams.addRule(RelativeLayout.BELOW, (bubbleViewId -3));
		bubble.setLayoutParams(speechParams);
		bubble.setBackgroundResource(R.drawable.bubble_r);
		bubble.setId(bubbleViewId);
		rLayout.addView(bubble);

	}
	
	public void sendTextButton(View arg0) {	//reply attempt by player, does not work
        
		Toast.makeText(getApplicationContext(), "It wont let me text back.", Toast.LENGTH_SHORT).show();
	
	}
	
	public void whatGameTexts() {	//design to acquire the messages randomly on a delay so that the player can read the previous messages
        
		Random rand = new Random();
		// nextInt(4001) gives 0-4000, so the delay is 1000-5000 ms.
		milli = (rand.nextInt(4001) + 1000);	//setup random generator for time intervals widest -> (5000 - 1000) + 1000 = 5000
		// The row keeps the count it was scheduled with, so a late row can't take the next text.
		final int row = messageCount;
		     
		Handler handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable(){
			@Override
			public void run(){
				speaking(row);
				gameText();
				
				mp = MediaPlayer.create(context, R.raw.receive);	//play 'receive text message' sound
				mp.setVolume(1.0f, 1.0f);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.reset();
						mp.release();
					} 
				});
				mp.start();
			}
		}, milli);//makes the messages appear at random times from 1 second to 5 seconds
	}
	
	public void speaking(int row) {	//selects the game message based on the message count
		
		// Any other count leaves gameTyping unchanged, which repeats the last text.
		switch(row) {
		case 1: gameTyping = "Leave this game alone";
		break;
		case 2: gameTyping = "Dont say it" + System.getProperty("line.separator") + 
							 "Dont write it" + System.getProperty("line.separator") +
							 "Dont hear it";
		break;
		case 3: gameTyping = "It opens the door to them";
		break;
		}
		
	}
	
    @Override
    public void onBackPressed() {
    	//launch video chat
    	GameProgression.videochat = true;
    	GameProgression.mikemessage = false;
    	// Uses the static button from MessagesActivity; it is null if that activity was never
    	// created.
    	MessagesActivity.mike.setVisibility(View.GONE);
        finish();
    }
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
