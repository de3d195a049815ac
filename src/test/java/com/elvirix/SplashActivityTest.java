/*
 * Robolectric tests of SplashActivity's launch paths, each judged by the screen it opens and the
 * settings Config holds afterwards. A first launch with the service running stores a registration
 * id, a device id and the flag "1". With the service stopped, the first launch stores "0" for
 * both, and the next launch registers. A launch already flagged as registered waits before opening
 * HomeActivity and never registers. HomeActivity starts after setup returns, so every test polls
 * with waitFor from ServiceTestCase.
 */
package com.elvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends ServiceTestCase {

	/**
	 * The shadow of this application records every started activity, and Config reads and writes
	 * its settings through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstLaunchRegistersTheDeviceAndOpensHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AnimationDrawable animation = (AnimationDrawable) ((ImageView) splash.findViewById(R.id.splash_imageView)).getBackground();
		assertEquals(3, animation.getNumberOfFrames());
		assertTrue(animation.isRunning());

		// peek leaves the intent queued, so the next line can still take it with
		// getNextStartedActivity.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The id's exact value is not fixed, so only a saved id longer than 10 characters is
		// required.
		assertTrue(Config.getAppSetting(Config.PREF_KEY_GCM_ID, app).length() > 10);
		assertEquals("1001", Config.getAppSetting(Config.PREF_KEY_DEVICE_ID, app));
		assertEquals("1", Config.getAppSetting(Config.PREF_KEY_IS_REGISTERED, app));
	}

	@Test
	public void firstLaunchWithoutTheServiceOpensHomeUnregisteredAndTheNextLaunchRegisters() throws Exception {
		stopService();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// getNextStartedActivity takes this intent off the queue, so the second launch's wait
		// below can only be met by its own start.
		waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
		assertEquals("0", Config.getAppSetting(Config.PREF_KEY_DEVICE_ID, app));
		assertEquals("0", Config.getAppSetting(Config.PREF_KEY_IS_REGISTERED, app));

		// The flag is still "0", so this new launch tries to register again.
		restartService();
		Robolectric.buildActivity(SplashActivity.class).setup();
		waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
		assertEquals("1001", Config.getAppSetting(Config.PREF_KEY_DEVICE_ID, app));
		assertEquals("1", Config.getAppSetting(Config.PREF_KEY_IS_REGISTERED, app));
	}

	@Test
	public void registeredLaunchOpensHomeAfterItsWaitWithoutRegistering() throws Exception {
		// With the flag already "1", registration is skipped, and the GCM id still reads "0" at
		// the end.
		Config.setAppSetting(Config.PREF_KEY_IS_REGISTERED, "1", app);
		// The time is taken before setup, so the 1000 ms check covers the whole launch.
		long start = System.currentTimeMillis();
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertNull(shadowOf(app).peekNextStartedActivity());

		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", Config.getAppSetting(Config.PREF_KEY_GCM_ID, app));
	}
}
