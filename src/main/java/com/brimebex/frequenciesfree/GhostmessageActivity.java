/*
 * Runs a scripted chat with a ghost. A first ghost bubble appears at start, each non-empty message
 * the user sends adds a row on the right, and after a random delay of one to five seconds the
 * ghost answers with a row whose picture is on the left. Rows are built in code inside one
 * RelativeLayout, with view IDs stepped by 6 per row, and each row is placed below the newest
 * bubble held in lastBubbleId. A message containing a listed swear word is answered with a
 * warning, and half a second later by a scare image, a sound and a vibration. The reply to a
 * non-swearing fifth message closes the activity after two seconds and sets flags in
 * GameProgression.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brimebex.frequenciesfree.util.GameProgression;

import java.util.Random;

public class GhostmessageActivity extends Activity 
{	
	/**
	 * Vibration length in milliseconds for the scare.
	 */
	private static final int DURATION = 500;
	RelativeLayout rLayout;
	/**
	 * 0 until the first user row exists and 1 after that; it tells userText whether to step its
	 * IDs to the next set.
	 */
	int userRowAdded = 0;
	/**
	 * Game IDs start at 1, 2, 3 and user IDs at 4, 5, 6, and each new row adds 6. Game IDs stay at
	 * 1, 2, 3 modulo 6 and user IDs at 4, 5, 0 modulo 6, so the two sides never share an ID.
	 */
	int gameProfileId = 1;
	int gameAvatarId = 2;
	int gameBubbleId = 3;
	int userProfileId = 4;
	int userAvatarId = 5;
	int userBubbleId = 6;
	// The newest bubble, from either side; each new row goes below it.
	int lastBubbleId = 3;
	EditText inputtext;
	/**
	 * Text of the next ghost bubble. speaking or the swearing branch sets it before gameText reads
	 * it.
	 */
	String gameTyping;
	String userTyping;
	/**
	 * Number of non-empty messages sent; whatGameTexts copies it as the row to answer.
	 */
	int messageCount = 0;
	MediaPlayer mp;
	/**
	 * Reply delay in ms, overwritten on each call to whatGameTexts.
	 */
	int milli = 1000;
	Context context = this;
	/**
	 * Set by sendTextButton for the current message and copied by whatGameTexts before the reply
	 * is posted.
	 */
	boolean found;
	ImageView scare;
	/**
	 * Counts messages that matched a swear word; the scare advances GameProgression.jumpcount only
	 * when this is 1.
	 */
	int scarecount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_ghostmessage);
		
		final Button but =(Button)findViewById(R.id.buttonhide);
		inputtext =(EditText)findViewById(R.id.editTextMessage);
		// The blank button takes focus at start, so the EditText is not the focused view when the
		// screen opens.
		but.setFocusable(true);
		but.setFocusableInTouchMode(true);
		but.requestFocus();	
		but.setText("");
		
		// All chat rows go into this layout, so the lookup must come before firstText.
		rLayout = (RelativeLayout)findViewById(R.id.testsubject1);
		
		userTyping = "";
		gameTyping = "Hello?";
		
		//Add new text
		firstText();
		
		// Only the delayed scare callback uses the vibrator, so assigning it after firstText is
		// enough.
		mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	//First message
	public void firstText()
	{
		 // Builds the opening ghost row with IDs 1, 2 and 3. It has no BELOW rule because it is
		 // the top row.
		 RelativeLayout.LayoutParams lprams = new RelativeLayout.LayoutParams(
               RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		 ImageView profile = new ImageView(this);  
		 profile.setImageResource(R.drawable.quickcontact);
		 profile.setId(gameProfileId); 
		 profile.setLayoutParams(lprams);
		 rLayout.addView(profile);
		 
         RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);         
		//Add user avatar;
		 ImageView user = new ImageView(this);  
		 user.setImageResource(R.drawable.empty);
		 userParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		 user.setLayoutParams(userParams);
		 user.setId(gameAvatarId);
		 rLayout.addView(user);
		 
		//Add text
         RelativeLayout.LayoutParams speechParams = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
         Button speechtxt = new Button(this);
         speechtxt.setText(gameTyping);
         speechtxt.setGravity(Gravity.START);
         speechtxt.setTextColor(Color.WHITE);
         // The 100 px right margin keeps the ghost bubble clear of the right side, where user
         // bubbles sit.
         speechParams.setMargins(5, 5, 100, 5);
         speechParams.addRule(RelativeLayout.RIGHT_OF, gameProfileId);
         speechtxt.setLayoutParams(speechParams); 
         speechtxt.setBackgroundResource(R.drawable.bubble_r);
         speechtxt.setId(gameBubbleId);
         rLayout.addView(speechtxt);
	}
	
	/**
	 * Adds one user row: an empty picture on the left, an empty avatar on the right and the bubble
	 * just left of that avatar, all below lastBubbleId. The first call uses IDs 4, 5, 6, the
	 * second 10, 11, 12, and so on.
	 */
	public void userText()
	{
		//If not first DynamicText, increase previous dynamic text ID #'s by 6
		if(userRowAdded == 1)
		{
			userProfileId = userProfileId + 6;
			userAvatarId = userAvatarId + 6;
			userBubbleId = userBubbleId + 6;
			userRowAdded++;
		}
		
		// The increment above is overwritten here, so every call after the first steps the IDs by
		// 6.
		userRowAdded = 1;
		
		//Add Profile Pic
		 RelativeLayout.LayoutParams lprams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);			
		 ImageView profile = new ImageView(this);  
		 profile.setImageResource(R.drawable.empty);
		 // Below the newest bubble, so a second message before a reply goes under the first.
		 lprams.addRule(RelativeLayout.BELOW, lastBubbleId);
		 profile.setId(userProfileId);	 
		 profile.setLayoutParams(lprams);
		 rLayout.addView(profile);
		 
         RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);         
		//Add user avatar;
		 ImageView user = new ImageView(this);  
		 user.setImageResource(R.drawable.empty);
		 userParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, userProfileId);
		 userParams.addRule(RelativeLayout.BELOW, lastBubbleId);
		 user.setLayoutParams(userParams);
		 user.setId(userAvatarId);
		 rLayout.addView(user);
		 
		//Add text
         RelativeLayout.LayoutParams speechParams = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
         Button speechtxt = new Button(this);
         speechtxt.setText(userTyping);
         speechtxt.setGravity(Gravity.START);
         speechtxt.setFocusable(true);
         speechtxt.setFocusableInTouchMode(true);
         // The new bubble takes focus from the earlier ones.
         speechtxt.requestFocus();
         // A 100 px left margin mirrors the ghost side.
         speechParams.setMargins(100, 5, 5, 5);
         speechParams.addRule(RelativeLayout.LEFT_OF, userAvatarId);
         speechParams.addRule(RelativeLayout.BELOW, lastBubbleId);
         speechtxt.setLayoutParams(speechParams); 
         speechtxt.setBackgroundResource(R.drawable.bubble_bl);
         speechtxt.setId(userBubbleId);
         rLayout.addView(speechtxt);
         // This update must come last. The three views above must place themselves below the
         // previous bubble, not below this row's own bubble.
         lastBubbleId = userBubbleId;
         
         
	}
	
	/**
	 * Adds one ghost row showing gameTyping. The IDs step by 6 before use because firstText
	 * already took 1, 2, 3, so the first reply uses 7, 8, 9.
	 */
	public void gameText()
	{
		//Increase id #'s by 6
		gameProfileId = gameProfileId + 6;
		gameAvatarId = gameAvatarId + 6;
		gameBubbleId = gameBubbleId + 6;
		 
		//Add Profile Pic
		 RelativeLayout.LayoutParams lprams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);			
		 ImageView profile = new ImageView(this);  
		 profile.setImageResource(R.drawable.quickcontact);
		 // Each row sits below the newest bubble, whichever side sent it.
		 lprams.addRule(RelativeLayout.BELOW, lastBubbleId);
		 profile.setId(gameProfileId);	
		 profile.setLayoutParams(lprams);
		 rLayout.addView(profile);
		 
       RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
               RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);         
		//Add user avatar;
		 ImageView user = new ImageView(this);  
		 user.setImageResource(R.drawable.empty);
		 userParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, gameProfileId);		 
		 userParams.addRule(RelativeLayout.BELOW, lastBubbleId);
		 user.setLayoutParams(userParams);
		 user.setId(gameAvatarId);
		 rLayout.addView(user);
		 
		//Add text
         RelativeLayout.LayoutParams speechParams = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
         Button speechtxt = new Button(this);
         speechtxt.setText(gameTyping);
         speechtxt.setGravity(Gravity.START);
         speechtxt.setTextColor(Color.WHITE);
         speechtxt.setFocusable(true);
         speechtxt.setFocusableInTouchMode(true);
         speechtxt.requestFocus();
         speechParams.setMargins(5, 5, 100, 5);
         speechParams.addRule(RelativeLayout.RIGHT_OF, gameProfileId);
         speechParams.addRule(RelativeLayout.BELOW, lastBubbleId);
         speechtxt.setLayoutParams(speechParams); 
         speechtxt.setBackgroundResource(R.drawable.bubble_r);
         speechtxt.setId(gameBubbleId);
         rLayout.addView(speechtxt);
         // Updated after all three views are placed, as in userText.
         lastBubbleId = gameBubbleId;
	}

	/**
	 * Handles a send. It reads the input, flags swearing and, for non-empty text, adds the user
	 * row, plays the send sound and schedules the reply; the input is cleared in every case.
	 */
	public void sendTextButton(View v)
	{
		//Hide the keyboard
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(rLayout.getWindowToken(), 0);
	    
	    // Read here, before the EditText is cleared at the end of this method.
	    userTyping = inputtext.getText().toString();
	    
	    //Words that count as cussing
	    String[] matches = {"shit", "cunt", "fuck", "ass", "butt", "bastard", "bitch", "christ", "damn", "hell"};
	    found = false;
	    for (String match: matches)
	    {
	    	// Each word matches anywhere in the text, ignoring case, so "Hello" counts through
	    	// "hell". The break means one message adds at most 1 to scarecount.
	    	if (userTyping.matches("(?i).*" + match + ".*"))
	    	{
	    		found = true;
	    		scarecount++;		//the first time the user swears at the ghost advances game progression
	    		break;
	    	}
	    }
	    
	    // Only an empty string matches, so a message of spaces is still sent.
	    if(userTyping.matches(""))
	    {
	    	Toast.makeText(getApplicationContext(), "Enter Some Text", Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	    	//Add the user's text
			userText();   
			
			//Play send sound
			mp = MediaPlayer.create(context, R.raw.send);
		    mp.setVolume(1.0f, 1.0f);
		    // Each player releases itself when its sound ends. The listener uses its own argument
		    // because the mp field is replaced by the next sound.
		    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
		    {
		       public void onCompletion(MediaPlayer mp)
		       {		       
		        mp.reset();
		        mp.release();
		       }
		    });
		    mp.start();
		    
			// Incremented before whatGameTexts, so the first message is answered as row 1.
			messageCount++;
			
		    //Play next text sound and add text after 1-5 seconds
			whatGameTexts();
	    }

		//Clear EditText box
		inputtext.setText("");
	}
	
	//How long ghost waits before "texting"
	public void whatGameTexts()
	{
		Random rand = new Random();
		// nextInt(4001) gives 0 to 4000, so the delay is 1000 to 5000 ms; a draw of 2500 gives
		// 3500 ms.
		milli = rand.nextInt(4000 - 0 + 1) + 1000;	//Will make the app wait at least 1 seconds before 'texting' back
		// The reply keeps the message it answers, so a second send before it changes nothing.
		final int row = messageCount;
		// Copied for the same reason as row, so a later clean message does not change the reply to
		// a swearing one.
		final boolean cussed = found;
		
		// The Handler is created on the UI thread and posts to its looper, so the runnable can
		// change views.
		Handler handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable() 
	    {
	        @Override
	        public void run() 
	        {
	        	// For a swearing message speaking is skipped, so messageCount still advances but
	        	// that row's scripted line never appears.
	        	if(!cussed)
	        		speaking(row);		//1-5 seconds later, add text
	        	else
	        	{
	        		Handler scareTimer = new Handler();
					scareTimer.postDelayed(new Runnable() 
				    {
				        @Override
				        public void run() 
				        {
				        	scare();
				        	
				        	//Vibrate
				        	mVibrator.vibrate(DURATION);
				        	
				        	// scarecount is read when the scare runs, 500 ms after the reply, not
				        	// when the message was sent.
				        	if(scarecount == 1)
				    			GameProgression.jumpcount++;
			        	}
				    }, 500);
					
	        		// Set before gameText below, which runs at once, so the warning bubble appears
	        		// before the scare.
	        		gameTyping = "Dont cuss at me again";
	        	}
	        	
	        	//add the text once its read
	        	gameText();
			    // The receive sound starts as the ghost row appears.
			    mp = MediaPlayer.create(context, R.raw.receive);
			    mp.setVolume(1.0f, 1.0f);
			    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
			    {
			       public void onCompletion(MediaPlayer mp)
			       {		       
			        mp.reset();
			        mp.release();
			       }
			    });
			    mp.start();
	        }
	    }, milli);
	}
	
	/**
	 * Only sets gameTyping; the caller adds the bubble.
	 */
	public void speaking(int row)
	{
		// row is the count of the message answered, so the first user message gets case 1. For
		// counts above 5 no case matches, and the previous gameTyping text is repeated.
		switch (row)
		{
		case 1:
			gameTyping = "Can you see us yet?";
			break;
		case 2:
			gameTyping = "We just want to play";
			break;
		case 3:
			gameTyping = "Why did you condemn us to suffer?";
			break;
		case 4:
			gameTyping = "Open the door to us";
			break;
		case 5:
			gameTyping = "We will suck your soul dry";	
			
			Handler handlerTimer = new Handler();
			handlerTimer.postDelayed(new Runnable() 
		    {
			    @Override
			    public void run() 
			    {
			   		// Two seconds after the last line, this sets the progression flags, hides
			   		// MessagesActivity.ghost and closes the chat. That static view must already be
			   		// set by MessagesActivity.
			   		GameProgression.ghostmessage = false;
			   		GameProgression.popup = true;
					GameProgression.popupfirst = true;
					MessagesActivity.ghost.setVisibility(View.GONE);
					finish();
			   	}
			}, 2000);
			break;
		}
	}
	
	public void scare()
	{
		// Adds the scare image to the rl1 layout and plays the swearing sound.
		RelativeLayout rl = (RelativeLayout)this.findViewById(R.id.rl1);		
		
        Bitmap img_scared = BitmapFactory.decodeResource(getResources(), R.drawable.cussingscare);

        scare = new ImageView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = 0;
        lp.topMargin = 0;
        
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 900);
        translate.setStartOffset(600);
        translate.setDuration(1000);
        
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
        scale.setInterpolator(new LinearInterpolator());
        scale.setStartOffset(1500);
        scale.setDuration(1000);
        
        // The fade starts 1500 ms after the animation begins and lasts 500 ms.
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator()); 
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);
        
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(translate);
        animation.addAnimation(fadeOut);
        
        scare.setId(2);
        scare.setImageBitmap(img_scared);
        // FIT_XY stretches the bitmap to the view bounds and ignores its aspect ratio.
        scare.setScaleType(ImageView.ScaleType.FIT_XY);
        scare.startAnimation(fadeOut);
        scare.setLayoutParams(lp);
        rl.addView(scare);
        scare.setVisibility(View.INVISIBLE);
        
        //Play scare sound
        mp = MediaPlayer.create(context, R.raw.cussing);
        // The scare sound plays at 20% volume, lower than the chat sounds.
        mp.setVolume(0.2f, 0.2f);
    	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
    	{
   			public void onCompletion(MediaPlayer mp)
    		{		       
    			mp.reset();
    			mp.release();
    		}
    	});
    	mp.start();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Drops the reference to the scare image view.
		scare = null;
	}
	
	/**
	 * Set in onCreate and used by the delayed scare callback.
	 */
	private Vibrator mVibrator;
}
