/*
 * Shows notifications one at a time in a ViewPager2 inside a dialog, with previous, next and close
 * buttons and a counter of the current page. onViewCreated wires the pager, the listeners and a
 * LiveData observer, then asks the presenter to load notifications for the id and product ids that
 * Companion.newInstance stored in the arguments. Each emitted state replaces the adapter items,
 * can jump to a selected position and refreshes the counter with a bounce animation. Each page
 * change reports the shown notification id back to the presenter. The adapter and presenter are
 * created lazily and outlive single views, while the binding is reached through a view-scoped
 * delegate.
 */
package com.lorrerel.view.main.notifications.slider;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentNotificationsSliderBinding;
import com.lorrerel.mvp.BaseMvpSupportFragment;
import com.lorrerel.utils.extension.AnimationExtensionsKt;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.notifications.model.NotificationsState;

import java.util.Arrays;
import java.util.Set;

public final class NotificationsSliderDialog extends BaseMvpSupportFragment {
    /**
     * Describes the "binding" property; getBinding passes its single entry to the binding
     * delegate.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(NotificationsSliderDialog.class, "binding", "getBinding()Lcom/lorrerel/databinding/FragmentNotificationsSliderBinding;", 0))};
    public static final Companion Companion = new Companion(null);
    private final FragmentAutoClearedValueBinding bindingDelegate;
    /**
     * Created on the first getAdapter call and kept for the fragment's whole life, so the same
     * adapter is attached to each new pager.
     */
    private final Lazy adapterDelegate;
    /**
     * Built on first use by PresenterFactory; it outlives views and is destroyed only in
     * onDestroy.
     */
    private final Lazy presenterDelegate;

    final class AdapterInitializer extends Lambda<NotificationsSliderAdapter> implements Function0<NotificationsSliderAdapter> {
        AdapterInitializer() {
            super(0);
        }

        @Override
        public final NotificationsSliderAdapter invoke() {
            return new NotificationsSliderAdapter(NotificationsSliderDialog.this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NotificationsSliderDialog newInstance(Long l, Set<Integer> productIds) {
            NotificationsSliderDialog notificationsSliderDialog = new NotificationsSliderDialog();
            // The keys must match those read in onViewCreated; the product id set is stored as an
            // int array, so a set of 3 and 7 becomes an array holding those two values.
            notificationsSliderDialog.setArguments(BundleKt.bundleOf(TuplesKt.to("BUNDLE_ID_NOTIFICATION_ID", l), TuplesKt.to("BUNDLE_ID_PRODUCT_IDS", CollectionsKt.toIntArray(productIds))));
            return notificationsSliderDialog;
        }
    }

    static final class CloseClickListener implements View.OnClickListener {
        final NotificationsSliderDialog sliderDialog;

        CloseClickListener(NotificationsSliderDialog notificationsSliderDialog) {
            this.sliderDialog = notificationsSliderDialog;
        }

        @Override
        public final void onClick(View view) {
            NotificationsSliderDialog.onClose(this.sliderDialog, view);
        }
    }

    static final class NextClickListener implements View.OnClickListener {
        final NotificationsSliderDialog sliderDialog;

        NextClickListener(NotificationsSliderDialog notificationsSliderDialog) {
            this.sliderDialog = notificationsSliderDialog;
        }

        @Override
        public final void onClick(View view) {
            NotificationsSliderDialog.onNext(this.sliderDialog, view);
        }
    }

    static final class PreviousClickListener implements View.OnClickListener {
        final NotificationsSliderDialog sliderDialog;

        PreviousClickListener(NotificationsSliderDialog notificationsSliderDialog) {
            this.sliderDialog = notificationsSliderDialog;
        }

        @Override
        public final void onClick(View view) {
            NotificationsSliderDialog.onPrevious(this.sliderDialog, view);
        }
    }

    static final class StateObserver extends Lambda<Unit> implements Function1<NotificationsState, Unit> {
        final NotificationsSliderDialog sliderDialog;

        StateObserver(NotificationsSliderDialog notificationsSliderDialog) {
            super(1);
            this.sliderDialog = notificationsSliderDialog;
        }

        @Override
        public final Unit invoke(NotificationsState notificationsState) {
            NotificationsSliderAdapter adapter = this.sliderDialog.getAdapter();
            // Items are submitted before the jump so that the selected position already exists in
            // the adapter.
            adapter.submitItems(notificationsState.getItems());
            Integer selectedPosition = notificationsState.getSelectedPosition();
            if (selectedPosition != null) {
                // Passing false makes the pager jump straight to the page instead of scrolling
                // through the pages between.
                this.sliderDialog.getBinding().pager.setCurrentItem(selectedPosition.intValue(), false);
            }
            this.sliderDialog.updatePageIndicator(true);
            return Unit.INSTANCE;
        }
    }

    static final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        final NotificationsSliderDialog sliderDialog;

        PageChangeCallback(NotificationsSliderDialog notificationsSliderDialog) {
            this.sliderDialog = notificationsSliderDialog;
        }

        @Override
        public void onPageSelected(int i) {
            super.onPageSelected(i);
            // The adapter's item id is the notification id, so the presenter learns which
            // notification is shown; the counter is updated here without animation.
            this.sliderDialog.getPresenter().onNotificationSelected(this.sliderDialog.getAdapter().getItemId(i));
            this.sliderDialog.updatePageIndicator(false);
        }
    }

