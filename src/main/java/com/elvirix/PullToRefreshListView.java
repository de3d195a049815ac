/*
 * Tracks a pull gesture on a ListView with a three-state machine, and shows the state as the text
 * of a header row. onTouchEvent records where the finger went down. While the list sits at its
 * top, each move switches between the pull and release states. Lifting in the release state moves
 * to REFRESHING and calls the listener. Moves are ignored while refreshing, so the owner must call
 * onRefreshComplete to return to the pull state.
 */
package com.elvirix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose first row is a header: pulling the list down from its top past the header's
 * height and letting go asks the listener to refresh.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * The states double as indexes into the header texts in setState, so they must stay 0, 1 and
	 * 2.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private OnRefreshListener mOnRefreshListener;
	private TextView mHeader;
	private int mState;
	private float mDownY;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeader = new TextView(context);
		mHeader.setPadding(20, 20, 20, 20);
		// The header is not selectable and sits at adapter position 0, so list items start at
		// position 1.
		addHeaderView(mHeader, null, false);
		setState(PULL_TO_REFRESH);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		setState(PULL_TO_REFRESH);
	}

	private void setState(int state) {
		mState = state;
		String[] texts = { "Pull to refresh", "Release to refresh", "Loading..." };
		mHeader.setText(texts[state]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mState != REFRESHING && getFirstVisiblePosition() == 0) {
				// Distance is measured from the down point. For example, with a header 60 px tall,
				// a drag of 20 px stays in pull and a drag of 600 px goes to release.
				setState(event.getY() - mDownY > mHeader.getHeight() ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mState == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			}
			break;
		}
		// The event is always passed on so normal scrolling keeps working; the refresh logic only
		// watches.
		return super.onTouchEvent(event);
	}
}
