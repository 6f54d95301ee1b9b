/*
 * Plays the scripted incoming call: a looping ringtone runs until the answer button is tapped,
 * after which the same button ends the call, and an answered call also hangs up by itself after
 * 8000 ms. Each way of ending the call sets incomingcallfinished, clears incomingcall, finishes
 * this screen and runs HomescreenActivity.checkprogress, which then shows the gateway text. The
 * back key is refused until the call has been answered.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimebex.frequenciesfree.util.GameProgression;

public class IncomingCallActivity extends Activity {
    Button answerphone;
    /**
     * True until the call is answered; decides whether the answer button answers or hangs up.
     */
    Boolean firstbutton = true;
    MediaPlayer ringtone;
    MediaPlayer phoneanswer;
    Handler handlerTimer;
    Bitmap img_profile;
    ImageView profilepic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomingcall);

        profilepic = (ImageView) findViewById(R.id.profilePicIncoming);
        answerphone = (Button) findViewById(R.id.buttonAnswer);
        phoneanswer = MediaPlayer.create(getApplicationContext(), R.raw.phoneanswered);
        ringtone = MediaPlayer.create(getApplicationContext(), R.raw.ringing);
        ringtone.setLooping(true);
        ringtone.start();

        img_profile = BitmapFactory.decodeResource(getResources(), R.drawable.phone_profilepic);

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1,0);  // Change alpha from fully visible to invisible
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(100);
        fadeOut.setDuration(10000);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        animation.setRepeatCount(10);

        profilepic.setId(1);
        profilepic.setScaleType(ImageView.ScaleType.FIT_XY);
        // The picture shows only during its 10-second fade, which starts after 100 ms, because a
        // view is drawn while it is animating even though it is INVISIBLE.
        profilepic.startAnimation(fadeOut);
        profilepic.setVisibility(View.INVISIBLE);
    }


    public void answerCallClicked(View v) {
        if (firstbutton == true) {
            // Nulled in finally so that onDestroy, which checks ringtone for null, does not stop
            // or release it a second time.
            if (ringtone != null) {
                try {
                    ringtone.stop();
                    ringtone.release();
                }
                finally {
                    ringtone = null;
                }
            }
            answerphone.setBackgroundColor(0xffff0000);
            answerphone.setText("END CALL");
            // Ending the fade makes the invisible picture disappear at once.
            profilepic.clearAnimation();
            phoneanswer.setVolume(1, 1);
            phoneanswer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(final MediaPlayer mp) {
                    mp.reset();
                    mp.release();
                }
            });
            phoneanswer.start();
            firstbutton = false;
            handlerTimer = new Handler();
            // Auto hang-up 8000 ms after answering, removed in onDestroy once the call screen is
            // gone.
            handlerTimer.postDelayed(new Runnable() {
                public void run() {
                    // The flags change before checkprogress runs; in the other order checkprogress
                    // would open this screen again and not show the gateway text.
                    GameProgression.incomingcallfinished = true;
                    GameProgression.incomingcall = false;
                    IncomingCallActivity.this.finish();
                    HomescreenActivity.checkprogress();
                }
            }, 8000);
        }
        else{
            GameProgression.incomingcallfinished = true;
            GameProgression.incomingcall = false;
            IncomingCallActivity.this.finish();
            HomescreenActivity.checkprogress();
        }
    }
    @Override
    public void onBackPressed() {
        // Before answering, back only shows a hint; afterwards it ends the call the same way as
        // the button.
        if (firstbutton == true){
            Toast.makeText(getApplicationContext(), "Answer the call.", Toast.LENGTH_SHORT).show();
        }
        else {
            IncomingCallActivity.this.finish();
            GameProgression.incomingcall = false;
            GameProgression.incomingcallfinished = true;
            HomescreenActivity.checkprogress();
        }
    }

    public void onDestroy(){
        super.onDestroy();

        profilepic = null;
        // Drops a pending hang-up, so ending the call by hand does not let the 8000 ms task run
        // checkprogress a second time.
        if (handlerTimer != null) handlerTimer.removeCallbacksAndMessages(null);
        // A call left ringing stops ringing, and its answer sound, never played, goes with it.
        if (ringtone != null) {
            ringtone.stop();
            ringtone.release();
            ringtone = null;
            phoneanswer.release();
        }
        img_profile.recycle();
        img_profile = null;
    }
}
