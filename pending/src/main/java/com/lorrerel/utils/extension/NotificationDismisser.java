package com.lorrerel.utils.extension;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import c.g.b.l;

/**
 * Runs as the end callback of the slide_up animation and removes an auto-dismissed banner.
 */
final class NotificationDismisser extends c.g.b.m implements c.g.a.a_2 {
    final Activity activity;
    final LinearLayout layout;
    final c.g.a.a_2<c.aa> onDismiss;
    final WeakReference<LinearLayout> reference;

    NotificationDismisser(
            WeakReference<LinearLayout> reference,
            Activity activity,
            LinearLayout layout,
            c.g.a.a_2<c.aa> onDismiss
    ) {
        super(0);
        this.reference = reference;
        this.activity = activity;
        this.layout = layout;
        this.onDismiss = onDismiss;
    }

    private static final void removeNotificationView(
            Activity $this_createNotification,
            LinearLayout $view,
            c.g.a.a_2<c.aa> onDismiss
    ) {
        l.e($this_createNotification, "$this_createNotification");
        l.e($view, "$view");
        View decorView = $this_createNotification.getWindow().getDecorView();
        ViewGroup viewGroup = decorView.getRootView() instanceof ViewGroup ? (ViewGroup) decorView.getRootView()
                : null;
        if (viewGroup != null) {
            viewGroup.removeView((View) $view);
        }

        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }

    /**
     * Does nothing once the weakly held view is gone. Otherwise removal is posted to the next
     * animation frame and onDismiss runs after the view is detached.
     */
    public final void dismiss() {
        LinearLayout linearLayout = reference.get();
        if (linearLayout != null) {
            linearLayout.postOnAnimation(() -> {
                removeNotificationView(activity, layout, onDismiss);
            });
        }
    }

    @Override
    public Object invoke() {
        // Animation end leads straight to dismissal.
        dismiss();
        return c.aa.a;
    }
}
