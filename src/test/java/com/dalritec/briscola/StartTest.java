/*
 * Checks the start-up path: the launcher entry resolves to SplashScreen without history, the
 * splash starts MainScreen after a delay of between 1.9 and 2.1 seconds of looper time, and
 * MainScreen shows its five menu buttons. The second test covers the two other exits from the
 * splash: being destroyed before the delay ends, and being tapped.
 */
package com.dalritec.briscola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.dalritec.apputils.ui.util.ApplicationStatus;
import com.dalritec.briscola.ui.activity.MainScreen;
import com.dalritec.briscola.ui.activity.SplashScreen;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsMainScreenAfterTheSplash() {
		Application app = RuntimeEnvironment.getApplication();
		// In fresh state the start counter already reads 1 before any activity runs.
		assertEquals(1, ApplicationStatus.getBootCounter(app));
		ActivityInfo launcher = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).activityInfo;
		assertEquals(SplashScreen.class.getName(), launcher.name);
		// Back on the menu leaves the app instead of returning to the splash.
		assertTrue((launcher.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Looper time advances in two steps to bound the delay: nothing has started at 1900 ms,
		// and MainScreen has started by 2100 ms.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());

		MainScreen main = Robolectric.buildActivity(MainScreen.class, next).setup().get();
		for (int id : new int[] { R.id.startgame, R.id.startgame2p, R.id.startgamefast, R.id.option, R.id.info }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
	}

	@Test
	public void aTapSkipsTheSplashAndASplashLeftStartsNothing() {
		// The whole lifecycle runs before the delay ends, so nothing may start when 2100 ms pass;
		// the application's shadow is read because the splash object is already gone.
		Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy();
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.findViewById(R.id.splashscreen).performClick();
		// Runs what the click posted at the current time without advancing the clock, so the
		// recorded start comes from the tap and not from the timer.
		ShadowLooper.idleMainLooper();
		assertEquals(MainScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Only one start is recorded.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
