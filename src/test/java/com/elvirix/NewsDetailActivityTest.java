/*
 * Checks the news detail screen, opened from the synced news list by a tap on its newest row. It
 * covers the item's title, date, detail HTML and cover, and stepping with Next and Previous
 * through the list the detail was opened with. It also covers the font size menu and its stored
 * setting, sharing by SMS, Twitter and email, and Back.
 */
package com.elvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvirix.json.ParserConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailActivityTest extends ServiceTestCase {

	private NewsDetailActivity detail;

	/** Opens the detail by a tap on the newest news row, as a user does. */
	@Before
	public void openNewestNews() throws Exception {
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ListView news = (ListView) list.findViewById(R.id.listView_news);
		// Six adapter rows: the pull-to-refresh header plus the five stub news items, so position
		// 1 is the newest item.
		waitFor(() -> news.getAdapter().getCount() == 6);
		news.performItemClick(news.getAdapter().getView(1, null, news), 1, 1);
		// The detail is built from the intent the list started, so it gets the same extras a real
		// tap gives.
		detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	private String title() {
		return ((TextView) detail.findViewById(R.id.textView_news_detail_title)).getText().toString();
	}

	@Test
	public void showsTheTappedItemWithItsDetailAndCover() throws Exception {
		assertEquals("New stadium opens its gates", title());
		assertEquals("2026-12-05", ((TextView) detail.findViewById(R.id.textView_news_detail_date)).getText().toString());
		WebView web = (WebView) detail.findViewById(R.id.webView_news_detail_details);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<p>Fans filled the new stadium for its first match.</p>"));
		// The cover goes through the universal image loader, whose memory cache keys begin with
		// the image URL; 15.png is this item's cover.
		waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(key -> key.startsWith(ParserConfig.url_image + "15.png")));
	}

	@Test
	public void nextAndPreviousStopAtTheEndsOfTheList() {
		// Previous on the first item keeps it.
		click(detail, "Previous");
		assertEquals("New stadium opens its gates", title());
		click(detail, "Next");
		assertEquals("Trade talks reach a deal", title());
		// With five items, one Next reaches index 1 and four more presses pass the end by one,
		// showing that the last item stays current.
		for (int i = 0; i < 4; i++) {
			click(detail, "Next");
		}
		assertEquals("Summit opens in the capital", title());
		click(detail, "Previous");
		assertEquals("Home side wins the final", title());
	}

	@Test
	public void fontSizeMenuSizesTitleDateAndDetailAndIsKept() {
		shadowOf(detail).clickMenuItem(R.id.fontsize_large);
		// Large is 35 sp for the text views, converted to pixels as getTextSize reports them; the
		// WebView takes the plain number 35.
		float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, detail.getResources().getDisplayMetrics());
		assertEquals(large, ((TextView) detail.findViewById(R.id.textView_news_detail_title)).getTextSize(), 0.01);
		assertEquals(large, ((TextView) detail.findViewById(R.id.textView_news_detail_date)).getTextSize(), 0.01);
		assertEquals(35, ((WebView) detail.findViewById(R.id.webView_news_detail_details)).getSettings().getDefaultFontSize());

		// A second detail built without an intent still reads 35, so the choice is stored rather
		// than held by the first activity.
		NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
		assertEquals(35, ((WebView) again.findViewById(R.id.webView_news_detail_details)).getSettings().getDefaultFontSize());
	}

	@Test
	public void sharesBySmsTwitterAndEmail() {
		click(detail, "SMS");
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sms.getAction());
		assertEquals("text/plain", sms.getType());
		assertEquals("New stadium opens its gates", sms.getStringExtra(Intent.EXTRA_TEXT));
		// With no default SMS app set, the send intent names no package. Once one is set, the
		// intent is aimed at that package.
		assertNull(sms.getPackage());
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("sms.app");
		click(detail, "SMS");
		assertEquals("sms.app", shadowOf(detail).getNextStartedActivity().getPackage());

		click(detail, "Twitter");
		Intent tweet = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The title is URL-encoded into the tweet intent's text parameter, with spaces as %20.
		assertEquals("https://twitter.com/intent/tweet?source=webclient&text=New%20stadium%20opens%20its%20gates", tweet.getDataString());

		// checkActivities(true) makes starting an unresolved intent fail, which the email share
		// reports with the "Application not found" toast. It is switched off again so later starts
		// are just recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(detail, "Email");
		assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		ResolveInfo gmail = new ResolveInfo();
		gmail.activityInfo = new ActivityInfo();
		gmail.activityInfo.packageName = "com.google.android.gm";
		gmail.activityInfo.name = "com.google.android.gm.ComposeActivity";
		// Registers a mail app for a plain/text SEND. The email share then targets its compose
		// activity, with the title as subject and the detail text without its HTML tags as body.
		shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), gmail);
		click(detail, "Email");
		Intent mail = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.google.android.gm.ComposeActivity", mail.getComponent().getClassName());
		assertEquals("New stadium opens its gates", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Fans filled the new stadium for its first match.", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
	}

	@Test
	public void backFinishes() {
		click(detail, "Back");
		assertTrue(detail.isFinishing());
	}
}
