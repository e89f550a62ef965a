/*
 * A pull-to-refresh and load-more ListView driven by onTouchEvent. While the first row is visible,
 * vertical moves grow or shrink the header container's height; while the last row is visible they
 * grow or shrink the footer content's bottom margin. Each move updates the hint state, and lifting
 * the finger either starts a refresh or load-more that calls the XListViewListener, or springs
 * back. pullRefreshing and pullLoading keep a second request from starting until stopRefresh,
 * stopLoadMore or reset clears them. The footer exists only after setAdapter, and the footer
 * gesture code checks footerAdded.
 */
package org.quatetix.library.views.list.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.quatetix.library.LayoutIds;
import org.quatetix.library.StringIds;
import org.quatetix.library.ViewIds;

/**
 * ListView with a pull-to-refresh header (xlistview_header) and a load-more footer
 * (xlistview_footer). Pulling the header past its content height and letting go refreshes;
 * pulling the footer up past PULL_LOAD_MORE_DELTA, or tapping it, loads more.
 */
public class XListView extends ListView {

	/**
	 * Hint states shared by header and footer: NORMAL before the threshold, READY past it, LOADING
	 * while the listener's work runs.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * The header and footer move by the finger's distance divided by this.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer bottom margin, in pixels, that letting go must exceed to load more; 90 px of upward
	 * travel makes 50, which is not yet past it.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private XListViewListener listener;
	/**
	 * -1 means no gesture is tracked; it is set on DOWN and cleared on release or cancel.
	 */
	private float lastY = -1;

	private LinearLayout headerView;
	private View headerContainer;
	private View headerContent;
	private View headerArrow;
	private View headerProgressBar;
	private TextView headerHint;
	private TextView headerTime;
	/**
	 * The height past which letting go refreshes, and the height the header holds while
	 * refreshing.
	 */
	private int headerContentHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private View footerView;
	private View footerContent;
	private View footerProgressBar;
	private TextView footerHint;
	private boolean enablePullLoad;
	private boolean pullLoading;
	/**
	 * Set once the footer is added in setAdapter; the gesture code leaves the footer alone until
	 * then.
	 */
	private boolean footerAdded = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The header's container starts 0 high; pulling grows it and shows the content at its
		// bottom.
		headerView = new LinearLayout(context);
		headerContainer = inflater.inflate(LayoutIds.xlistview_header, null);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerContainer.findViewById(ViewIds.xlistview_header_content);
		headerArrow = headerContainer.findViewById(ViewIds.xlistview_header_arrow);
		headerProgressBar = headerContainer.findViewById(ViewIds.xlistview_header_progressbar);
		headerHint = (TextView) headerContainer.findViewById(ViewIds.xlistview_header_hint_textview);
		headerTime = (TextView) headerContainer.findViewById(ViewIds.xlistview_header_time);
		// Read from layout params, so the threshold holds only if the content layout gives a fixed
		// height; WRAP_CONTENT would read as -2.
		headerContentHeight = headerContent.getLayoutParams().height;
		addHeaderView(headerView);

		footerView = inflater.inflate(LayoutIds.xlistview_footer, null);
		footerContent = footerView.findViewById(ViewIds.xlistview_footer_content);
		footerProgressBar = footerView.findViewById(ViewIds.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(ViewIds.xlistview_footer_hint_textview);
		setFooterState(STATE_NORMAL);
		// Load-more starts off until setPullLoadEnable(true).
		footerContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after any footer the caller added, so it stays last.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE hides the content but keeps its space; the pull itself is blocked through
		// enablePullRefresh.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			// Enabling sets a new click listener; disabling removes it, so taps then do nothing.
			footerView.setOnClickListener(new FooterClickListener(this));
		} else {
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		}
	}

	/**
	 * Ends the refresh: the header closes and shows the time of this refresh.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			// SimpleDateFormat uses the default locale and time zone.
			headerTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			setHeaderState(STATE_NORMAL);
			// pullRefreshing is already false here, so the header closes to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Called when the list is loaded again from its start: a load-more still running is dropped
	 * and the footer goes back to its normal state.
	 */
	public void reset() {
		// Unlike stopLoadMore, this clears the flag and resets the footer whether or not a load is
		// running.
		pullLoading = false;
		setFooterState(STATE_NORMAL);
	}

	void startLoadMore() {
		// A tap or pull while loading, or with load-more off, is ignored.
		if (enablePullLoad && !pullLoading) {
			// Set before calling the listener, so a re-entrant call cannot start a second load.
			pullLoading = true;
			setFooterState(STATE_LOADING);
			if (listener != null) {
				listener.onLoadMore(this);
			}
		}
	}

	private void startRefresh() {
		// Set first so that resetHeaderHeight, called right after on release, keeps the header
		// open at content height.
		pullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	private void setHeaderState(int state) {
		headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		headerProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// The arrow turns over once the pull is past the threshold.
		headerArrow.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_READY) {
			headerHint.setText(StringIds.xlistview_header_hint_ready);
		} else if (state == STATE_LOADING) {
			headerHint.setText(StringIds.xlistview_header_hint_loading);
		} else {
			headerHint.setText(StringIds.xlistview_header_hint_normal);
		}
	}

	private void setFooterState(int state) {
		// While loading only the progress bar shows; otherwise only the hint.
		footerProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? StringIds.xlistview_footer_hint_ready : StringIds.xlistview_footer_hint_normal);
	}

	private int getHeaderHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		// Clamped at 0, so pushing a closed header further up leaves it closed.
		lp.height = Math.max(height, 0);
		headerContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// Fractions are truncated: a 2 px move gives 2 / 1.8 = 1.11, which becomes 1.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!pullRefreshing) {
			// While refreshing, the hint stays on loading whatever the height.
			setHeaderState(getHeaderHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
		}
		// keeps the growing header in view
		setSelection(0);
	}

	/**
	 * While refreshing the header stays open at its content height; otherwise it closes.
	 */
	private void resetHeaderHeight() {
		if (pullRefreshing) {
			// Only shrinks: while refreshing, a header shorter than its content height stays as it
			// is.
			if (getHeaderHeight() > headerContentHeight) {
				setHeaderHeight(headerContentHeight);
			}
		} else {
			setHeaderHeight(0);
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		// Clamped at 0, so moving back down past the start leaves the footer at rest.
		lp.bottomMargin = Math.max(margin, 0);
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
		if (!pullLoading) {
			// While loading, the footer keeps its loading state however far it is pulled.
			setFooterState(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If DOWN never arrived here, the first event seen sets the start, so its delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// A closed header opens only on a downward move, so upward scrolling passes to the
			// list; once open, upward moves shrink it. A 90 px move down makes the header 50 px
			// taller.
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && footerAdded && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// The sign is flipped: an upward move, with negative deltaY, grows the margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// finger lifted or gesture cancelled
			lastY = -1;
			// On release, a header pulled past its content height starts a refresh, then snaps to
			// content height while refreshing or to 0 otherwise.
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > headerContentHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			// The margin always returns to 0 on release, whether or not loading started.
			if (footerAdded && getLastVisiblePosition() == getCount() - 1) {
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterBottomMargin(0);
			}
			break;
		}
		// The event always goes on to ListView, so the list also scrolls during pulls.
		return super.onTouchEvent(ev);
	}
}
