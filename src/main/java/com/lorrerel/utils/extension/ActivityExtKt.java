/*
 * Static helpers on an Activity for window-level UI: a timed top banner, a floating draggable
 * card, orientation locking, status-bar appearance, immersive mode, keyboard detection and app
 * restart. The banner is inflated, offset below the status bar and added to the window's root
 * view. It slides in, and after 3 s it slides out. Removal runs on a tap or through
 * NotificationDismisser after the slide-out; both paths detach the view and then call onDismiss.
 * Immersive mode installs a listener that reapplies the hiding flags 2 s after a visibility
 * change, and disableImmersiveMode removes that listener.
 */
package com.lorrerel.utils.extension;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerel.binding.NotificationBannerBinding;
import com.lorrerel.profinanceapi.utils.NextIdFacade;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.draggableView.DraggableCard;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityExtKt {
    /**
     * Converts dp to pixels with this context's display density; e.g. 50 dp on a density-3 screen
     * gives 150 px.
     */
    public static final float dpToPx(Context context, float value) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                context.getResources().getDisplayMetrics()
        );
    }

    public static final View showNotification(
            Activity hostActivity,
            String title,
            String msg,
            kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss,
            kotlin.jvm.functions.Function0<kotlin.Unit> onClick
    ) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");

        int statusBarHeight;

        // From API 30 the top system-bar inset is read ignoring visibility, so the height counts
        // even while the bars are hidden; older versions use the system-window inset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            statusBarHeight = hostActivity.getWindow().getDecorView().getRootWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top;
        } else {

            statusBarHeight = hostActivity.getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetTop();
        }


        NotificationBannerBinding binding = NotificationBannerBinding.inflate(hostActivity.getLayoutInflater());
        binding.txtTitle.setText((CharSequence) title);
        TextView textView = binding.txtTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "this.txtTitle");
        // A null title hides the title view (8 is GONE, 0 is VISIBLE); the message below uses the
        // same mapping.
        int titleMissing = title == null ? 1 : 0;
        int titleVisibility = titleMissing == 0 ? 0 : 8;
        textView.setVisibility(titleVisibility);
        TextView messageText = binding.txtMessage;
        // A null message becomes empty text, and the view is hidden a few lines further on.
        messageText.setText(msg != null ? (CharSequence) msg : (CharSequence) "");

        TextView messageView = binding.txtMessage;
        Intrinsics.checkNotNullExpressionValue(messageView, "this.txtMessage");
        int msgPresent = msg == null ? 0 : 1;
        int msgVisibility = msgPresent == 0 ? 8 : 0;
        messageView.setVisibility(msgVisibility);

        LinearLayout linearLayout = binding.getRoot();
        linearLayout.setId(NextIdFacade.nextId());
        Intrinsics.checkNotNullExpressionValue(linearLayout, "this");
        View view = (View) linearLayout;


        // Offsets the banner's content by the status bar height measured above.
        ViewExtensions.applyTopInset(view, statusBarHeight);

        // A tap runs onClick first, then removes the banner on the next animation frame and calls
        // onDismiss.
        linearLayout.setOnClickListener((v) -> {
            if (onClick != null) {
                onClick.invoke();
            }
            v.postOnAnimation(() -> {
                removeNotificationView(hostActivity, linearLayout, onDismiss);
            });
        });

        Intrinsics.checkNotNullExpressionValue(linearLayout, "inflate(this.layoutInfla\u2026        }\n        }\n    }");
        View decorView = hostActivity.getWindow().getDecorView();
        // The banner is added to the decor's root view, not the content view, so it overlays the
        // whole window; if the root is not a ViewGroup, nothing is added.
        ViewGroup viewGroup = decorView.getRootView() instanceof ViewGroup ? (ViewGroup) decorView.getRootView()
                : null;
        if (viewGroup != null) {
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        // The slide-in and the delayed slide-out each read the banner through this reference and
        // skip their step when it is empty.
        WeakReference weakReference = ViewExtensionsKt.toWeakReference(linearLayout);
        LinearLayout notificationView = (LinearLayout) weakReference.get();
        if (notificationView != null) {
            Intrinsics.checkNotNullExpressionValue(notificationView, "get()");
            // Slides the banner in over 500 ms; the trailing int is the Kotlin default-argument
            // mask for the omitted parameters.
            AnimationExtensionsKt.startAnimation$default((View) notificationView, R.anim.slide_down, null, Long.valueOf(500L), null, null, null, 58, null);
        }



        LinearLayout layout = (LinearLayout) weakReference.get();
        if (layout != null) {
            // After 3000 ms the banner slides up over 500 ms. The NotificationDismisser handed to
            // the animation helper removes the banner and calls onDismiss when it is invoked.
            layout.postDelayed(() -> {
                LinearLayout layoutNotification = (LinearLayout) weakReference.get();
                if (layoutNotification != null) {
                    AnimationExtensionsKt.startAnimation$default(layoutNotification, R.anim.slide_up, null, Long.valueOf(500L), null, null, new NotificationDismisser(weakReference, hostActivity, linearLayout, onDismiss), 26, null);
                }
            }, 3000L);
        }
        return view;
    }

    /**
     * Kotlin default-argument bridge: each set bit of mask replaces one argument with null (1
     * title, 2 message, 4 onDismiss, 8 onClick); e.g. mask 12 keeps title and message but drops
     * both callbacks.
     */
    public static /* synthetic */ View showNotification(Activity activity, String str, String message, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onClick, int mask, Object object) {
        if ((mask & 1) != 0) {
            str = (String) null;
        }
        if ((mask & 2) != 0) {
            message = (String) null;
        }
        if ((mask & 4) != 0) {
            onDismiss = (kotlin.jvm.functions.Function0) null;
        }
        if ((mask & 8) != 0) {
            onClick = (kotlin.jvm.functions.Function0) null;
        }
        return ActivityExtKt.showNotification(activity, str, message, onDismiss, onClick);
    }

    /**
     * The card is 260×150 dp, starts hidden (GONE), sticks on the X axis and is added over
     * the activity's content.
     */
    public static final DraggableCard addDraggableCard(Activity hostActivity, int viewId, View view, float cornerRadius, int padding) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        DraggableCard draggableCard = new DraggableCard(hostActivity.getApplicationContext());
        int width = (int) NumberExtensionsKt.dpToPx(Integer.valueOf(260));
        int height = (int) NumberExtensionsKt.dpToPx(Integer.valueOf(150));
        draggableCard.setLayoutParams((ViewGroup.LayoutParams) new FrameLayout.LayoutParams(width, height));
        // Setting viewId lets removeViewById find and detach this card later.
        draggableCard.setId(viewId);
        draggableCard.setRadius(cornerRadius);
        draggableCard.setVisibility(View.GONE);
        draggableCard.setStickyMode(DraggableCard.StickyMode.STICKY_X);
        draggableCard.setPadding(padding);
        draggableCard.addView(view);
        hostActivity.addContentView((View) draggableCard, (ViewGroup.LayoutParams) new FrameLayout.LayoutParams((int) NumberExtensionsKt.dpToPx(Integer.valueOf(260)), (int) NumberExtensionsKt.dpToPx(Integer.valueOf(150))));
        return draggableCard;
    }

    /**
     * Removal step for the tap path: detaches the banner from the window root, then calls
     * onDismiss if one was given. NotificationDismisser repeats this logic for the timed path.
     */
    private static final void removeNotificationView(Activity notificationActivity, LinearLayout notificationLayout, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(notificationActivity, "$this_createNotification");
        Intrinsics.checkNotNullParameter(notificationLayout, "$this_apply");
        View decorView = notificationActivity.getWindow().getDecorView();
        ViewGroup viewGroup = decorView.getRootView() instanceof ViewGroup ? (ViewGroup) decorView.getRootView()
                : null;
        if (viewGroup != null) {
            viewGroup.removeView((View) notificationLayout);
        }

        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }

    public static final void setOrientationLocked(Activity hostActivity, boolean locked) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        // Locked forces landscape and unlocked forces portrait; neither choice lets the sensor
        // pick the rotation.
        hostActivity.setRequestedOrientation(locked ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static final void removeViewById(Activity hostActivity, int viewId) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        // Does nothing when the id is absent or the view has no ViewGroup parent.
        View view = hostActivity.findViewById(viewId);
        if (view != null) {
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }

    public static final void restartApp(Activity hostActivity) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        // Relaunches the package's launch activity as a new task that clears the old one, then
        // ends the process. If there is no launch intent, the process still exits without
        // relaunching.
        Intent launchIntent = hostActivity.getPackageManager().getLaunchIntentForPackage(hostActivity.getPackageName());
        ComponentName component = launchIntent != null ? launchIntent.getComponent() : null;
        Intent intent = component != null ? Intent.makeRestartActivityTask(component) : null;
        if (intent != null) {
            hostActivity.startActivity(intent);
        }
        System.exit(0);
        // Unreachable in practice; it makes every path through the method end abruptly.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Reapplies the stored flags only while the view is visible and its current flags are
     * non-zero.
     */
    private static final void applySystemUiFlags(View this_apply, int systemUiVisibility) {
        if (this_apply.getVisibility() == View.VISIBLE && this_apply.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_VISIBLE) {
            this_apply.setSystemUiVisibility(systemUiVisibility);
        }
    }

    private static final void hideSystemUiDelayed(long delayMillis, View this_apply, int systemUiVisibility, int it) {
        // The Handler binds to the calling thread's Looper; the reported visibility value is not
        // used.
        new Handler().postDelayed(() -> applySystemUiFlags(this_apply, systemUiVisibility), delayMillis);
    }

    public static final View getContentView(Activity hostActivity) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        // android.R.id.content is the frame that holds the layout passed to setContentView.
        View findViewById = hostActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "window.decorView.findVie\u2026yId(android.R.id.content)");
        return findViewById;
    }

    public static final void setLightStatusBars(Activity hostActivity, int color) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        Window window = hostActivity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // Luminance below 0.5 counts as dark and gets light icons; e.g. black (0.0) turns light
        // status bars off, so icons are light, while white (1.0) turns them on, so icons are dark.
        boolean isDarkColor = androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5d;
        new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(!isDarkColor);
    }

    public static final boolean isKeyboardVisible(Activity hostActivity) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        Rect rect = new Rect();
        hostActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Counts the keyboard as open when the content view is more than 50 dp taller than the
        // visible frame; e.g. content of 2000 px and a visible frame of 1200 px at density 3 gives
        // 800 > 150, so true.
        return getContentView(hostActivity).getHeight() - rect.height() > kotlin.math.MathKt.roundToInt(dpToPx(hostActivity, 50.0f));
    }

    public static final void enableImmersiveMode(Activity hostActivity) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        View decorView = hostActivity.getWindow().getDecorView();
        // Hides the navigation and status bars, with stable full-screen layout flags so content
        // does not shift when the bars appear. Non-sticky IMMERSIVE lets a swipe reveal the bars,
        // and the listener below re-hides them 2 s later.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(systemUiVisibility);
        decorView.setOnSystemUiVisibilityChangeListener((it) -> hideSystemUiDelayed(2000L, decorView, systemUiVisibility, it));
    }

    public static final void disableImmersiveMode(Activity hostActivity) {
        Intrinsics.checkNotNullParameter(hostActivity, "<this>");
        View decorView = hostActivity.getWindow().getDecorView();
        // Clearing the listener stops the delayed re-hide from undoing the restored bars.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decorView.setOnSystemUiVisibilityChangeListener(null);
    }
}
