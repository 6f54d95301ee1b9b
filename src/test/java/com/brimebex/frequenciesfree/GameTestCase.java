package com.brimebex.frequenciesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brimebex.frequenciesfree.util.GameProgression;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Plays the game as a player would: clicks, the game's timers, and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	/**
	 * Holds a controller for each screen started through start(), so that destroy can drive its
	 * lifecycle. It is cleared for every test.
	 */
	private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

	@Before
	public void newGame() {
		// Statics outlive a test in the same JVM, so every test begins from a reset game.
		GameProgression.resetgame();
		screens.clear();
		// Robolectric has no audio decoder: a sound lasts 300 ms, a looped one the whole test,
		// since this Robolectric doubles a looping player's events each time it completes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(looped(source) ? 3600000 : 300, 0));
	}

	/**
	 * Sounds are matched by their android.resource URI. A new looping sound must be listed here,
	 * or it lasts only 300 ms.
	 */
	private static boolean looped(DataSource source) {
		for (int sound : new int[] {R.raw.ambiance, R.raw.transition_static, R.raw.tvstatic, R.raw.holophonic,
				R.raw.beating, R.raw.ringing}) {
			if (source.equals(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound))) {
				return true;
			}
		}
		return false;
	}

	static void idle(long millis) {
		// Moves Robolectric's main-looper clock on and runs every task due by then. idle(0) runs
		// only the tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs work that the click posted before the caller asserts.
		idle(0);
	}

	/** A finger on the view; unlike performClick, a disabled control takes no tap. */
	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 300, 400, 0));
	}

	static void tap(Activity activity, int id) {
		touch(activity.findViewById(id), MotionEvent.ACTION_DOWN);
		touch(activity.findViewById(id), MotionEvent.ACTION_UP);
		idle(0);
	}

	/** Ends a screen as Android does once it has finished, or when the system takes it. */
	static void destroy(Activity activity) {
		// Only screens started through start() are in the map. Any other screen makes screens.get
		// return null, and the call throws. The order pause, stop, destroy follows Android's
		// lifecycle.
		screens.get(activity).pause().stop().destroy();
		idle(0);
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Starts the screen that the given one asked for, checking that it is the expected one. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the intent off the queue, so a later call sees the next
		// start or null.
		return start(shadowOf(from).getNextStartedActivity(), expected);
	}

	/** Clicks a control and starts the screen that it asked for. */
	static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
		click(from, id);
		return next(from, expected);
	}

	/** Starts the screen that the application context asked for (the home screen's calls). */
	static <T extends Activity> T nextFromApp(Class<T> expected) {
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), expected);
	}

	static <T extends Activity> T start(Intent intent, Class<T> expected) {
		// Fails on no start at all, or on a start of a different class, naming both.
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		// setup takes the screen through create, start and resume to visible, as a launched
		// activity would.
		ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
		screens.put(screen.get(), screen);
		idle(0);
		return screen.get();
	}

	static HomescreenActivity home() {
		return start(new Intent(RuntimeEnvironment.getApplication(), HomescreenActivity.class), HomescreenActivity.class);
	}
}