    public NotificationsSliderDialog() {
        super(R.layout.fragment_notifications_slider);
        this.bindingDelegate = FragmentKt.viewBinding(this, Binder.INSTANCE);
        this.presenterDelegate = LazyKt.lazy(PresenterFactory.INSTANCE);
        this.adapterDelegate = LazyKt.lazy(new AdapterInitializer());
    }

    // Goes one page back, staying on the first page when already there.
    private static final void onPrevious(NotificationsSliderDialog sliderDialog, View view) {
        ViewPager2 pager = sliderDialog.getBinding().pager;
        Integer integer = sliderDialog.getBinding().pager.getCurrentItem() - 1;
        int intValue = integer.intValue();
        // Example: on page 0 the target is -1, so it is dropped and page 0 is set again.
        if (intValue < 0) {
            integer = null;
        }
        pager.setCurrentItem(integer != null ? integer.intValue() : 0);
    }

    // Goes one page forward, falling back to the first page when the index reaches the item count.
    private static final void onNext(NotificationsSliderDialog sliderDialog, View view) {
        ViewPager2 pager = sliderDialog.getBinding().pager;
        Integer integer = sliderDialog.getBinding().pager.getCurrentItem() + 1;
        int intValue = integer.intValue();
        RecyclerView.Adapter adapter = sliderDialog.getBinding().pager.getAdapter();
        // Example: with 5 items on page 4 the target 5 is not below the count, so the pager wraps
        // to page 0; with no adapter the count is taken as 0 and every press lands on page 0.
        if (intValue >= (adapter != null ? adapter.getItemCount() : 0)) {
            integer = null;
        }
        pager.setCurrentItem(integer != null ? integer.intValue() : 0);
    }

    private static final void onClose(NotificationsSliderDialog sliderDialog, View view) {
        sliderDialog.close();
    }

    private final FragmentNotificationsSliderBinding getBinding() {
        return (FragmentNotificationsSliderBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    private final NotificationsSliderPresenter getPresenter() {
        return (NotificationsSliderPresenter) this.presenterDelegate.getValue();
    }

    public final NotificationsSliderAdapter getAdapter() {
        return (NotificationsSliderAdapter) this.adapterDelegate.getValue();
    }

    /**
     * Fills the resource's format string with the 1-based page number and the item count, and
     * plays the bounce animation on the counter only when the flag is true. Example: current item
     * 2 with 5 items gives the arguments 3 and 5; an empty adapter gives 1 and 0.
     */
    private final void updatePageIndicator(boolean z) {
        View obj;
        String string = getCurrentContext().getString(R.string.placeholder_forward_slash);
        String format;
        TextView textView;
        TextView view;
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(getBinding().pager.getCurrentItem() + 1);
        RecyclerView.Adapter adapter = getBinding().pager.getAdapter();
        objArr[1] = Integer.valueOf(adapter != null ? adapter.getItemCount() : 0);
        format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        textView = getBinding().txtCount;
        textView.setText(format);
        view = getBinding().txtCount;
        if (z) {
            obj = view;
        } else {
            obj = null;
        }
        if (obj != null) {
            AnimationExtensionsKt.startAnimation$default(obj, R.anim.bounce_animation, null, null, null, null, null, 62, null);
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Reapplies the same sizing that onStart uses, so a rotation or other configuration
            // change resizes the open dialog.
            DialogUtilsKt.setDialogSize$default(dialog, ViewExtensionsKt.isTablet(null), null, null, 6, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter belongs to the fragment rather than to its view, so it is destroyed here
        // and not in onDestroyView.
        getPresenter().destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the long-lived adapter from the pager of the view being destroyed;
        // onViewCreated attaches it to the next pager.
        getBinding().pager.setAdapter(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing is applied in onStart, once the dialog exists; when getDialog returns null
            // the step is skipped.
            DialogUtilsKt.setDialogSize$default(dialog, ViewExtensionsKt.isTablet(null), null, null, 6, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Keeps one page on each side of the current page alive.
        getBinding().pager.setOffscreenPageLimit(1);
        getBinding().pager.setAdapter(getAdapter());
        // The adapter is attached before the callback is registered, so the callback can read item
        // ids from it.
        getBinding().pager.registerOnPageChangeCallback(new PageChangeCallback(this));
        getBinding().btnLeft.setOnClickListener(new PreviousClickListener(this));
        getBinding().btnRight.setOnClickListener(new NextClickListener(this));
        getBinding().btnBack.setOnClickListener(new CloseClickListener(this));
        LiveData<NotificationsState> state = getPresenter().getState();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Function1 onStateChanged = new StateObserver(this);
        // The observer is bound to the view lifecycle, so it stops with the view and a fresh one
        // is added for each new view; ObserverWrapper turns the Kotlin function into a LiveData
        // Observer.
        state.observe(viewLifecycleOwner, new ObserverWrapper(onStateChanged));
        Bundle arguments = getArguments();
        // Bundle.getLong yields 0 when the key is absent, so l is null only when there are no
        // arguments at all.
        Long l = arguments != null ? Long.valueOf(arguments.getLong("BUNDLE_ID_NOTIFICATION_ID")) : null;
        Bundle arguments2 = getArguments();
        int[] iArr;
        // Missing arguments or a missing product id array fall back to an empty array.
        if (arguments2 == null || (iArr = arguments2.getIntArray("BUNDLE_ID_PRODUCT_IDS")) == null) {
            iArr = new int[0];
        }
        // Loading starts only after the observer is in place, so the state it produces reaches
        // StateObserver.
        getPresenter().loadNotifications(l, iArr);
    }
}
