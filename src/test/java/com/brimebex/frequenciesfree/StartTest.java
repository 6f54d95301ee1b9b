/*
 * Starts the app from its own package's launch intent and presses the warning screen's button. It
 * then checks that the warning closes and the next home screen shows only the first of its three
 * button-and-label pairs.
 */
package com.brimebex.frequenciesfree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestCase {

	@Test
	public void warningButtonOpensTheHomeScreenOfANewGame() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity warning = start(launch, WarningActivity.class);

		click(warning, R.id.buttonWarning);
		assertTrue(warning.isFinishing());
		HomescreenActivity home = next(warning, HomescreenActivity.class);

		assertTrue(shown(home, R.id.imageButton1));
		assertTrue(shown(home, R.id.textView1));
		// In a new game, pairs two and three both stay hidden.
		assertFalse(shown(home, R.id.imageButton2));
		assertFalse(shown(home, R.id.textView2));
		assertFalse(shown(home, R.id.imageButton3));
		assertFalse(shown(home, R.id.textView3));
	}
}
