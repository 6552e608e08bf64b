/*
 * Static view helpers: fading views in and out, toggling between the two, margins, paddings, the
 * soft keyboard, Balloon tooltips and a bottom sheet's peek height. fadeIn, fadeOut and
 * toggleVisibility share FADING_OUT, which marks views whose fade-out is still running, so a
 * toggle treats such a view as already hidden. Each fade cancels the view's running animation
 * first. The margin setters act only on MarginLayoutParams and re-set the params so a new layout
 * is requested. Many methods are aliases that forward to one implementation, and the $default
 * forms map a Kotlin default-argument mask onto it.
 */
package com.lorrerel.utils.extension;

import android.content.Context;
import android.view.View;
import androidx.core.view.OneShotPreDrawListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.skydoves.balloon.Balloon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * View helpers: showing and hiding with a fade, margins and paddings, the keyboard, and tooltips.
 */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    /**
     * Weak keys let a view that is dropped elsewhere be collected even mid-fade; View keeps
     * identity equals, so entries are per instance.
     */
    private static final Set<View> FADING_OUT = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Cancelling stops a running fade-out, whose end action then never runs; the view is therefore
     * removed here, or it would stay marked hidden. Alpha restarts at 0 even for a fully shown
     * view, which briefly blinks.
     */
    public static void fadeIn(View view, long duration) {
        view.animate().cancel();
        FADING_OUT.remove(view);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }

    /**
     * The view stays VISIBLE during the fade and is marked in FADING_OUT until the end action sets
     * GONE; alpha is left at 0, which fadeIn resets.
     */
    public static void fadeOut(View view, long duration) {
        view.animate().cancel();
        FADING_OUT.add(view);
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            FADING_OUT.remove(view);
            view.setVisibility(View.GONE);
        }).start();
    }

    /** Fades a shown view out and a hidden one in. */
    public static void toggleVisibility(View view, long duration) {
        // E.g. a second toggle during a 300 ms fade-out finds the view VISIBLE but marked, so it
        // fades back in instead of restarting the fade-out.
        if (view.getVisibility() == View.VISIBLE && !FADING_OUT.contains(view)) {
            fadeOut(view, duration);
        } else {
            fadeIn(view, duration);
        }
    }

    /**
     * Alias of toggleVisibility, as are toggleFade and toggleAnimated.
     */
    public static void toggleVisibilityAnimated(View view, long duration) {
        toggleVisibility(view, duration);
    }

    public static void toggleFade(View view, long duration) {
        toggleVisibility(view, duration);
    }

    public static void toggleAnimated(View view, long duration) {
        toggleVisibility(view, duration);
    }

    /**
     * The method reference adapts the Kotlin function to OnClickListener; its Unit result is
     * discarded.
     */
    public static void setClickListener(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(onClick::invoke);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hides the keyboard even if it was shown explicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // The input method serves the focused view, so focus is asked for before showing.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the text in a balloon above the view; the configurer may change the balloon first. */
    public static void showTooltip(View view, String text, Function1<? super Balloon.Builder, Unit> configure) {
        // The balloon dismisses itself after 3000 ms; the configurer runs afterwards, so it can
        // override the text or that duration.
        Balloon.Builder builder = new Balloon.Builder(view.getContext()).setText(text).setAutoDismissDuration(3000L);
        if (configure != null) {
            configure.invoke(builder);
        }
        builder.build().showAlignTop(view);
    }

    public static void showTooltip$default(View view, String text, Function1<? super Balloon.Builder, Unit> configure, int mask, Object marker) {
        // Bit value 2 marks configure as omitted (mask 2 passes null, so no configuration); text
        // has no default, and the marker is ignored.
        showTooltip(view, text, (mask & 2) != 0 ? null : configure);
    }

    public static void showBalloon(View view, String text, Function1<? super Balloon.Builder, Unit> configure) {
        showTooltip(view, text, configure);
    }

    /**
     * The mask and marker are forwarded unchanged, as in showHint$default.
     */
    public static void showMessage$default(View view, String text, Function1<? super Balloon.Builder, Unit> configure, int mask, Object marker) {
        showTooltip$default(view, text, configure, mask, marker);
    }

    public static void showHint$default(View view, String text, Function1<? super Balloon.Builder, Unit> configure, int mask, Object marker) {
        showTooltip$default(view, text, configure, mask, marker);
    }

    /**
     * Null when the view has no params or they carry no margins, e.g. a view not yet in a parent;
     * the setters then do nothing.
     */
    private static ViewGroup.MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    public static void setMarginStart(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            // The start margin is relative to layout direction, while top and bottom margins are
            // absolute.
            params.setMarginStart(margin);
            view.setLayoutParams(params);
        }
    }

    public static void setMarginTop(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.topMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void setBottomMargin(View view, int margin) {
        setMarginBottom(view, margin);
    }

    public static void setLayoutWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params the width cannot be set and the call does nothing.
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static void setStartPadding(View view, int padding) {
        // Relative padding: start and end follow the layout direction, and the other sides keep
        // their current values.
        view.setPaddingRelative(padding, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    public static void setPaddingStart(View view, int padding) {
        setStartPadding(view, padding);
    }

    public static void setPaddingEnd(View view, int padding) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, int padding) {
        view.setPaddingRelative(view.getPaddingStart(), padding, view.getPaddingEnd(), view.getPaddingBottom());
    }

    /** Keeps the status bar's height free above the view's content. */
    public static void applyTopInset(View view, int inset) {
        // The inset replaces the top padding rather than adding to it, so repeated calls do not
        // accumulate.
        setPaddingTop(view, inset);
    }

    public static void setPeekHeight(View view, int height) {
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a
        // CoordinatorLayout child with a BottomSheetBehavior.
        BottomSheetBehavior.from(view).setPeekHeight(height);
    }

    /** Runs the action once, just before the view is next drawn. */
    public static void doOnPreDraw(View view, Function1<? super View, ?> action) {
        // once, and not after the view left its window (its fragment's view destroyed)
        OneShotPreDrawListener.add(view, () -> action.invoke(view));
    }
}
