/*
 * Drives the news list screen against the stub service: the first sync, refresh by button and by
 * pull gesture, and failure without a connection. It also covers the category drawer and its
 * filter, the font size menu and radio buttons, and opening an item. The pull-to-refresh header
 * sits at adapter position 0, so titles skips it. Positions passed to row and performItemClick are
 * therefore one above the item index.
 */
package com.elvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvirix.database.NewsDataSource;
import com.elvirix.entity.News;
import com.elvirix.json.ParserConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsListActivityTest extends ServiceTestCase {

	private NewsListActivity list;

	private NewsListActivity openSynced() throws Exception {
		list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		// Five news rows and four category rows are what the stub data holds after the first sync.
		waitFor(() -> titles().size() == 5 && categories().getCount() == 4);
		return list;
	}

	private ListView news() {
		return (ListView) list.findViewById(R.id.listView_news);
	}

	private ListView categories() {
		return (ListView) list.findViewById(R.id.listView_categories_drawer);
	}

	/** The titles of the list's rows, below its pull-to-refresh header. */
	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		ListAdapter adapter = news().getAdapter();
		for (int i = 1; i < adapter.getCount(); i++) {
			titles.add(((News) adapter.getItem(i)).getNews_title());
		}
		return titles;
	}

	private View row(ListView listView, int position) {
		return listView.getAdapter().getView(position, null, listView);
	}

	/**
	 * Font sizes are in sp, so expected values go through the display metrics to pixels, as
	 * getTextSize reports them.
	 */
	private float sp(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, list.getResources().getDisplayMetrics());
	}

	@Test
	public void syncShowsTheNewsNewestFirstWithDatesAndThumbnails() throws Exception {
		openSynced();
		assertEquals(Arrays.asList("New stadium opens its gates", "Trade talks reach a deal", "Markets close higher",
				"Home side wins the final", "Summit opens in the capital"), titles());
		View first = row(news(), 1);
		assertEquals("New stadium opens its gates", ((TextView) first.findViewById(R.id.textView_news_list_row_title)).getText().toString());
		assertEquals("2026-12-05", ((TextView) first.findViewById(R.id.textView_news_list_row_date)).getText().toString());
		waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(key -> key.startsWith(ParserConfig.url_image + "5.png")));
	}

	@Test
	public void refreshAndPullFetchOnlyNewerNews() throws Exception {
		openSynced();
		String table = new String(Files.readAllBytes(data.resolve("news.tsv")), StandardCharsets.UTF_8);
		// Renames the oldest item in the service's data. After the refresh the list still shows
		// its old title, so refresh fetches only items newer than those stored and leaves the rest
		// as they are.
		Files.write(data.resolve("news.tsv"), table.replace("Summit opens", "Unchanged stamp").getBytes(StandardCharsets.UTF_8));
		// Appends a sixth news row to the service's table, with values in the column order of
		// news.tsv.
		addRow("news.tsv", "6", "world", "Sixth story", "<p>6</p>", "1", "2026-12-06", "2026-12-06", "1765000000", "1", "1", "11");
		click(list, "Refresh");
		waitFor(() -> titles().size() == 6);
		assertEquals("Sixth story", titles().get(0));
		assertEquals("Summit opens in the capital", titles().get(5));

		addRow("news.tsv", "7", "world", "Seventh story", "<p>7</p>", "1", "2026-12-07", "2026-12-07", "1765100000", "1", "1", "11");
		TextView header = (TextView) row(news(), 0);
		long now = SystemClock.uptimeMillis();
		// The pull starts with a down event at y 0. A move to y 20 stays under the header height
		// and keeps "Pull to refresh". A move to y 600 passes it and shows "Release to refresh",
		// and lifting there starts the refresh.
		news().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		news().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 20, 0));
		assertEquals("Pull to refresh", header.getText().toString());
		news().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		assertEquals("Release to refresh", header.getText().toString());
		news().dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 600, 0));
		assertEquals("Loading...", header.getText().toString());
		// The header returns to "Pull to refresh" only through onRefreshComplete, so this also
		// waits for the refresh to finish.
		waitFor(() -> titles().size() == 7 && header.getText().toString().equals("Pull to refresh"));
		assertEquals("Seventh story", titles().get(0));
	}

	@Test
	public void withoutConnectionRefreshToastsAndKeepsTheList() throws Exception {
		openSynced();
		stopService();
		click(list, "Refresh");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sorry, no active connection found on your device", ShadowToast.getTextOfLatestToast());
		// The five synced rows stay after the failed refresh.
		assertEquals(5, titles().size());
	}

	private void settle(DrawerLayout drawer) {
		// Advances the main looper in 20 ms steps and calls computeScroll each time to move the
		// drawer's animation along, so opening or closing gets one second of simulated time.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	@Test
	public void drawerCategoriesFilterTheListAndLogoShowsAll() throws Exception {
		openSynced();
		DrawerLayout drawer = (DrawerLayout) list.findViewById(R.id.drawer_layout);
		View categoriesDrawer = list.findViewById(R.id.linearLayout_categories_drawer);
		// The Categories button toggles the drawer: the first press opens it and the second closes
		// it.
		click(list, "Categories");
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(categoriesDrawer));
		click(list, "Categories");
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(categoriesDrawer));

		click(list, "Categories");
		settle(drawer);
		assertEquals("Sports", ((TextView) row(categories(), 1).findViewById(R.id.textView_category_list_row_name)).getText().toString());
		// Category row 1 is Sports. Picking it closes the drawer and keeps only its two news
		// items.
		categories().performItemClick(row(categories(), 1), 1, 1);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(categoriesDrawer));
		assertEquals(Arrays.asList("New stadium opens its gates", "Home side wins the final"), titles());

		click(list, "Categories");
		settle(drawer);
		// Row 3's category has no news, so the list hides and the no-data text shows.
		categories().performItemClick(row(categories(), 3), 3, 3);
		assertEquals(View.GONE, news().getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.textView_newsList_noDataFound).getVisibility());

		// All brings back the full list of five.
		click(list, "All");
		assertEquals(View.VISIBLE, news().getVisibility());
		assertEquals(5, titles().size());
	}

	@Test
	public void fontSizeFromMenuAndRadioButtonsIsAppliedAndKept() throws Exception {
		openSynced();
		shadowOf(list).clickMenuItem(R.id.fontsize_large);
		assertEquals(sp(35), ((TextView) row(news(), 1).findViewById(R.id.textView_news_list_row_title)).getTextSize(), 0.01);

		click(list, "Categories");
		settle((DrawerLayout) list.findViewById(R.id.drawer_layout));
		click(list, "Small");
		// The Small radio button stores the small value under the font size key and sets both the
		// drawer rows and the news rows to 15 sp.
		assertEquals(Config.VALUE_PREF_FONT_SIZE_SMALL, Config.getAppSetting(Config.KEY_PREF_FONT_SIZE, list));
		assertEquals(sp(15), ((TextView) row(categories(), 0).findViewById(R.id.textView_category_list_row_name)).getTextSize(), 0.01);
		assertEquals(sp(15), ((TextView) row(news(), 1).findViewById(R.id.textView_news_list_row_date)).getTextSize(), 0.01);
	}

	@Test
	public void tappingTheLastRowOpensItAndMarksOnlyItRead() throws Exception {
		openSynced();
		// Row 5 is the fifth and oldest item. The tap starts the detail, with the static list and
		// position pointing at it.
		news().performItemClick(row(news(), 5), 5, 5);
		assertEquals(NewsDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Summit opens in the capital", NewsDetailActivity.mArrayListNews.get(NewsDetailActivity.position).getNews_title());
		for (News stored : new NewsDataSource(list).getList()) {
			// Only the tapped item, id 1, is marked read; every other stored row keeps "0".
			assertEquals(stored.getNews_id().equals("1") ? "1" : "0", stored.getNews_is_read());
		}
	}
}
