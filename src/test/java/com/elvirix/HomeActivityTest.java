/*
 * Checks the home screen buttons. News, Gallery and Video each start their screen, while Gallery
 * shows a toast instead when the stub service is down. Contact starts a mail intent only when an
 * app resolves mailto, and Back finishes the activity.
 */
package com.elvirix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends ServiceTestCase {

	private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	private String nextStarted() throws Exception {
		// Some buttons start their screen only after background work, so this polls until a
		// started intent is recorded.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void newsGalleryAndVideoOpenTheirScreens() throws Exception {
		click(home, "News");
		assertEquals(NewsListActivity.class.getName(), nextStarted());
		click(home, "Gallery");
		assertEquals(GalleryActivity.class.getName(), nextStarted());
		click(home, "Video");
		assertEquals(VideoActivity.class.getName(), nextStarted());
		// Video also sets a static title on VideoActivity.
		assertEquals("Video Gallery", VideoActivity.title);
	}

	@Test
	public void galleryWithoutConnectionToasts() throws Exception {
		stopService();
		click(home, "Gallery");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sorry, no internet connection found", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void contactMailsOnlyWhenAnEmailAppResolves() {
		click(home, "Contact");
		// With no app for mailto, the click starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());

		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "mail.app";
		mailApp.activityInfo.name = "mail.app.Compose";
		// Registers a mail app for a SENDTO mailto intent, so the next click starts a mail intent
		// carrying the contact address in EXTRA_EMAIL.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
		click(home, "Contact");
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertArrayEquals(new String[] { "contact@news.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void backFinishes() {
		click(home, "Back");
		assertTrue(home.isFinishing());
	}
}
