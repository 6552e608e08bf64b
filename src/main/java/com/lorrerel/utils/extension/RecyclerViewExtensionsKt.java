/*
 * Helpers that drive RecyclerView and ViewPager2 updates: partial rebinds of the visible items or
 * of all items, layout animations, smooth scrolling to a position and a peeking page transform.
 * The rebind helpers act only when the layout manager is a LinearLayoutManager, which supplies the
 * visible range or the item count. They pass that range, with an optional payload, to the
 * adapter's notifyItemRangeChanged. The payload variants post the notify call to the view's
 * message queue, so it runs after the current main-thread message. Null adapters and layout
 * managers are checked for rather than assumed.
 */
package com.lorrerel.utils.extension;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Represents an extension for recycler view.
 */
public final class RecyclerViewExtensionsKt {
    /**
     * Represents refresh visible items.
     */
    public static final void refreshVisibleItems(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager type, or none at all, makes the method do nothing, since only
        // LinearLayoutManager exposes the visible positions used here.
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            int start = linearLayoutManager.findFirstVisibleItemPosition();
            int end = linearLayoutManager.findLastVisibleItemPosition();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Both ends are inclusive, so first 3 and last 7 rebind 5 items without a payload.
                adapter.notifyItemRangeChanged(start, (end - start) + 1);
            }
        }
    }

    /**
     * Represents an apply layout animation.
     *
     * @param recyclerView target recycler view
     * @param layoutResId  layout animation resource ID
     */
    public static final void applyLayoutAnimation(RecyclerView recyclerView, int layoutResId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), layoutResId));
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // The full rebind triggers a new layout, and scheduleLayoutAnimation below makes that
            // layout play the animation loaded above.
            adapter.notifyDataSetChanged();
        }
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Notifies the adapter about the items from start to end with the payload.
     *
     * @param start   range started at
     * @param end     range ended at
     * @param peyload payload
     */
    private static final void notifyRangeChanged(RecyclerView recyclerView, int start, int end, Object peyload) {
        // Runs from a posted lambda; the checks guard the captured view and payload.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "$this_updateVisibleItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(peyload, "$peyload");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // The payload reaches the adapter's payload-aware onBindViewHolder, which allows
            // partial updates of bound views; the count is inclusive, end minus start plus one.
            adapter.notifyItemRangeChanged(start, ((end - start) + 1), peyload);
        }
    }

    private static final void notifyAllItemsChanged(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, Object peyload) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "$this_updateAllRangeItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linearLayoutManager, "$layoutManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(peyload, "$peyload");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Covers positions from 0 up to the layout manager's item count, which is read when
            // the posted call runs, not when it was queued.
            adapter.notifyItemRangeChanged(0, linearLayoutManager.getItemCount(), peyload);
        }
    }

    /**
     * Represents a scroll to position.
     *
     * @param recyclerView scrolled recycler view
     * @param num          position to scroll to, or null to do nothing
     */
    public static final void scrollToPosition(RecyclerView recyclerView, Integer num) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        if (num != null) {
            int position = num.intValue();
            final Context context = recyclerView.getContext();
            // SNAP_TO_START aligns the target item's top with the list's top edge when the scroll
            // ends, instead of stopping as soon as the item is visible.
            androidx.recyclerview.widget.LinearSmoothScroller topSnappedSmoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return androidx.recyclerview.widget.LinearSmoothScroller.SNAP_TO_START;
                }
            };
            topSnappedSmoothScroller.setTargetPosition(position);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Without a layout manager the scroller is built but never started.
                layoutManager.startSmoothScroll((RecyclerView.SmoothScroller) topSnappedSmoothScroller);
            }
        }
    }

    /**
     * Represents a visible items changed.
     *
     * @param peyload payload
     */
    public static final void notifyVisibleItemsChanged(RecyclerView recyclerView, Object peyload) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(peyload, "peyload");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        // The item count check skips empty lists; the visible range is captured now, but the
        // posted notify call runs later with these same positions.
        if (linearLayoutManager != null && linearLayoutManager.getItemCount() > 0) {
            int start = linearLayoutManager.findFirstVisibleItemPosition();
            int end = linearLayoutManager.findLastVisibleItemPosition();
            recyclerView.post(() -> notifyRangeChanged(recyclerView, start, end, peyload));
        }
    }

    public static final void scrollToEdge(RecyclerView recyclerView, boolean toTop) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // Acts only when the list cannot scroll further toward its start, meaning
        // canScrollVertically(-1) is false; toTop then chooses an animated scroll to position 0
        // over an immediate jump.
        if (!recyclerView.canScrollVertically(-1)) {
            if (toTop) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public static void scrollToEdge$default(RecyclerView recyclerView, boolean z, int mask, Object obj) {
        // Default-argument entry: bit 1 of the mask replaces the passed flag with false, which
        // gives an immediate jump.
        scrollToEdge(recyclerView, (mask & 1) != 0 ? false : z);
    }

    /**
     * Represents a setup pager transform.
     *
     * @param pageWidth  page width
     * @param pageMargin page margin
     */
    public static final void setupPagerTransform(final ViewPager2 viewPager2, int pageWidth, int pageMargin) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewPager2, "<this>");
        // Each neighbour page is shifted by one page width plus margin per unit of position; for
        // example, width 40 and margin 10 give 50.
        final int pageOffset = pageWidth + pageMargin;
        viewPager2.setPageTransformer((page, position) -> applyPageTransform(pageOffset, page, position));
        // SpacingItemDecoration receives the same margin that went into pageOffset.
        viewPager2.addItemDecoration((RecyclerView.ItemDecoration) new SpacingItemDecoration(pageMargin));
    }

    /**
     * Represents an apply page transform.
     *
     * @param pageOffset offset pagewidth plus margin
     */
    private static final void applyPageTransform(int pageOffset, View view, float position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "page");
        // Position is 0 for the centred page and ±1 for its neighbours; with an offset of 50,
        // position 0.5 gives translationX -25 and scaleY 0.925, so pages lose 15% of their height
        // per page of distance.
        view.setTranslationX(((float) (-pageOffset)) * position);
        view.setScaleY(1.0f - (Math.abs(position) * 0.15f));
    }

    /**
     * Represents a notify changed.
     *
     * @param peyload payload passed to the adapter
     */
    public static final void notifyAllRangeChanged(RecyclerView recyclerView, Object peyload) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(peyload, "peyload");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            // Posting defers the full-range rebind until the current main-thread message has
            // finished.
            recyclerView.post(() -> notifyAllItemsChanged(recyclerView, linearLayoutManager, peyload));
        }
    }
}
