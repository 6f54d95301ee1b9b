/*
 * Drives the browser into the photo round and checks its scoring. In the round, ghosts come 10,
 * 21, 48 and 62 s after roundStart, and a shot 300 ms after a ghost scores a point while a shot at
 * nothing loses one. A score below zero, or a shot or the last ghost leaving without four points,
 * restarts WorldActivity. world() walks through the portal and gateway timers and records
 * roundStart, which shootAt and idleUntil treat as the zero of the round's clock.
 */
package com.brimebex.frequenciesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BrowserWorldTest extends GameTestCase {

	/** When the photo round began; its ghosts come at fixed times after it. */
	static long roundStart;

	static BrowserActivity browser() {
		HomescreenActivity home = home();
		return open(home, R.id.buttonBrowser, BrowserActivity.class);
	}

	static void search(BrowserActivity browser, String text) {
		((EditText) browser.findViewById(R.id.editBrowserSearch)).setText(text);
		click(browser, R.id.buttonBrowserSearch);
	}

	static WorldActivity world() {
		BrowserActivity browser = browser();
		search(browser, "gateway");
		PortalActivity portal = next(browser, PortalActivity.class);
		// The portal hands over to the gateway after 15 s, and webbrowser stays false until the
		// gateway has run its own 1.5 s.
		idle(15000);
		GatewayActivity gateway = next(portal, GatewayActivity.class);
		assertTrue(portal.isFinishing());
		assertFalse(GameProgression.webbrowser);
		idle(1500);
		assertTrue(gateway.isFinishing());
		assertTrue(GameProgression.webbrowser);
		// Taken just as the gateway asks for WorldActivity, so every round time below is measured
		// from that moment.
		roundStart = SystemClock.uptimeMillis();
		return next(gateway, WorldActivity.class);
	}

	/**
	 * Presses the shutter at a time of the round. The press is queued with the game's timers,
	 * since an animation that plays moves Robolectric's clock on by itself.
	 */
	static void shootAt(WorldActivity world, long millis) {
		// postAtTime uses the uptime clock, so the click runs in order with the game's own posted
		// callbacks once idling reaches roundStart + millis.
		new Handler(Looper.getMainLooper()).postAtTime(
				() -> world.findViewById(R.id.buttonShutter).performClick(), roundStart + millis);
	}

	static void idleUntil(long millis) {
		// Idles only the time left to reach that round time. Math.max gives zero when the clock is
		// already past it, for example after an animation moved it on.
		idle(Math.max(0, roundStart + millis - SystemClock.uptimeMillis()));
	}

	static int score(WorldActivity world) {
		return Integer.parseInt(((TextView) world.findViewById(R.id.textViewScore)).getText().toString());
	}

	static String lastText(WorldActivity world) {
		RelativeLayout layout = world.findViewById(R.id.worldLayout);
		// The tests read the round's closing text (win, end or try again) from the view with id 8
		// inside worldLayout.
		return ((TextView) layout.findViewById(8)).getText().toString();
	}

	@Test
	public void gatewaySearchLeadsToAWonPhotoRound() {
		WorldActivity world = world();
		// Each shot lands 300 ms after a ghost. At 61.9 s three ghosts are shot, and the fourth
		// shot at 62.3 s brings the score to 4.
		for (long ghost : new long[] {10000, 21000, 48000, 62000}) {
			shootAt(world, ghost + 300);
		}
		idleUntil(61900);
		assertEquals(3, world.ghostcount);
		assertEquals(3, score(world));
		idleUntil(62400);
		assertEquals(4, score(world));
		idleUntil(63400);
		assertEquals(world.getString(R.string.worldwin), lastText(world));
		// After the win text the round sets newvideochat and finishes without starting any other
		// screen.
		idleUntil(66400);
		assertTrue(GameProgression.newvideochat);
		assertTrue(world.isFinishing());
		assertNull(shadowOf(world).getNextStartedActivity());
	}

	@Test
	public void aMissedShotCostsAPointAndBelowZeroRestartsTheRound() {
		WorldActivity world = world();
		// The shot at 10.3 s hits the 10 s ghost and counts one jump. The shot at 11.3 s hits
		// nothing and costs a point, leaving 0.
		shootAt(world, 10300);
		shootAt(world, 11300);
		idleUntil(11400);
		assertEquals(0, score(world));
		RelativeLayout layout = world.findViewById(R.id.worldLayout);
		assertEquals(9, layout.getChildAt(layout.getChildCount() - 1).getId());
		assertEquals(1, GameProgression.jumpcount);

		shootAt(world, 12300);
		idleUntil(12400);
		// A further miss takes the score to -1 and shows the end text. The later shot at 12.8 s
		// must not cause a second restart, so exactly one WorldActivity is asked for.
		assertEquals(-1, score(world));
		assertEquals(world.getString(R.string.worldend), lastText(world));
		shootAt(world, 12800);
		idleUntil(15900);
		assertTrue(world.isFinishing());
		WorldActivity again = next(world, WorldActivity.class);
		assertNull(shadowOf(world).getNextStartedActivity());
		assertEquals(0, score(again));
		assertEquals(1, GameProgression.jumpcount);

		// Once the old round is destroyed, its 21 s ghost never comes, so ghostcount stays at 1.
		destroy(world);
		idleUntil(21500);
		assertEquals(1, world.ghostcount);
	}

	@Test
	public void aShotAfterTheLastGhostWithoutFourPointsRestartsTheRound() {
		WorldActivity world = world();
		// A single shot at the last ghost gives only 1 point, short of 4, so the try-again text
		// shows and the round restarts without setting newvideochat.
		shootAt(world, 62300);
		idleUntil(62400);
		assertEquals(1, score(world));
		assertEquals(world.getString(R.string.worldtryagain), lastText(world));
		idleUntil(65400);
		assertTrue(world.isFinishing());
		next(world, WorldActivity.class);
		assertFalse(GameProgression.newvideochat);
	}

	@Test
	public void theLastGhostGoneWithoutFourPointsRestartsTheRoundOnce() {
		WorldActivity world = world();
		// With no shot at all, the try-again text is up by 62.75 s. The late shot at 62.8 s must
		// not add a second restart.
		idleUntil(62750);
		assertEquals(world.getString(R.string.worldtryagain), lastText(world));
		shootAt(world, 62800);
		idleUntil(65900);
		assertTrue(world.isFinishing());
		next(world, WorldActivity.class);
		assertNull(shadowOf(world).getNextStartedActivity());
	}

	@Test
	public void otherSearchesAndTheHomeControl() {
		BrowserActivity browser = browser();
		// Any search other than gateway, the empty one included, gets the same toast and starts
		// nothing.
		for (String text : new String[] {"ghosts", ""}) {
			search(browser, text);
			assertEquals("Search Something Else", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(browser).getNextStartedActivity());
		}
		click(browser, R.id.buttonBrowserHome);
		assertEquals("You are home", ShadowToast.getTextOfLatestToast());
		assertFalse(browser.isFinishing());

		// With phonecall set, a click and a touch tap on the home control put the static scare
		// view into the browser layout. They count one browser scare and one jump, and the browser
		// finishes within a second.
		GameProgression.phonecall = true;
		click(browser, R.id.buttonBrowserHome);
		tap(browser, R.id.buttonBrowserHome);
		assertSame(browser.findViewById(R.id.browserlayout), BrowserActivity.scare.getParent());
		assertEquals(1, GameProgression.browserscarecount);
		assertEquals(1, GameProgression.jumpcount);
		idle(1000);
		assertTrue(browser.isFinishing());
	}
}
