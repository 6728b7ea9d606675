/*
 * A ListView with a pull-down header and a tap-to-load footer, both driven by the view's own
 * state. Touch moves at the top of the list divide the drag distance by RATIO, apply it as the
 * header's top padding, and switch headerState between pull and release. Lifting the finger past
 * the header's height enters REFRESHING and calls the listener's onRefresh. loadMore switches the
 * footer to loading and calls onLoadMore. The screen must end each request with onRefreshComplete
 * or onLoadFailed, and with onLoadMoreComplete or noMoreData; otherwise the header stays open or
 * the footer stays loading.
 */
package net.valtafen.yzmm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.valtafen.yzmm.R;

/**
 * ListView with a pull-down refresh header and a load-more footer (tap to load). The listener is
 * told onRefresh/onLoadMore; the screen ends each with onRefreshComplete/onLoadMoreComplete.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The screens implement different names; the defaults keep the others quiet.
	 */
	public interface RefreshListener {
		/**
		 * Each default forwards to the other name, so a screen receives the callback whether it
		 * overrides onRefresh or onRefreshRequested; overriding neither does nothing.
		 */
		default void onRefresh() {
			onRefreshRequested();
		}

		default void onLoadMore() {
			onLoadMoreRequested();
		}

		default void onRefreshRequested() {
		}

		default void onLoadMoreRequested() {
		}

		default void onLoadNothing() {
		}
	}

	public interface OnRefreshListener extends RefreshListener {
	}

	// 头部状态: 松开刷新, 下拉刷新, 正在刷新, 完成
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	// 底部状态
	static final int STATE_LOADING = 6;
	static final int STATE_IDLE = 7;

	// 下拉距离与头部位移之比
	private static final int RATIO = 3;

	/** Footer state, STATE_LOADING or STATE_IDLE. */
	int state = STATE_IDLE;

	private int headerState = DONE;

	private View headView;
	private ImageView arrowView;
	private ProgressBar headProgress;
	private TextView tipsText;
	private TextView lastUpdatedText;
	/**
	 * Measured once in the constructor; a top padding of -headHeight hides the header, and a pull
	 * reaching this height means release-to-refresh.
	 */
	private int headHeight;

	private View footView;
	private TextView footText;
	private ProgressBar footProgress;
	/**
	 * Cleared only by disableLoadMore, after which loadMore never calls the listener.
	 */
	private boolean loadMoreEnabled = true;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	/**
	 * True from the first touch seen at the top of the list until release; startY is the y where
	 * recording began.
	 */
	private boolean recording;
	private int startY;

	private RefreshListener refreshListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		headView = inflater.inflate(R.layout.yzmm_my_listview_head, null);
		arrowView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headProgress = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// The header has not been laid out yet, so it is measured by hand to learn the height used
		// to hide it.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		// Passing false for isSelectable keeps taps on the header, and on the footer below, from
		// counting as item clicks.
		addHeaderView(headView, null, false);

		footView = inflater.inflate(R.layout.weibo_list_item_2, null);
		footText = (TextView) footView.findViewById(R.id.weibo_list_item_2_text);
		footProgress = (ProgressBar) footView.findViewById(R.id.weibo_list_item_2_progress);
		footView.setOnClickListener(new ListViewClickListener(this));
		addFooterView(footView, null, false);

		// Both rotations pivot on the arrow's centre, and fillAfter keeps the arrow turned once
		// the 250 ms animation ends.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(250);
		rotateDown.setFillAfter(true);

		init();
	}

	/**
	 * Back to the first state: header hidden, footer ready to load.
	 */
	public void init() {
		headerState = DONE;
		// With DONE, updateHeader sets the top padding to -headHeight, which hides the header.
		updateHeader(false);
		state = STATE_IDLE;
		updateFooter("加载更多");
	}

	public void initList() {
		init();
	}

	public void initRefreshView() {
		init();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			// An observer is registered on every non-null adapter passed in.
			adapter.registerDataSetObserver(new ListViewDataObserver(this));
		}
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		setRefreshListener(listener);
	}

	public void setLoadListener(RefreshListener listener) {
		setRefreshListener(listener);
	}

	public void setOnLoadListener(RefreshListener listener) {
		setRefreshListener(listener);
	}

	/**
	 * Shows the header refreshing and asks the listener for the first page.
	 */
	public void startRefresh() {
		showLoadingState();
		// Scrolls to the header so its spinner is in view.
		setSelection(0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void beginRefresh() {
		startRefresh();
	}

	public void refresh() {
		startRefresh();
	}

	/**
	 * Shows the header refreshing without asking the listener.
	 */
	public void showLoadingState() {
		headerState = REFRESHING;
		updateHeader(false);
	}

	/**
	 * Hides the header and notes the update time.
	 */
	public void onRefreshComplete() {
		lastUpdatedText.setText("最近更新:" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		// Shares onLoadFailed's header reset; the only difference is the new timestamp.
		onLoadFailed();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void finishRefresh() {
		onRefreshComplete();
	}

	public void onLoadFinished() {
		onRefreshComplete();
	}

	/**
	 * Hides the header; the update time stays as it was.
	 */
	public void onLoadFailed() {
		headerState = DONE;
		updateHeader(false);
	}

	/**
	 * Footer tapped: asks the listener for the next page.
	 */
	public void loadMore() {
		// Returns early when load-more is disabled or there is no listener, so the footer never
		// shows loading with nobody to end it.
		if (!loadMoreEnabled || refreshListener == null) {
			return;
		}
		state = STATE_LOADING;
		updateFooter("正在加载...");
		refreshListener.onLoadMore();
	}

	public void onLoadMoreComplete() {
		state = STATE_IDLE;
		updateFooter("加载更多");
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	public void finishLoadMore() {
		onLoadMoreComplete();
	}

	/**
	 * Ends loading and tells there is nothing further.
	 */
	public void noMoreData() {
		state = STATE_IDLE;
		updateFooter("暂无更多数据");
	}

	public void setNoMoreData() {
		noMoreData();
	}

	/**
	 * Removes the footer, for lists that come in one page.
	 */
	public void disableLoadMore() {
		loadMoreEnabled = false;
		removeFooterView(footView);
	}

	/** 滚动停在底部时加载下一页 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so the last position is the footer. The
		// load starts only when the footer is on screen, the list is at rest and no load is
		// already running.
		if (scrollState == SCROLL_STATE_IDLE && state == STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void updateFooter(String text) {
		footText.setText(text);
		footProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
	}

	/**
	 * @param back true when the pull went from release-to-refresh back to pull-to-refresh
	 */
	private void updateHeader(boolean back) {
		switch (headerState) {
		case RELEASE_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.startAnimation(rotateUp);
			tipsText.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			arrowView.clearAnimation();
			if (back) {
				arrowView.startAnimation(rotateDown);
			}
			tipsText.setText("下拉刷新");
			break;
		case REFRESHING:
			// Zero padding shows the whole header while refreshing; DONE below hides it again with
			// -headHeight.
			headView.setPadding(0, 0, 0, 0);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			headProgress.setVisibility(View.VISIBLE);
			tipsText.setText("正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -headHeight, 0, 0);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			tipsText.setText("下拉刷新");
			break;
		}
	}

	private boolean isAtTop() {
		// Position 0 is the header itself; its top at or below the list's top means nothing is
		// scrolled past it. An empty list also counts as the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 刷新中不再响应下拉
		if (headerState != REFRESHING) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isAtTop()) {
					recording = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Starts recording mid-gesture when an upward scroll reaches the top, taking the
				// current y as the start so the header does not jump.
				if (!recording && isAtTop()) {
					recording = true;
					startY = y;
				}
				if (recording) {
					int pull = (y - startY) / RATIO;
					// Dragging back above the start point hides the header again.
					if (pull <= 0) {
						if (headerState != DONE) {
							headerState = DONE;
							updateHeader(false);
						}
					} else {
						// For example, with headHeight 60 a 150-pixel drag gives pull 50,
						// pull-to-refresh and padding -10; at 180 pixels pull reaches 60 and the
						// state becomes release-to-refresh.
						int newState = pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						if (newState != headerState) {
							// back is true only when leaving release-to-refresh, so the arrow
							// turns back down only then.
							boolean back = headerState == RELEASE_TO_REFRESH;
							headerState = newState;
							updateHeader(back);
						}
						headView.setPadding(0, pull - headHeight, 0, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 松开时超过头部高度才刷新
				if (headerState == RELEASE_TO_REFRESH && ev.getAction() == MotionEvent.ACTION_UP) {
					headerState = REFRESHING;
					updateHeader(false);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (headerState != DONE) {
					headerState = DONE;
					updateHeader(false);
				}
				recording = false;
				break;
			}
		}
		// The event is always passed on, so the list still scrolls during a pull.
		return super.onTouchEvent(ev);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// The height is left unspecified unless a fixed height is set, so the measured height is
		// the header's natural height.
		int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}
}
