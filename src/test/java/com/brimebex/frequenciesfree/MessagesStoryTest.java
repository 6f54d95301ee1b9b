/*
 * Follows the story from Mike's texts through the first video chat, the ghost chat and the
 * incoming call. Smaller tests cover the ringtone, reopening the video chat, the ghost chat's
 * input rules and its cuss scare. homeAfterCall sets the flags the phone call chain leaves behind
 * and clicks messages on home, and ghostChat adds ghostmessage and opens the ghost conversation.
 * Chat rows are read by child index: each row takes three children with its bubble last, so row
 * r's bubble is at 3r + 2.
 */
package com.brimebex.frequenciesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MessagesStoryTest extends GameTestCase {

	static void send(GhostmessageActivity chat, String text) {
		((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
		click(chat, R.id.buttonSend);
	}

	static String lastBubble(RelativeLayout chat) {
		// The newest child is the latest bubble, whether the player's or the ghost's.
		return ((Button) chat.getChildAt(chat.getChildCount() - 1)).getText().toString();
	}

	static GhostmessageActivity ghostChat() {
		GameProgression.ghostmessage = true;
		// homeAfterCall has already clicked messages, so next picks up the MessagesActivity that
		// click asked for.
		MessagesActivity messages = next(homeAfterCall(), MessagesActivity.class);
		return open(messages, R.id.buttonGhost, GhostmessageActivity.class);
	}

	/** The home screen as the phone call chain leaves it, with its messages opened. */
	static HomescreenActivity homeAfterCall() {
		GameProgression.phonecall = true;
		GameProgression.mikemessage = true;
		HomescreenActivity home = home();
		// The started screen is left for each caller to pick up with next.
		click(home, R.id.button2);
		return home;
	}

	@Test
	public void mikesTextsVideoChatGhostChatAndIncomingCall() {
		HomescreenActivity home = homeAfterCall();
		MessagesActivity messages = next(home, MessagesActivity.class);
		assertTrue(shown(messages, R.id.buttonMike));
		assertFalse(shown(messages, R.id.buttonGhost));

		StrangerMessageActivity mike = open(messages, R.id.buttonMike, StrangerMessageActivity.class);
		RelativeLayout texts = mike.findViewById(R.id.testsubject1);
		assertEquals("You should not of done that", lastBubble(texts));
		// By 16 s all four of Mike's texts have arrived: 4 rows of 3 children, 12 in all.
		idle(16000);
		assertEquals(12, texts.getChildCount());
		String[] script = {"You should not of done that", "Leave this game alone",
				"Dont say it" + System.lineSeparator() + "Dont write it" + System.lineSeparator() + "Dont hear it",
				"It opens the door to them"};
		for (int row = 0; row < script.length; row++) {
			assertEquals(script[row], ((Button) texts.getChildAt(3 * row + 2)).getText().toString());
		}
		// Sending is refused with a toast and adds no row.
		click(mike, R.id.buttonSend);
		assertEquals("It wont let me text back.", ShadowToast.getTextOfLatestToast());
		assertEquals(12, texts.getChildCount());
		mike.onBackPressed();
		assertTrue(mike.isFinishing());
		// Once Mike's texts have been read, his entry is hidden in messages and home shows the
		// video chat icon with its label.
		assertFalse(shown(messages, R.id.buttonMike));
		messages.onBackPressed();
		assertTrue(shown(home, R.id.imageButton2));
		assertTrue(shown(home, R.id.textView2));

		VideoChatActivity chat = open(home, R.id.imageButton2, VideoChatActivity.class);
		assertTrue(((ViewFlipper) chat.findViewById(R.id.viewFlipper2)).isFlipping());
		assertTrue(chat.music.isPlaying());
		// Back from the first video chat sets ghostmessage. 2.5 s later home plays ghostm and
		// marks the messages button as new.
		chat.onBackPressed();
		assertTrue(chat.isFinishing());
		assertTrue(GameProgression.ghostmessage);
		idle(2500);
		assertTrue(HomescreenActivity.ghostm.isPlaying());
		assertEquals(R.drawable.buttonnewmessage,
				shadowOf(home.findViewById(R.id.button2).getBackground()).getCreatedFromResId());

		messages = open(home, R.id.button2, MessagesActivity.class);
		assertTrue(shown(messages, R.id.buttonGhost));
		assertFalse(shown(messages, R.id.buttonMike));
		GhostmessageActivity ghost = open(messages, R.id.buttonGhost, GhostmessageActivity.class);
		RelativeLayout rows = ghost.findViewById(R.id.testsubject1);
		String[] answers = {"Can you see us yet?", "We just want to play", "Why did you condemn us to suffer?",
				"Open the door to us", "We will suck your soul dry"};
		// The same question sent five times gets the five scripted answers in order, each checked
		// 5 s after the ghost's sound starts. Two seconds after the last answer the chat closes
		// itself and the ghost entry is hidden.
		for (String answer : answers) {
			send(ghost, "who are you");
			assertEquals("who are you", lastBubble(rows));
			assertTrue(ghost.mp.isPlaying());
			idle(5000);
			assertEquals(answer, lastBubble(rows));
		}
		idle(2000);
		assertTrue(ghost.isFinishing());
		assertFalse(shown(messages, R.id.buttonGhost));
		assertEquals(0, GameProgression.jumpcount);

		// Opening the browser and coming back puts a scare image into the home layout 1.5 s later,
		// counted as one jump. 3.5 s after that, the application context starts the incoming call.
		messages.onBackPressed();
		open(home, R.id.buttonBrowser, BrowserActivity.class).onBackPressed();
		idle(1500);
		assertTrue(home.findViewById(R.id.homelayout).findViewById(2) instanceof ImageView);
		assertEquals(1, GameProgression.jumpcount);
		idle(3500);
		IncomingCallActivity call = nextFromApp(IncomingCallActivity.class);
		// Back cannot dismiss the call. Answering clears the ringtone and relabels the button END
		// CALL, and ending the call puts the gateway string into the home layout.
		call.onBackPressed();
		assertEquals("Answer the call.", ShadowToast.getTextOfLatestToast());
		assertFalse(call.isFinishing());
		click(call, R.id.buttonAnswer);
		assertNull(call.ringtone);
		assertEquals("END CALL", ((Button) call.findViewById(R.id.buttonAnswer)).getText().toString());
		click(call, R.id.buttonAnswer);
		assertTrue(call.isFinishing());
		TextView gateway = home.findViewById(R.id.homelayout).findViewById(3);
		assertEquals(home.getString(R.string.gateway), gateway.getText().toString());
	}

	@Test
	public void aCallThatIsGoneStopsRinging() {
		// With incomingcall set, home starts the call straight away, and destroying the call must
		// leave its ringtone player in the END state.
		GameProgression.incomingcall = true;
		home();
		IncomingCallActivity call = nextFromApp(IncomingCallActivity.class);
		MediaPlayer ringtone = call.ringtone;
		destroy(call);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
	}

	@Test
	public void backClosesTheFirstVideoChatWhenItIsOpenedAgain() {
		// Going back from the first video chat a second time still finishes it, and it sets only
		// ghostmessage, none of the later chat flags.
		GameProgression.videochat = true;
		HomescreenActivity home = home();
		open(home, R.id.imageButton2, VideoChatActivity.class).onBackPressed();
		VideoChatActivity again = open(home, R.id.imageButton2, VideoChatActivity.class);
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertTrue(GameProgression.ghostmessage);
		assertFalse(GameProgression.videochatfirstview || GameProgression.videochatdone || GameProgression.newvideochat);
	}

	@Test
	public void ghostChatRefusesAnEmptyMessage() {
		GhostmessageActivity ghost = ghostChat();
		RelativeLayout rows = ghost.findViewById(R.id.testsubject1);
		// An empty message gets a toast and no reply: after 5 s the layout still holds only its
		// first row of 3 children.
		send(ghost, "");
		assertEquals("Enter Some Text", ShadowToast.getTextOfLatestToast());
		idle(5000);
		assertEquals(3, rows.getChildCount());
		send(ghost, "hi");
		idle(5000);
		assertEquals("Can you see us yet?", lastBubble(rows));
	}

	@Test
	public void twoMessagesBeforeAReplyEachGetTheirOwnRowAndAnswer() {
		GhostmessageActivity ghost = ghostChat();
		RelativeLayout rows = ghost.findViewById(R.id.testsubject1);
		// With two sends before the first reply, each of rows 1 to 4 sits below the previous row's
		// last child. The answers in rows 3 and 4, at children 11 and 14, are the first two of the
		// script in either order.
		send(ghost, "who are you");
		send(ghost, "where are you");
		idle(5000);
		for (int row = 1; row < 5; row++) {
			RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) rows.getChildAt(3 * row + 2).getLayoutParams();
			assertEquals(rows.getChildAt(3 * row - 1).getId(), place.getRule(RelativeLayout.BELOW));
		}
		Set<String> answers = new HashSet<>();
		for (int bubble : new int[] {11, 14}) {
			answers.add(((Button) rows.getChildAt(bubble)).getText().toString());
		}
		assertEquals(new HashSet<>(Arrays.asList("Can you see us yet?", "We just want to play")), answers);
	}

	@Test
	public void cussingAtTheGhostBringsTheScare() {
		GhostmessageActivity ghost = ghostChat();
		RelativeLayout rows = ghost.findViewById(R.id.testsubject1);
		// The cuss gets its own reply, and half a second later a scare image is added on top of
		// rl1 and counted as one jump.
		send(ghost, "Go to HELL");
		idle(5000);
		assertEquals("Dont cuss at me again", lastBubble(rows));
		idle(500);
		RelativeLayout screen = ghost.findViewById(R.id.rl1);
		ImageView scare = (ImageView) screen.getChildAt(screen.getChildCount() - 1);
		assertNotNull(scare.getDrawable());
		assertEquals(1, GameProgression.jumpcount);
	}
}
