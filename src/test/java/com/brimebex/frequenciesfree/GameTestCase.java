package com.brimebex.frequenciesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Plays the game as a player would: clicks, the game's timers, and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	@Before
	public void newGame() {
		GameProgression.resetgame();
		// Robolectric has no audio decoder: every sound lasts 300 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Starts the screen that the given one asked for, checking that it is the expected one. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return start(shadowOf(from).getNextStartedActivity(), expected);
	}

	/** Starts the screen that the application context asked for (the home screen's calls). */
	static <T extends Activity> T nextFromApp(Class<T> expected) {
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), expected);
	}

	static <T extends Activity> T start(Intent intent, Class<T> expected) {
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		idle(0);
		return activity;
	}

	static HomescreenActivity home() {
		return start(new Intent(RuntimeEnvironment.getApplication(), HomescreenActivity.class), HomescreenActivity.class);
	}
}
