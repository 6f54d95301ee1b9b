/*
 * Starts each timed screen from the application and destroys it at once, then lets 66 s pass, as
 * long as the connect screen's wait before the strobe. After that, nothing may have started,
 * webbrowser and latindone must still be false, and no jump may be counted.
 */
package com.brimebex.frequenciesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A screen that is gone, turned or taken by the system, runs none of its timers. */
public class GoneScreensTest extends GameTestCase {

	@Test
	public void timedScreensThatAreGoneStartAndCountNothing() {
		home();
		for (Class<? extends Activity> screen : Arrays.asList(ConnectActivity.class, StrobeActivity.class,
				PortalActivity.class, GatewayActivity.class, PowerDownActivity.class, LatinActivity.class)) {
			// destroy pauses, stops and destroys the screen the way the system would, so every
			// timer it posted must be dropped during that teardown.
			destroy(start(new Intent(RuntimeEnvironment.getApplication(), screen), screen));
		}
		idle(66000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(GameProgression.webbrowser || GameProgression.latindone);
		assertEquals(0, GameProgression.jumpcount);
	}
}
