package com.lorrerel.utils.extension;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a view animation, given as an animation resource or an Animation: an optional start offset
 * and duration (milliseconds) replace the animation's own, and the callbacks run when it repeats,
 * starts and ends. Every argument after the animation may be left out (null).
 */
public final class AnimationExtensionsKt {
    private AnimationExtensionsKt() {
    }

    public static final void startAnimation(View view, Animation animation, Long startOffset, Long duration,
                                            Function0<Unit> onRepeat, Function0<Unit> onStart, Function0<Unit> onEnd) {
        if (startOffset != null) {
            animation.setStartOffset(startOffset);
        }
        if (duration != null) {
            animation.setDuration(duration);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (onStart != null) {
                    onStart.invoke();
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (onRepeat != null) {
                    onRepeat.invoke();
                }
            }
        });
        view.startAnimation(animation);
    }

    public static final void startAnimation(View view, int animationResId, Long startOffset, Long duration,
                                            Function0<Unit> onRepeat, Function0<Unit> onStart, Function0<Unit> onEnd) {
        startAnimation(view, AnimationUtils.loadAnimation(view.getContext(), animationResId), startOffset, duration,
                onRepeat, onStart, onEnd);
    }

    /** The arguments the mask marks are left out; all of them default to none. */
    public static void startAnimation$default(View view, Animation animation, Long startOffset, Long duration,
                                              Function0 onRepeat, Function0 onStart, Function0 onEnd, int mask, Object unused) {
        startAnimation(view, animation, (mask & 2) != 0 ? null : startOffset, (mask & 4) != 0 ? null : duration,
                (mask & 8) != 0 ? null : onRepeat, (mask & 16) != 0 ? null : onStart, (mask & 32) != 0 ? null : onEnd);
    }

    public static void startAnimation$default(View view, int animationResId, Long startOffset, Long duration,
                                              Function0 onRepeat, Function0 onStart, Function0 onEnd, int mask, Object unused) {
        startAnimation(view, animationResId, (mask & 2) != 0 ? null : startOffset, (mask & 4) != 0 ? null : duration,
                (mask & 8) != 0 ? null : onRepeat, (mask & 16) != 0 ? null : onStart, (mask & 32) != 0 ? null : onEnd);
    }
}
