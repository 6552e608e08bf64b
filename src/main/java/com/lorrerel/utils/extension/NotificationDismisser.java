/*
 * Function0 handed by showNotification to the banner's slide-out animation. Invoking it schedules,
 * on the next animation frame, the banner's removal from the window's root view and then the
 * onDismiss call. It holds the activity and banner strongly and also holds a weak reference to the
 * banner, which only decides whether removal is scheduled.
 */
package com.lorrerel.utils.extension;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

final class NotificationDismisser extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final Activity activity;
    final LinearLayout layout;
    final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;
    final WeakReference<LinearLayout> reference;

    NotificationDismisser(
            WeakReference<LinearLayout> reference,
            Activity activity,
            LinearLayout layout,
            kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss
    ) {
        super(0);
        this.reference = reference;
        this.activity = activity;
        this.layout = layout;
        this.onDismiss = onDismiss;
    }

    private static final void removeNotificationView(
            Activity $this_createNotification,
            LinearLayout view,
            kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss
    ) {
        Intrinsics.checkNotNullParameter($this_createNotification, "$this_createNotification");
        Intrinsics.checkNotNullParameter(view, "$view");
        View decorView = $this_createNotification.getWindow().getDecorView();
        ViewGroup viewGroup = decorView.getRootView() instanceof ViewGroup ? (ViewGroup) decorView.getRootView()
                : null;
        if (viewGroup != null) {
            // Only the window root is searched; if the banner is not its direct child, removeView
            // does nothing, but onDismiss still runs.
            viewGroup.removeView((View) view);
        }

        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }

    public final void dismiss() {
        // Nothing is scheduled when the weak reference has been cleared; otherwise postOnAnimation
        // defers removal to the next frame.
        LinearLayout linearLayout = reference.get();
        if (linearLayout != null) {
            linearLayout.postOnAnimation(() -> {
                removeNotificationView(activity, layout, onDismiss);
            });
        }
    }

    @Override
    public Object invoke() {
        dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
