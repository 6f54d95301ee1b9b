/*
 * Plays the end of the story in one test: the video chat after the photo round, the message that
 * leads to the power-down screen, and the Latin screen. It then follows the home screen as it
 * resets the game and starts a fresh one. Flags are set by hand to put the game just after the won
 * round.
 */
package com.brimebex.frequenciesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EndingTest extends GameTestCase {

	@Test
	public void newVideoChatPowerDownAndLatinEndInAFreshGame() {
		// The home screen has shown the video chat icon since Mike's texts; the photo round is won.
		GameProgression.phonecall = true;
		// videochat is on only while the home screen is built, so the video chat button shows. The
		// flags set afterwards make the chat open on viewFlipperBefore instead of viewFlipper2.
		GameProgression.videochat = true;
		HomescreenActivity home = home();
		GameProgression.videochat = false;
		GameProgression.videochatfirstview = false;
		GameProgression.webbrowser = true;
		GameProgression.newvideochat = true;

		VideoChatActivity chat = open(home, R.id.imageButton2, VideoChatActivity.class);
		assertTrue(shown(chat, R.id.viewFlipperBefore));
		assertFalse(shown(chat, R.id.viewFlipper2));
		// About 7 s in, the chat switches to the after sequence with the laugh playing. About 3.3
		// s later it shows the end image and the error text.
		idle(7100);
		assertFalse(shown(chat, R.id.viewFlipperBefore));
		assertTrue(shown(chat, R.id.viewFlipperAfter));
		assertTrue(chat.laugh.isPlaying());
		idle(3300);
		assertFalse(shown(chat, R.id.viewFlipperAfter));
		assertTrue(shown(chat, R.id.imageViewEndImage));
		assertTrue(shown(chat, R.id.textViewError));
		// Back closes the chat and sets messagetowin, which adds the Latin icon (imageButton3) and
		// its label to the home screen.
		chat.onBackPressed();
		assertTrue(chat.isFinishing());
		assertTrue(GameProgression.messagetowin);
		assertTrue(shown(home, R.id.imageButton3));
		assertTrue(shown(home, R.id.textView3));

		MessagesActivity messages = open(home, R.id.button2, MessagesActivity.class);
		TextView hint = messages.findViewById(R.id.messaginglayout).findViewById(3);
		assertEquals(messages.getString(R.string.rightway), hint.getText().toString());
		assertEquals(View.INVISIBLE, hint.getVisibility());
		// Leaving messages clears messagetowin and starts the power-down screen. Its two texts are
		// checked at 5.5 s and 14 s, and at 23 s the scare image has arrived and added one jump.
		messages.onBackPressed();
		assertFalse(GameProgression.messagetowin);
		PowerDownActivity power = next(messages, PowerDownActivity.class);
		RelativeLayout screen = power.findViewById(R.id.powerDownLayout);
		idle(800);
		assertFalse(shown(power, R.id.powerDownViewFlipper));
		idle(4700);
		assertEquals(power.getString(R.string.talkone), ((TextView) screen.findViewById(1)).getText().toString());
		idle(8500);
		assertEquals(power.getString(R.string.talktwo), ((TextView) screen.findViewById(2)).getText().toString());
		int scares = GameProgression.jumpcount;
		idle(9000);
		assertNotNull(((ImageView) screen.findViewById(4)).getDrawable());
		assertEquals(scares + 1, GameProgression.jumpcount);
		// Back is refused with a toast, and the screen ends by itself within 3 s.
		power.onBackPressed();
		assertEquals("You cannot leave.", ShadowToast.getTextOfLatestToast());
		idle(3000);
		assertTrue(power.isFinishing());

		LatinActivity latin = open(home, R.id.imageButton3, LatinActivity.class);
		idle(19000);
		assertTrue(latin.isFinishing());
		// After onDestroy has run, the Latin screen's wake lock must no longer be held.
		destroy(latin);
		assertFalse(latin.wakeLock.isHeld());
		assertTrue(GameProgression.latindone);
		RelativeLayout homeScreen = home.findViewById(R.id.homelayout);
		// Back on home with latindone set, the gameend text appears and an image follows 3 s
		// later. After 3 s more, home finishes, the game is reset, and a new home screen comes
		// from the application context showing only the notepad icon.
		assertEquals(home.getString(R.string.gameend), ((TextView) homeScreen.findViewById(6)).getText().toString());
		idle(3000);
		assertNotNull(((BitmapDrawable) ((ImageView) homeScreen.findViewById(1)).getDrawable()).getBitmap());
		idle(3000);
		assertTrue(home.isFinishing());
		assertFalse(GameProgression.latindone);
		assertFalse(GameProgression.phonecall);
		assertEquals(0, GameProgression.jumpcount);
		HomescreenActivity fresh = nextFromApp(HomescreenActivity.class);
		assertTrue(shown(fresh, R.id.imageButton1));
		assertFalse(shown(fresh, R.id.imageButton2));
		assertFalse(shown(fresh, R.id.imageButton3));
	}
}
