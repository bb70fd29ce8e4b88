/*
 * A horizontal RecyclerView that acts as a pager. Its own LinearLayoutManager plus a
 * PagerSnapHelper make each fling settle on one page, and createAdapter builds pages from the
 * shared sliderItems list. dispatchDraw paints page dots over the children. Callers fill
 * sliderItems and then call refresh; the autoScroll runnable runs only between attach and detach.
 */
package app.task.wallet.instant.payout.Pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_PagerAdapter;
import app.task.wallet.instant.payout.Model.TW_HomeSliderItem;
import app.task.wallet.instant.payout.R;

import java.util.ArrayList;

/**
 * Horizontal banner slider: one page at a time, dots for the pages (svp_colorActiveIndicator /
 * svp_colorInactiveIndicator) and, with svp_runAuto, a move to the next page every svp_timeMillis.
 */
public class RecyclerViewPager extends RecyclerView {

    /**
     * Nothing here watches this list for changes; refresh is the method that builds a new adapter
     * from its current contents.
     */
    public final ArrayList<TW_HomeSliderItem> sliderItems = new ArrayList<>();
    /**
     * The same list as sliderItems, under the name the withdraw screen uses.
     */
    public final ArrayList<TW_HomeSliderItem> items = sliderItems;
    /**
     * Stored so that each adapter from createAdapter gets it. Assigning this field directly does
     * not reach an adapter already set; setOnItemClickListener does.
     */
    public TW_PagerAdapter.OnItemClickListener listener;
    public final int activeColor, inactiveColor, timeMillis;
    public final boolean runAuto;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final LinearLayoutManager pagerLayoutManager;

    /**
     * Reposts itself on every run, even with fewer than two pages, so the cycle keeps going and
     * starts moving once pages exist. Only removeCallbacks stops it.
     */
    public final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getItemCount() > 1) {
                // The modulo wraps the last page to the first: with 3 pages and page 2 current, (2
                // + 1) % 3 is 0.
                smoothScrollToPosition((getCurrentPage() + 1) % getAdapter().getItemCount());
            }
            postDelayed(this, timeMillis);
        }
    };

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager);
        activeColor = a.getColor(R.styleable.RecyclerViewPager_svp_colorActiveIndicator, Color.WHITE);
        inactiveColor = a.getColor(R.styleable.RecyclerViewPager_svp_colorInactiveIndicator, Color.GRAY);
        runAuto = a.getBoolean(R.styleable.RecyclerViewPager_svp_runAuto, false);
        // Clamps the period to at least 1000 ms, so 300 becomes 1000; when the attribute is unset
        // the period is 4000.
        timeMillis = Math.max(1000, a.getInt(R.styleable.RecyclerViewPager_svp_timeMillis, 4000));
        a.recycle();
        pagerLayoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(pagerLayoutManager);
        // Without snapping, a fling could stop between pages, and getCurrentPage would then find
        // no fully visible page.
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public int getCurrentPage() {
        // findFirstCompletelyVisibleItemPosition returns -1 when no page is fully visible, as
        // mid-swipe or with no pages, and max turns that into 0.
        return Math.max(0, pagerLayoutManager.findFirstCompletelyVisibleItemPosition());
    }

    /**
     * Shows sliderItems again with a new adapter, keeping the click listener.
     */
    public void refresh() {
        setAdapter(createAdapter());
    }

    public RecyclerView.Adapter createAdapter() {
        TW_PagerAdapter adapter = new TW_PagerAdapter(getContext(), sliderItems);
        adapter.listener = listener;
        return adapter;
    }

    public void setOnItemClickListener(TW_PagerAdapter.OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
        // Also updates the adapter already set, so the listener can be given before or after
        // refresh; PagerAdapterSmall passes this check as a subclass.
        if (getAdapter() instanceof TW_PagerAdapter) {
            ((TW_PagerAdapter) getAdapter()).listener = onItemClickListener;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (runAuto) {
            postDelayed(autoScroll, timeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the loop. Each attach posts it again, and since detach
        // removed the old one, only one loop runs at a time.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /**
     * Draws one dot per page along the bottom edge, the current page in the active colour.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count < 2) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        // Dots are 4 radii apart, so the row spans (count - 1) * 4 radii, and starting half that
        // left of the centre centres it. With width 1080, 3 pages and radius 8, x is 540 - 32 =
        // 508, giving dots at 508, 540 and 572, each 24 px above the bottom.
        float x = getWidth() / 2f - (count - 1) * radius * 2;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == getCurrentPage() ? activeColor : inactiveColor);
            canvas.drawCircle(x + i * radius * 4, getHeight() - radius * 3, radius, dotPaint);
        }
    }
}
