/*
 * Drives the gallery screens against the stub service as a user would: the gallery grid with its
 * Refresh and Back buttons, a gallery's photo grid, and the photo slider with its circle
 * indicator. Tests wait for background loads through waitFor and waitForImage. Each next activity
 * is opened from the intent the previous one started, so the extras passed between screens are
 * exercised too.
 */
package com.elvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvirix.controls.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryActivityTest extends ServiceTestCase {

	private GalleryActivity gallery;

	@Before
	public void openGalleries() {
		gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
	}

	/**
	 * Builds a fresh cell view from the grid's adapter, so the cell exists whether or not the grid
	 * has laid out its children.
	 */
	private static View cell(Activity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);
		return grid.getAdapter().getView(position, null, grid);
	}

	/**
	 * Finds the filled circle by drawing the indicator onto a Canvas that only records the paint
	 * of each drawCircle call. The fill paint keeps the default FILL style and the other is
	 * STROKE. So the index of the first FILL paint is the current page, or -1 if no circle is
	 * filled.
	 */
	private static int filledCircle(CirclePageIndicator indicator) {
		List<Paint> paints = new ArrayList<>();
		indicator.draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				paints.add(paint);
			}
		});
		for (int i = 0; i < paints.size(); i++) {
			if (paints.get(i).getStyle() == Paint.Style.FILL) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void gridShowsEachGalleryWithItsFirstPhoto() throws Exception {
		waitFor(() -> ((GridView) gallery.findViewById(R.id.gallery_grid)).getCount() == 2);
		View first = cell(gallery, 0);
		assertEquals("City at night", ((TextView) first.findViewById(R.id.cell_textView)).getText().toString());
		// The expected widths (110, 140, 150) tell the downloaded stub images apart from each
		// other and from ic_stub.
		waitForImage(first, 110);
		View second = cell(gallery, 1);
		assertEquals("Final day", ((TextView) second.findViewById(R.id.cell_textView)).getText().toString());
		waitForImage(second, 140);
	}

	@Test
	public void refreshLoadsAgainFromTheService() throws Exception {
		waitFor(() -> ((GridView) gallery.findViewById(R.id.gallery_grid)).getCount() == 2);
		// Appends a third gallery to the service's data. The grid shows it only after Refresh
		// loads again.
		addRow("galleries.tsv", "3", "Harbour", "2026-12-10", "2026-12-10", "1765324800", "http://news.example/gallery/uploads/5.png");
		click(gallery, "Refresh");
		waitFor(() -> ((GridView) gallery.findViewById(R.id.gallery_grid)).getCount() == 3);
		assertEquals("Harbour", ((TextView) cell(gallery, 2).findViewById(R.id.cell_textView)).getText().toString());
		click(gallery, "Back");
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void galleryTapShowsItsPhotosAndPhotoTapOpensTheSlider() throws Exception {
		GridView galleries = (GridView) gallery.findViewById(R.id.gallery_grid);
		waitFor(() -> galleries.getCount() == 2);
		// Taps the second gallery, passing the cell view, its position and its id.
		galleries.performItemClick(cell(gallery, 1), 1, 1);
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());

		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
		assertEquals("Final day", ((TextView) photos.findViewById(R.id.header_textView_title)).getText().toString());
		GridView grid = (GridView) photos.findViewById(R.id.gallery_grid);
		assertEquals(2, grid.getCount());
		click(photos, "Refresh");
		// Refresh in the photo grid keeps the same two photos.
		assertEquals(2, grid.getCount());
		waitForImage(cell(photos, 1), 150);
		grid.performItemClick(cell(photos, 1), 1, 1);
		Intent slide = shadowOf(photos).getNextStartedActivity();
		assertEquals(PhotoSliderActivity.class.getName(), slide.getComponent().getClassName());

		PhotoSliderActivity slider = Robolectric.buildActivity(PhotoSliderActivity.class, slide).setup().get();
		ViewPager pager = (ViewPager) slider.findViewById(R.id.photoslider_viewpager);
		CirclePageIndicator indicator = (CirclePageIndicator) slider.findViewById(R.id.indicator);
		// The slider opens at the tapped photo's position, so page 1 is current.
		assertEquals(1, pager.getCurrentItem());
		// Finds the slider page whose photoUrl ends in /5.png, the tapped photo, and waits for its
		// image.
		waitForImage(slider.getSupportFragmentManager().getFragments().stream()
				.filter(page -> page.getArguments().getString("photoUrl").endsWith("/5.png")).findFirst().get().getView(), 150);
		assertEquals(1, filledCircle(indicator));
		// Moving the pager fires onPageSelected, which moves the filled circle to page 0.
		pager.setCurrentItem(0);
		assertEquals(0, filledCircle(indicator));

		click(slider, "Back");
		assertTrue(slider.isFinishing());
		click(photos, "Back");
		assertTrue(photos.isFinishing());
	}
}
