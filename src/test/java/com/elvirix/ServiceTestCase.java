/*
 * Prepares each test by copying stubs/data into a temporary folder and starting the stub
 * NewsService on that copy. It also resets the app's static state: the database helper, the news
 * case, and the cached gallery and video lists. Subclasses edit the copied tables with addRow and
 * stop or restart the service to simulate losing the connection. They drive the UI with click,
 * waitFor and waitForImage, which run the main looper while the app's threads work.
 */
package com.elvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elvirix.database.DataBaseHelper;
import com.elvirix.database.GalleryDatasource;
import com.elvirix.database.VideoDatasource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.NewsService;

/** Each test gets a fresh database and the stub web service on port 80, serving a copy of stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestCase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Root of the copied data; tests change the files here and leave stubs/data untouched.
	 */
	protected Path data;
	private NewsService service;

	@Before
	public void startService() throws Exception {
		data = folder.getRoot().toPath();
		Path source = new File("stubs/data").toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Files.walk yields the source directory itself first, and it already exists as
				// the folder root. Parents come before their children, so each subdirectory is
				// created before the files in it.
				if (!file.equals(source)) {
					Files.copy(file, data.resolve(source.relativize(file)));
				}
			}
		}
		restartService();
		// Nulling mInstance makes the next getInstance build a new helper, so no test reuses an
		// earlier test's connection.
		ReflectionHelpers.setStaticField(DataBaseHelper.class, "mInstance", null);
		ReflectionHelpers.setStaticField(NewsListActivity.class, "selectNewsCase", 0);
		new GalleryDatasource().setArrayListNull();
		new VideoDatasource().setArrayListNull();
	}

	/** Starts the service on the same data, again after stopService. */
	protected void restartService() throws Exception {
		service = new NewsService(data.toFile());
		service.start(80);
	}

	@After
	public void stopService() {
		if (service != null) {
			service.stop();
			service = null;
		}
	}

	/** Adds one tab separated row to a table of the service's data. */
	protected void addRow(String table, String... values) throws Exception {
		Files.write(data.resolve(table), (String.join("\t", values) + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
	}

	/** Runs the main looper until the condition holds, while the app's background work goes on. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up with "timed out" after 15 seconds of real time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs posted main-thread work, such as bitmaps posted by the image loaders, before
			// each check; the 20 ms sleep lets worker threads progress.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits for the cell's image to turn from ic_stub into the downloaded photo of this width. */
	protected static void waitForImage(View cell, int width) throws InterruptedException {
		// Accepts a slider page, which is itself an ImageView, or a grid cell holding
		// cell_imageView.
		ImageView image = cell instanceof ImageView ? (ImageView) cell : (ImageView) cell.findViewById(R.id.cell_imageView);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width);
	}

	/** Clicks the button that shows this word, as a user does. */
	protected static void click(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText also matches labels that only contain the word, so just Buttons whose
		// text equals it exactly are kept, and exactly one must remain.
		views.removeIf(view -> !(view instanceof Button && ((Button) view).getText().toString().equals(text)));
		assertEquals(text, 1, views.size());
		views.get(0).performClick();
		// Idles the main looper so the click's posted work is done before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
