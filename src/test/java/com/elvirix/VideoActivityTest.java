/*
 * Robolectric tests of VideoActivity. The grid fills with the video list, and a tapped cell starts
 * a video viewer for its file. Leaving while the list still loads closes the loading dialog, and
 * Refresh shows a row added to the data. openVideos builds a fresh activity before each test, and
 * the tests wait with waitFor because the list arrives after setup.
 */
package com.elvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvirix.database.VideoDatasource;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class VideoActivityTest extends ServiceTestCase {

	private VideoActivity video;
	private GridView grid;

	@Before
	public void openVideos() {
		video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		grid = (GridView) video.findViewById(R.id.video_grid);
	}

	@Test
	public void gridShowsVideosAndATapPlaysOne() throws Exception {
		waitFor(() -> grid.getCount() == 3);
		// A null convertView makes the adapter build a new cell, here for position 1, the second
		// video.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Final over", ((TextView) cell.findViewById(R.id.cell_textView)).getText().toString());
		waitForImage(cell, 100);

		// Position 1 and id 1 match the cell built above, so the started intent is for
		// "final.mp4".
		grid.performItemClick(cell, 1, 1);
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(C.URL_VIDEO_PATH + "final.mp4", play.getDataString());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void leavingWhileTheListLoadsClosesItsDialog() throws Exception {
		stopService();
		// The service is stopped, and the list is set to null so the activity must load it again.
		new VideoDatasource().setArrayListNull();
		// This socket takes connections on port 80 but never answers, so the load hangs and its
		// dialog stays open. Closing it at the end frees the port.
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			ActivityController<VideoActivity> loading = Robolectric.buildActivity(VideoActivity.class).setup();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// Going through pause, stop and destroy must dismiss the dialog that was still
			// showing.
			loading.pause().stop().destroy();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void refreshShowsWhatTheServiceAdded() throws Exception {
		waitFor(() -> grid.getCount() == 3);
		// Adds a fourth video to the data, so only a reload after Refresh can raise the count from
		// 3 to 4.
		addRow("videos.tsv", "4", "1", "Late news", "Tonight.", "world", "2026-12-10", "2026-12-10", "late.mp4", "");
		click(video, "Refresh");
		waitFor(() -> grid.getCount() == 4);
		click(video, "Back");
		assertTrue(video.isFinishing());
	}
}
