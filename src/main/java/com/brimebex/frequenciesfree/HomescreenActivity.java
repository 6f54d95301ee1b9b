/*
 * Runs the game's home screen: it loads a banner ad and an interstitial, sends icon taps to the
 * other screens, and turns the flags in GameProgression into visible changes, sounds, jump scares
 * and the incoming call. Views, players, the typeface and the context are kept in static fields
 * set in onCreate, so other screens can call the static checkprogress directly; onCreate must
 * therefore have run before any such call. checkprogress reads the flags in a fixed order and
 * schedules delayed work on Handlers, some of which change flags or call checkprogress again. The
 * game-over path resets the progression and replaces this screen with a new instance.
 */
package com.brimebex.frequenciesfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomescreenActivity extends Activity {
    Context context = this;
    /**
     * Decoded in scare and recycled in onPause when the call screen is about to cover this one;
     * scare2 uses its own bitmap in img_scared2.
     */
    static Bitmap img_scared;
    static Bitmap img_scared2;
    static ImageView scare;
    static ImageView scare2;
    static TextView gatewaytext;
    static TextView gameovertext;
    static TextView readmetext;
    static ImageButton readme;
    static ImageButton newmessage;
    /**
     * The instance from the latest onCreate, kept so the delayed game-over task in static code can
     * finish it.
     */
    static Activity activity;
    static TextView playmetext;
    static ImageButton playme;
    static TextView videochattext;
    static ImageButton videochat;
    /**
     * Application context saved in onCreate; static code uses it to create players and start
     * screens, so it is null until the first onCreate has run.
     */
    private static Context mContext;
    static int width;
    static int height;
    /**
     * Base time in ms: the scare vibrates for DURATION, and animation times are multiples of it,
     * e.g. DURATION * 2 gives the 1000 ms drop.
     */
    private static final int DURATION = 500;
    static MediaPlayer message;
    /**
     * jumpsound plays with scare and jumpsound2 with scare2; each is released by its own
     * completion listener once it has played.
     */
    static MediaPlayer jumpsound;
    static MediaPlayer jumpsound2;
    static MediaPlayer ghostm;
    /**
     * Custom font from assets used for the gateway and game-over texts.
     */
    static Typeface diedie;
    /**
     * Root layout of the home screen; scare images and texts are added to it at run time.
     */
    static RelativeLayout rl;
    InterstitialAd mInterstitialAd;
    private static Vibrator mVibrator;

    /**
     * Sets up the ads, caches views, players and screen size in the static fields, and only then
     * calls checkprogress as its last step, since checkprogress reads all of those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });

        requestNewInterstitial();

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // Saved here so that static code and delayed tasks can reach this screen and a context
            // without an instance.
            activity = this;
            mContext = getApplicationContext();

            playmetext = (TextView)findViewById(R.id.textView3);
            playme = (ImageButton)findViewById(R.id.imageButton3);
            videochattext = (TextView)findViewById(R.id.textView2);
            videochat = (ImageButton)findViewById(R.id.imageButton2);
            readmetext = (TextView)findViewById(R.id.textView1);
            readme = (ImageButton)findViewById(R.id.imageButton1);
            newmessage = (ImageButton)findViewById(R.id.button2);
            // message and ghostm are separate players; each releases itself and is nulled on
            // completion, and is created again when its flag triggers again.
            message = MediaPlayer.create(context, R.raw.receive);
            ghostm = MediaPlayer.create(context, R.raw.receive);
            // Screen size in pixels, read once per onCreate.
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
            rl = (RelativeLayout)findViewById(R.id.homelayout);
            // Both scare views are made here but are only added to rl when a scare fires.
            scare = new ImageView(this);
            scare2 = new ImageView(this);
            jumpsound = MediaPlayer.create(context, R.raw.homejump);
            jumpsound2 = MediaPlayer.create(context, R.raw.homejump);
            diedie = Typeface.createFromAsset(getAssets(), "fonts/cts.ttf");
            // Shows the interstitial only if a load has already completed by this point; otherwise
            // no ad appears on entry.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            checkprogress();
    }

    /**
     * Builds a fresh request that names a test device and loads the interstitial with it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void phoneClicked(View v){
        Intent explicit_intent = new Intent(this, DialpadActivity.class);
        startActivity(explicit_intent);
    }
    public void messageClicked(View v){
        Intent explicit_intent = new Intent(this, MessagesActivity.class);
        startActivity(explicit_intent);
        // Restores the plain message icon, undoing the new-message look that checkprogress sets
        // when a message sound plays.
        ImageButton messagepress = (ImageButton) findViewById(R.id.button2);
        messagepress.setBackgroundResource(R.drawable.buttonmessage);
    }
    public void browserClicked(View v){
        Intent explicit_intent = new Intent(this, BrowserActivity.class);
        startActivity(explicit_intent);
    }
    /**
     * While an interstitial is loaded, the tap only shows the ad and the settings screen does not
     * open; with no ad loaded it opens at once. The notepad and Latin taps and the back key follow
     * the same rule.
     */
    public void settingsClicked(View v) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            Intent explicit_intent = new Intent(this, SettingsActivity.class);
            startActivity(explicit_intent);
        }
    }
    public void notepadClicked(View v){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            Intent explicit_intent = new Intent(this, NotepadActivity.class);
            startActivity(explicit_intent);
        }
    }
    public void videoChatClicked(View v){
        Intent explicit_intent = new Intent(this, VideoChatActivity.class);
        startActivity(explicit_intent);
    }
    public void latinClicked(View v){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            Intent explicit_intent = new Intent(this, LatinActivity.class);
            startActivity(explicit_intent);
        }

    }
    @Override
    public void onBackPressed(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            // The dialog can't be dismissed without a choice; Yes finishes this screen and No just
            // closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    // Updates the home screen to match the current game progression
    public static void checkprogress(){
        // The flags are checked one after another and do not exclude each other, so several can
        // apply in one pass; gameover does not end the pass, so later flags are still handled.
        if (GameProgression.latindone == true){
            gameover();
        }
        if (GameProgression.phonecall == true){
            readme.setVisibility(View.GONE);
            readmetext.setVisibility(View.GONE);
            rl.setBackgroundResource(R.drawable.bg);
        }
        if(GameProgression.latinicon == true){
            playme.setVisibility(View.VISIBLE);
            playmetext.setVisibility(View.VISIBLE);
        }
        // Checked after latinicon, so when both flags are set the play icon ends up hidden.
        if(GameProgression.mikemessage == true) {
            playme.setVisibility(View.GONE);
            playmetext.setVisibility(View.GONE);
            // The sound and the new-message icon come 3000 ms after this call; each call made
            // while the flag is set schedules another one.
            Handler handlerTimer = new Handler();
            handlerTimer.postDelayed(new Runnable() {
                public void run() {
                    // The completion listener below releases and nulls the player, so it is
                    // created again here if needed.
                    if (message == null) message = MediaPlayer.create(getAppContext(), R.raw.receive);
                    message.setVolume(1, 1);
                    message.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            message.reset();
                            message.release();
                            message = null;
                        }
                    });
                    message.start();
                    newmessage.setBackgroundResource(R.drawable.buttonnewmessage);
                }
            }, 3000);
        }
        if (GameProgression.videochat == true) {
            // Set on every pass while videochat holds, not only the first.
            GameProgression.videochatfirstview = true;
            videochat.setVisibility(View.VISIBLE);
            videochattext.setVisibility(View.VISIBLE);
        }
        if (GameProgression.ghostmessage == true) {
            // Same pattern as the message sound, with a 2500 ms delay and its own player.
            Handler handlerTimer = new Handler();
            handlerTimer.postDelayed(new Runnable() {
                public void run() {
                    if (ghostm == null) ghostm = MediaPlayer.create(getAppContext(), R.raw.receive);
                    ghostm.setVolume(1, 1);
                    ghostm.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            ghostm.reset();
                            ghostm.release();
                            ghostm = null;
                        }
                    });
                    ghostm.start();
                    newmessage.setBackgroundResource(R.drawable.buttonnewmessage);
                }
            }, 2500);
        }
        if (GameProgression.popup == true) {
            // popupfirst is cleared at once, so repeat calls during the 1500 ms wait schedule no
            // second scare; the delayed task clears popup.
            if (GameProgression.popupfirst == true){
            GameProgression.popupfirst = false;
            // Timeline from this call: at 1500 ms the scare shows, the phone vibrates for 500 ms
            // and incomingcall is set; at 5000 ms checkprogress runs again, sees incomingcall and
            // opens the call screen, 3500 ms after the scare.
            Handler handlerTimer = new Handler();
            handlerTimer.postDelayed(new Runnable() {
                public void run() {
                    scare();
                    mVibrator.vibrate(DURATION);
                    GameProgression.popup = false;
                    GameProgression.incomingcall = true;
                    GameProgression.jumpcount++;
                }
            }, 1500);

            Handler handlerTimer1 = new Handler();
            handlerTimer1.postDelayed(new Runnable() {
                public void run() {
                    checkprogress();
                }
            }, 5000);
        }
        }

        if (GameProgression.incomingcall == true) {
            // The start goes through the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required or Android refuses the start. The call screen
            // opens on every pass while incomingcall is set; IncomingCallActivity clears it when
            // the call ends.
            Intent explicit_intent = new Intent(getAppContext(), IncomingCallActivity.class);
            explicit_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getAppContext().startActivity(explicit_intent);
        }
        // Set by IncomingCallActivity once the call ends; textonscreen clears it, so the text is
        // added once per finished call.
        if (GameProgression.incomingcallfinished == true) {
            textonscreen();
        }
    }
    public static Context getAppContext() {
        return HomescreenActivity.mContext;
    }

    /**
     * Puts the full-size scare image at the top left of rl and plays the jump sound; the image is
     * fully shown for 300 ms and then fades out over the next 500 ms, accelerating.
     */
    public static void scare(){
        img_scared = BitmapFactory.decodeResource(getAppContext().getResources(), R.drawable.homescare);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.topMargin = 0;

        Animation translate = new TranslateAnimation(0f, 0f, 0.0f, 900f);
        translate.setStartOffset(600);
        translate.setDuration(DURATION * 2);

        Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new LinearInterpolator());
        scale.setStartOffset(DURATION * 3);
        scale.setDuration(2 * DURATION);

        Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(300);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(translate);
        animation.addAnimation(fadeOut);

        scare.setId(2);
        scare.setImageBitmap(img_scared);
        scare.setScaleType(ImageView.ScaleType.FIT_XY);
        scare.startAnimation(fadeOut);
        scare.setLayoutParams(lp);
        rl.addView(scare);
        // A child whose animation is still running is drawn even while INVISIBLE, so the image
        // shows only for the length of the fade and stays hidden after it.
        scare.setVisibility(View.INVISIBLE);
        jumpsound.setVolume(1, 1);
        // The player releases itself after one play-through.
        jumpsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        jumpsound.start();


    }

    /**
     * Adds the red gateway text in the custom font at 70 sp, with 15 px left and 300 px top
     * margins; like the scare image, it shows only while it fades out over 3000 ms. Clearing
     * incomingcallfinished at the end keeps the next pass from adding it again.
     */
    public static void textonscreen() {
        gatewaytext = new TextView(getAppContext());
        RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        findlp.leftMargin = 15;
        findlp.topMargin = 300;

        Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(3000);

        gatewaytext.setId(3);
        gatewaytext.setText(R.string.gateway);
        gatewaytext.setTypeface(diedie);
        gatewaytext.setTextColor(0xffff0000);
        gatewaytext.setTextSize(70);
        gatewaytext.startAnimation(fadeOut);
        gatewaytext.setLayoutParams(findlp);
        rl.addView(gatewaytext);
        gatewaytext.setVisibility(View.INVISIBLE);
        GameProgression.incomingcallfinished = false;
    }

    /**
     * Timeline from this call: the game-over text fades out over 3000 ms, scare2 fires at 3000 ms,
     * and at 6000 ms the progression is reset, the saved home screen is finished and a new one is
     * started.
     */
    public static void gameover() {
        gameovertext = new TextView(getAppContext());
        RelativeLayout.LayoutParams findlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        findlp.leftMargin = 15;
        findlp.topMargin = 300;

        Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(3000);

        gameovertext.setId(6);
        gameovertext.setText(R.string.gameend);
        gameovertext.setTypeface(diedie);
        gameovertext.setTextColor(0xffff0000);
        gameovertext.setTextSize(50);
        gameovertext.startAnimation(fadeOut);
        gameovertext.setLayoutParams(findlp);
        rl.addView(gameovertext);
        gameovertext.setVisibility(View.INVISIBLE);
        Handler handlerTimer2 = new Handler();
        handlerTimer2.postDelayed(new Runnable() {
            public void run() {
                scare2();
            }
        }, 3000);

        Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {
                // The reset comes before the new screen starts, so its onCreate calls
                // checkprogress on the starting flags; NEW_TASK is needed because the start uses
                // the application context.
                GameProgression.resetgame();
                activity.finish();
                Intent explicit_intent = new Intent(getAppContext(), HomescreenActivity.class);
                explicit_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppContext().startActivity(explicit_intent);
            }
        }, 6000);
    }

    /**
     * Works like scare, with its own bitmap, view and player, but the image is held for 3000 ms
     * before its 500 ms fade, so it stays up until the restart that gameover schedules for 6000
     * ms.
     */
    public static void scare2(){
        img_scared2 = BitmapFactory.decodeResource(getAppContext().getResources(), R.drawable.homescare);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.topMargin = 0;

        Animation translate = new TranslateAnimation(0f, 0f, 0.0f, 900f);
        translate.setStartOffset(600);
        translate.setDuration(DURATION * 2);

        Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new LinearInterpolator());
        scale.setStartOffset(DURATION * 3);
        scale.setDuration(2 * DURATION);

        Animation fadeOut = new AlphaAnimation(1, 0);  // Change alpha from fully visible to invisible
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(300 * 10);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(translate);
        animation.addAnimation(fadeOut);

        scare2.setId(1);
        scare2.setImageBitmap(img_scared2);
        scare2.setScaleType(ImageView.ScaleType.FIT_XY);
        scare2.startAnimation(fadeOut);
        scare2.setLayoutParams(lp);
        rl.addView(scare2);
        scare2.setVisibility(View.INVISIBLE);
        jumpsound2.setVolume(1, 1);
        jumpsound2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        jumpsound2.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops the scare view and recycles its bitmap only when the screen pauses with incomingcall
     * set, which is when the call screen is opening over it.
     */
    @Override
    public void onPause(){
        super.onPause();
        if(GameProgression.incomingcall == true) {
            scare = null;
            img_scared.recycle();
            img_scared = null;
        }

    }
}
