/*
 * Extends ListView with two footers for paging: a tappable "load more" row, and a pull-up area
 * hidden by negative bottom padding. Touches go through onTouchEvent into handleTouch, which, once
 * the list is at the bottom, moves footerState among idle, pull-to-load and release-to-load as the
 * finger travels up. Releasing past the footer height, or tapping the row, enters loading and
 * calls the OnLoadMoreListener. The list then ignores pull gestures until the caller invokes
 * onLoadMoreComplete, which returns to idle and picks the footer text by comparing the item count
 * with the one saved when loading began.
 */
package net.valtafen.yzmm.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

import net.valtafen.yzmm.R;

/**
 * [加载更多]
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener
{

    // 上拉超过底部区域高度，松开即加载
    private static final int STATE_RELEASE_TO_LOAD = 4;

    // 上拉未超过底部区域高度
    private static final int STATE_PULL_TO_LOAD = 5;

    // 正在加载
    private static final int STATE_LOADING = 6;

    // 正常状态
    private static final int STATE_IDLE = 7;

    private TextView loadMoreText;

    private ProgressBar loadMoreProgress;

    private LinearLayout loadMoreView;

    private LayoutInflater inflater;

    private ListAdapter adapter;

    /**
     * Always holds one of the four state constants; updateFooterState must run after each change
     * so the footers match.
     */
    private int footerState = STATE_IDLE;

    private RotateAnimation rotateUp;

    private RotateAnimation rotateDown;

    /**
     * This is the finger's y when the pull began. touchStartY minus the current y is the upward
     * pull distance, which is positive when the finger moves up.
     */
    private int touchStartY;

    /**
     * 开始加载时的item数量
     */
    private int lastItemCount = 0;

    /**
     * This is the measured height of the pull-up footer. It is the pull distance needed to reach
     * release-to-load, and its negative is the bottom padding that hides the footer.
     */
    private int footerHeight;

    /**
     * Set when a touch starts or moves while the list is at the bottom, and cleared on every
     * ACTION_UP, so each gesture measures from its own start.
     */
    private boolean pulling;

    private LinearLayout refreshFooter;

    /**
     * Refreshed on every onScroll callback.
     */
    public int firstVisibleItem;

    public int visibleItemCount;

    public interface OnLoadMoreListener
    {
        public void onLoadMore();
    }

    /**
     * True from the moment loading starts until onLoadMoreComplete resets the state.
     */
    public boolean isLoading()
    {
        return STATE_LOADING == footerState;
    }

    public void updateFooterText()
    {
        // A null adapter counts as 0. Example: 20 items when loading began and still 20 now shows
        // "no more data", while 30 now shows "load more".
        int itemCount = adapter == null ? 0 : adapter.getCount();
        if (itemCount <= lastItemCount)
        {
            loadMoreText.setText("暂无更多数据");
        }
        else
        {
            loadMoreText.setText("加载更多");
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        loadMoreText.setText("加载更多");
        super.setAdapter(adapter);
        // ListView may wrap the adapter to add the footers, so the raw adapter is kept here. Its
        // count then covers only the data rows.
        this.adapter = adapter;

        if (getAdapter() != null)
        {
            getAdapter().registerDataSetObserver(new DataSetObserver()
            {
                @Override
                public void onChanged()
                {
                }

            });
        }
    }

    /**
     * init adds both footers in the constructor, before any setAdapter call, as older ListView
     * versions require.
     */
    public LoadMoreListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        inflater = LayoutInflater.from(context);

        // The view listens to its own scrolling so onScroll can record the visible range.
        super.setOnScrollListener(this);

        // 旋转动画效果
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(250);
        rotateDown.setFillAfter(true);

        // 添加listview底部加载更多
        loadMoreView = (LinearLayout) inflater.inflate(R.layout.weibo_list_item_2, null);
        // Measuring here gives the inflated footer a size before it is attached. measureView
        // supplies MATCH_PARENT/WRAP_CONTENT params when the inflated view has none.
        measureView(loadMoreView);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.weibo_list_item_2_text);
        loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.weibo_list_item_2_progress);
        loadMoreText.setText("加载更多");
        loadMoreProgress.setVisibility(View.GONE);
        // Footers appear in the order they are added, so the "load more" row sits above the
        // pull-up area.
        addFooterView(loadMoreView);

        loadMoreView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 禁止加载中重复加载
                if (footerState != STATE_LOADING)
                {
                    startLoading();
                }
            }
        });

        // 上拉加载区域
        refreshFooter = (LinearLayout) inflater.inflate(R.layout.weibo_list_item_3, null);
        measureView(refreshFooter);
        // The height is read right after measuring and used as the negative bottom padding that
        // hides the area. Example: a height of 60 gives bottom padding -60, which collapses the
        // footer.
        footerHeight = refreshFooter.getMeasuredHeight();
        refreshFooter.setPadding(0, 0, 0, -footerHeight);
        refreshFooter.invalidate();
        addFooterView(refreshFooter);

        // 系统版本2.3以上关闭过度滚动效果
        try
        {
            // setOverScrollMode and OVER_SCROLL_NEVER are reached through reflection from API
            // level 9 on. Any failure is only printed, and the list then keeps the default
            // overscroll.
            if (android.os.Build.VERSION.SDK_INT >= 9)
            {
                Method m = getClass().getMethod("setOverScrollMode", int.class);
                int v = View.class.getDeclaredField("OVER_SCROLL_NEVER").getInt(null);
                m.invoke(this, v);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Only records the visible range; paging here is driven by touches and taps, not by scroll
        // position.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;

    }

    public boolean isAtBottom()
    {
        // True once the viewport reaches the end of the scroll range; extent, offset and range are
        // all in the list's scroll units, e.g. extent 500 plus offset 1800 against a range of 2300.
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    /**
     * Shared by the row tap. Setting the state first makes updateFooterState save the current item
     * count, and the guard keeps a second call from notifying the listener twice.
     */
    public void startLoading()
    {
        if (footerState != STATE_LOADING)
        {
            footerState = STATE_LOADING;
            updateFooterState();
            notifyRefresh();
        }
    }

    public void handleTouch(MotionEvent ev)
    {
        if (locked)
            return;

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A pull can start only at the bottom, and never while one is in progress, so
                // touchStartY keeps the first anchor.
                if (isAtBottom() && !pulling)
                {
                    touchStartY = (int) ev.getY();
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();

                // 滑动到底部时开始记录上拉
                if (!pulling && isAtBottom())
                {
                    pulling = true;
                    touchStartY = y;
                }
                // Example with footerHeight 60 and touchStartY 800: y 770 (distance 30) leaves
                // idle unchanged, y 730 (distance 70) goes to release-to-load, moving back to y
                // 770 drops to pull-to-load, and y 800 or lower returns to idle.
                if (footerState != STATE_LOADING && pulling)
                {
                    if (footerState == STATE_RELEASE_TO_LOAD)
                    {
                        // 上拉距离回落到底部区域高度以内
                        if ((touchStartY - y) < footerHeight && (touchStartY - y) > 0)
                        {
                            footerState = STATE_PULL_TO_LOAD;
                            updateFooterState();
                        }
                        else if (touchStartY - y <= 0)
                        {
                            footerState = STATE_IDLE;
                            updateFooterState();
                        }
                    }
                    // These checks are separate ifs, not else-ifs, so a state set by the block
                    // above is tested again within the same move event.
                    if (footerState == STATE_PULL_TO_LOAD)
                    {
                        if ((touchStartY - y) >= footerHeight)
                        {
                            // 进入到释放加载的状态
                            footerState = STATE_RELEASE_TO_LOAD;
                            updateFooterState();
                        }
                        else if (touchStartY - y <= 0)
                        {
                            footerState = STATE_IDLE;
                            updateFooterState();
                        }
                    }
                    if (footerState == STATE_IDLE && touchStartY - y >= footerHeight)
                    {
                        footerState = STATE_RELEASE_TO_LOAD;
                        updateFooterState();
                    }

                    // 更新底部的Padding值
                    if (footerState == STATE_PULL_TO_LOAD || footerState == STATE_RELEASE_TO_LOAD)
                    {
                        // The padding equals the pull distance minus footerHeight. It is 0 at
                        // exactly footerHeight, and beyond that the footer grows, e.g. a pull of
                        // 70 with height 60 gives 10. This overwrites the padding of 0 that
                        // updateFooterState just set.
                        refreshFooter.setPadding(0, 0, 0, touchStartY - y + (-footerHeight));
                        refreshFooter.invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger away from the bottom leaves the state untouched, but pulling
                // is always cleared below.
                if (footerState != STATE_LOADING && isAtBottom())
                {
                    if (footerState == STATE_PULL_TO_LOAD)
                    {
                        footerState = STATE_IDLE;
                        updateFooterState();
                    }
                    if (footerState == STATE_RELEASE_TO_LOAD)
                    {
                        // 手指离开时处于释放加载状态，开始加载
                        footerState = STATE_LOADING;
                        updateFooterState();
                        notifyRefresh();
                    }

                }
                pulling = false;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // While loading, pull handling is skipped, but the event still goes to ListView so
        // scrolling and taps keep working.
        if (!isLoading())
        {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Maps the state onto the pull footer's padding, the progress bar and the row text. Only the
     * loading state saves the item count, and only idle recomputes the text.
     */
    private void updateFooterState()
    {
        switch (footerState)
        {
            case STATE_RELEASE_TO_LOAD:
                refreshFooter.setPadding(0, 0, 0, 0);
                refreshFooter.invalidate();

                loadMoreProgress.setVisibility(View.GONE);
                break;
            case STATE_PULL_TO_LOAD:
                refreshFooter.setPadding(0, 0, 0, 0);
                refreshFooter.invalidate();

                loadMoreProgress.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                refreshFooter.setPadding(0, 0, 0, footerHeight * -1);
                refreshFooter.invalidate();
                loadMoreText.setText("正在加载");
                loadMoreProgress.setVisibility(View.VISIBLE);
                lastItemCount = adapter == null ? 0 : adapter.getCount();
                break;
            case STATE_IDLE:
                refreshFooter.setPadding(0, 0, 0, footerHeight * -1);
                refreshFooter.invalidate();

                loadMoreProgress.setVisibility(View.GONE);
                updateFooterText();
                break;
        }
    }

    private boolean locked = false;

    public void setOnRefreshListener(OnLoadMoreListener onloadListener)
    {
        refreshListener = onloadListener;
    }

    public OnLoadMoreListener refreshListener;

    /**
     * The caller must call this after its data has been added to the adapter. Otherwise the list
     * stays in loading, ignores pulls, and the text compares a stale count.
     */
    public void onLoadMoreComplete()
    {
        footerState = STATE_IDLE;
        updateFooterState();
    }

    private void notifyRefresh()
    {
        // Without a listener, the state still becomes loading and stays there until
        // onLoadMoreComplete is called.
        if (refreshListener != null)
        {
            refreshListener.onLoadMore();
        }
    }

    private void measureView(View child)
    {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            // A view inflated with a null parent has no layout params, so full width and content
            // height are assumed.
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Passing spec 0 means UNSPECIFIED, so the width is left unconstrained. Only the measured
        // height is used afterwards.
        int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive layout height is measured exactly. MATCH_PARENT, WRAP_CONTENT and zero
        // all fall to UNSPECIFIED, which lets the content decide the height.
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

}
