/*
 * Plays the phone call chapter: the notepad's number dialled on the dial pad, then the connect and
 * strobe screens on their timers. It continues through the touch screen's six touches and ends
 * with home's new-message sound and button. Two more tests check that the new-message sound comes
 * after a return home from messages, and that the dial pad refuses wrong, empty and repeated
 * calls.
 */
package com.brimebex.frequenciesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneCallTest extends GameTestCase {

	@Test
	public void notepadNumberStartsTheCallChainThatEndsInMikesMessage() {
		HomescreenActivity home = home();
		NotepadActivity notepad = open(home, R.id.imageButton1, NotepadActivity.class);
		TextView number = notepad.findViewById(R.id.phoneTextView);
		// The number is drawn in a font other than the default.
		assertNotEquals(Typeface.DEFAULT, number.getTypeface());
		String phone = number.getText().toString();
		click(notepad, R.id.buttonNotepadExit);
		assertTrue(notepad.isFinishing());

		DialpadActivity dialpad = open(home, R.id.buttonPhone, DialpadActivity.class);
		((EditText) dialpad.findViewById(R.id.editTextDial)).setText(phone);
		click(dialpad, R.id.buttonCall);
		assertTrue(dialpad.isFinishing());
		ConnectActivity connect = next(dialpad, ConnectActivity.class);

		// The connect screen asks for the strobe only after more than 65 s and within 66 s.
		idle(65000);
		assertNull(shadowOf(connect).getNextStartedActivity());
		idle(1000);
		StrobeActivity strobe = next(connect, StrobeActivity.class);
		// This ends the finished screen the way Android would, after which its wake lock must be
		// released.
		destroy(connect);
		assertFalse(connect.wakeLock.isHeld());
		// The strobe hands over to the touch screen after 5 s.
		idle(5000);
		TouchScreen screen = next(strobe, TouchScreen.class);
		destroy(strobe);
		assertFalse(strobe.wakeLock.isHeld());

		RelativeLayout layout = screen.findViewById(R.id.view_fragment);
		// Each of the first five touches shows image_ontouch in view 1, and view 2, an image, is
		// added only on the sixth.
		for (int tap = 1; tap <= 5; tap++) {
			touch(layout, MotionEvent.ACTION_DOWN);
			assertEquals(R.drawable.image_ontouch,
					shadowOf(((ImageView) layout.findViewById(1)).getDrawable()).getCreatedFromResId());
			touch(layout, MotionEvent.ACTION_UP);
		}
		assertNull(layout.findViewById(2));
		touch(layout, MotionEvent.ACTION_DOWN);
		assertTrue(layout.findViewById(2) instanceof ImageView);
		touch(layout, MotionEvent.ACTION_UP);
		// Three seconds after the sixth touch the screen finishes, setting mikemessage and
		// counting one jump. Home then hides the notepad icon and its label and switches to the bg
		// background.
		idle(3000);
		assertTrue(screen.isFinishing());
		destroy(screen);
		assertFalse(screen.wakeLock.isHeld());
		assertTrue(GameProgression.mikemessage);
		assertEquals(1, GameProgression.jumpcount);
		assertFalse(shown(home, R.id.imageButton1));
		assertFalse(shown(home, R.id.textView1));
		assertEquals(R.drawable.bg, shadowOf(home.findViewById(R.id.homelayout).getBackground()).getCreatedFromResId());

		// 3 s after that, home plays the message sound and marks the messages button as new.
		idle(3000);
		assertTrue(HomescreenActivity.message.isPlaying());
		assertEquals(R.drawable.buttonnewmessage,
				shadowOf(home.findViewById(R.id.button2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void unreadMessageRingsAgainWhenThePlayerComesHome() {
		HomescreenActivity home = home();
		DialpadActivity dialpad = open(home, R.id.buttonPhone, DialpadActivity.class);
		((EditText) dialpad.findViewById(R.id.editTextDial)).setText(R.string.phonenumber);
		click(dialpad, R.id.buttonCall);
		ConnectActivity connect = next(dialpad, ConnectActivity.class);
		idle(66000);
		StrobeActivity strobe = next(connect, StrobeActivity.class);
		idle(5000);
		RelativeLayout layout = next(strobe, TouchScreen.class).findViewById(R.id.view_fragment);
		for (int tap = 1; tap <= 6; tap++) {
			touch(layout, MotionEvent.ACTION_DOWN);
			touch(layout, MotionEvent.ACTION_UP);
		}
		// Here the chain's screens are never destroyed, and 7 s later HomescreenActivity.message
		// is still null.
		idle(7000);
		assertNull(HomescreenActivity.message);

		// Visiting messages and coming back brings the sound and the new-message button 3 s later,
		// with home still open.
		open(home, R.id.button2, MessagesActivity.class).onBackPressed();
		idle(3000);
		assertFalse(home.isFinishing());
		assertTrue(HomescreenActivity.message.isPlaying());
		assertEquals(R.drawable.buttonnewmessage,
				shadowOf(home.findViewById(R.id.button2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void dialpadRefusesWrongEmptyAndRepeatedCalls() {
		HomescreenActivity home = home();
		DialpadActivity dialpad = open(home, R.id.buttonPhone, DialpadActivity.class);
		EditText entry = dialpad.findViewById(R.id.editTextDial);
		String phone = dialpad.getString(R.string.phonenumber);

		// A wrong number and an empty one each get the toast, leave the dial pad open, start
		// nothing and keep phonecall false.
		for (String dialled : new String[] {"5550000", ""}) {
			entry.setText(dialled);
			click(dialpad, R.id.buttonCall);
			assertEquals("The number can't be reached.", ShadowToast.getTextOfLatestToast());
			assertFalse(dialpad.isFinishing());
			assertNull(shadowOf(dialpad).getNextStartedActivity());
		}
		assertFalse(GameProgression.phonecall);

		GameProgression.phonecall = true;
		entry.setText(phone);
		// Resetting the toasts first proves this press made its own toast: with phonecall already
		// set, even the right number is refused.
		ShadowToast.reset();
		click(dialpad, R.id.buttonCall);
		assertEquals("The number can't be reached.", ShadowToast.getTextOfLatestToast());
		assertFalse(dialpad.isFinishing());
		assertNull(shadowOf(dialpad).getNextStartedActivity());
	}
}
