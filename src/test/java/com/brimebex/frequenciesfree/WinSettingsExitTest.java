/*
 * Exercises the end and edges of the game through the screens. Searching the winning phrase brings
 * up two scare views one after another, then the winner screen, and sets the static
 * GameProgression.wingame flag; a second search only shows a toast. Leaving mid-sequence stops it
 * before any win. Settings shows a scare count that grows once a scare flag is set. Pressing back
 * on home asks before closing.
 */
package com.brimebex.frequenciesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WinSettingsExitTest extends GameTestCase {

	@Test
	public void theWinningPhraseWinsOnce() {
		BrowserActivity browser = BrowserWorldTest.browser();
		// Fails if the winning phrase ever stops being part of the talktwo text.
		assertTrue(browser.getString(R.string.talktwo).contains(browser.winner));
		BrowserWorldTest.search(browser, browser.winner);
		tap(browser, R.id.buttonBrowserSearch);
		// Nothing opens at once; the win plays out over the later waits.
		assertNull(shadowOf(browser).getNextStartedActivity());
		idle(100);
		// A scare view that has a parent has been added to the screen; the first is in place after
		// 100.
		assertNotNull(BrowserActivity.winscare.getParent());
		idle(3400);
		// The second scare is in place after 3500 in all (100 + 3400).
		assertNotNull(BrowserActivity.winscare2.getParent());
		idle(3500);
		// After 7000 in all (3500 + 3500), the browser finishes and the winner screen follows.
		assertTrue(browser.isFinishing());
		WinnerActivity winner = next(browser, WinnerActivity.class);
		assertTrue(GameProgression.wingame);
		click(winner, R.id.buttonWinnerExit);
		assertTrue(winner.isFinishing());

		browser = BrowserWorldTest.browser();
		BrowserWorldTest.search(browser, browser.winner);
		// The wingame flag set above now turns the same search into a toast alone.
		assertEquals("You already won!", ShadowToast.getTextOfLatestToast());
		// Waiting the full 7000 shows that no delayed step was queued this time.
		idle(7000);
		assertNull(shadowOf(browser).getNextStartedActivity());
		assertFalse(browser.isFinishing());
	}

	@Test
	public void leavingDuringTheWinningScaresEndsThem() {
		BrowserActivity browser = BrowserWorldTest.browser();
		BrowserWorldTest.search(browser, browser.winner);
		// Leaving before the first 100 step, and then waiting the whole span, must start nothing
		// and leave the flag unset.
		browser.onBackPressed();
		destroy(browser);
		idle(7000);
		assertNull(shadowOf(browser).getNextStartedActivity());
		assertFalse(GameProgression.wingame);
	}

	@Test
	public void settingsShowTheScaresMetSoFar() {
		HomescreenActivity home = home();
		SettingsActivity settings = open(home, R.id.buttonSettings, SettingsActivity.class);
		assertEquals(settings.getString(R.string.scares, 0),
				((TextView) settings.findViewById(R.id.textViewScares)).getText().toString());

		// Setting the flag directly counts one scare; the count on the second opening of settings
		// goes from 0 to 1.
		GameProgression.phonecall = true;
		click(open(home, R.id.buttonBrowser, BrowserActivity.class), R.id.buttonBrowserHome);
		settings = open(home, R.id.buttonSettings, SettingsActivity.class);
		assertEquals(settings.getString(R.string.scares, 1),
				((TextView) settings.findViewById(R.id.textViewScares)).getText().toString());
	}

	@Test
	public void backAsksBeforeLeavingHome() {
		HomescreenActivity home = home();
		home.onBackPressed();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(question).getMessage().toString());
		// The negative answer keeps home open; the positive one below finishes it.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(home.isFinishing());
	}
}
