/*
 * Checks the data layer against the stub service and the fresh database that ServiceTestCase
 * provides. Empty tables give empty lists and null lookups, deleteOld prunes news to the 200
 * highest ids, and onUpgrade empties the tables. Video loading depends on the service being up,
 * and a failed GET turns into an empty body and a JSONException.
 */
package com.elvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.elvirix.database.CategoryDataSource;
import com.elvirix.database.DataBaseHelper;
import com.elvirix.database.NewsDataSource;
import com.elvirix.database.VideoDatasource;
import com.elvirix.entity.News;
import com.elvirix.json.JSONParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataSourceTest extends ServiceTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void emptyTablesGiveEmptyLists() {
		assertTrue(new NewsDataSource(app).getList().isEmpty());
		assertTrue(new NewsDataSource(app).getList("1").isEmpty());
		assertTrue(new CategoryDataSource(app).getList().isEmpty());
		assertNull(new NewsDataSource(app).getById("1"));
		assertNull(new CategoryDataSource(app).getById("1"));
	}

	@Test
	public void pruningKeepsThe200HighestIdsAndUpgradeStartsEmpty() {
		NewsDataSource newsDataSource = new NewsDataSource(app);
		ArrayList<News> items = new ArrayList<>();
		// Ids 900 to 1104 make 205 rows, five more than the pruning keeps.
		for (int id = 900; id < 1105; id++) {
			News item = new News();
			item.setNews_id(String.valueOf(id));
			items.add(item);
		}
		newsDataSource.insertItemsArray(items);
		newsDataSource.deleteOld();
		assertEquals("200", newsDataSource.getCount());
		// The list comes highest id first, so 1104 is at index 0. After ids 900 to 904 are
		// dropped, 905 is at index 199.
		assertEquals("1104", newsDataSource.getList().get(0).getNews_id());
		assertEquals("905", newsDataSource.getList().get(199).getNews_id());

		DataBaseHelper helper = DataBaseHelper.getInstance(app);
		// onUpgrade is called directly to show that it drops and rebuilds the tables, leaving no
		// rows.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertEquals("0", newsDataSource.getCount());
	}

	@Test
	public void videosOfflineAtFirstLoadOnceTheServiceIsBack() throws Exception {
		stopService();
		// With the service stopped, the video list is empty; after a restart it holds the three
		// stub videos.
		assertTrue(new VideoDatasource().getList(app).isEmpty());
		restartService();
		assertEquals(3, new VideoDatasource().getList(app).size());
	}

	@Test
	public void failedRequestGivesAnEmptyBodyThatIsNoJsonArray() {
		stopService();
		JSONParser parser = new JSONParser();
		// With the service down, httpGet returns the empty body instead of throwing.
		assertEquals("", parser.httpGet(C.URL_GALLERY));
		try {
			parser.getJSONArrayFromUrl(C.URL_GALLERY);
			fail();
		} catch (JSONException expected) {
		}
	}
}
