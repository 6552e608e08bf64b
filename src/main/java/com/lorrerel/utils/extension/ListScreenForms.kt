@file:JvmName("ListScreenFormsKt")

package com.lorrerel.utils.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

// Kotlin forms of the Java statics that the investing list screens (dividends, IPO) import.

fun RecyclerView.applyLayoutAnimation(layoutResId: Int) = RecyclerViewExtensionsKt.applyLayoutAnimation(this, layoutResId)

/** The list now holds just these items, in their order. */
fun <T> MutableList<T>.replaceAllWith(items: Collection<T>) {
    clear()
    addAll(items)
}

fun View.displayTooltip(text: String) = ViewExtensions.showTooltip(this, text, null)

fun View.showTooltip(text: String) = ViewExtensions.showTooltip(this, text, null)

fun androidx.fragment.app.FragmentManager.popBackStackTo(indexFragment: Int, limitFragment: Int = 1) =
    FragmentKt.popBackStackTo(this, indexFragment, limitFragment)

/**
 * Hands the last value given within [delay] ms to [action], once the values stop for that long;
 * runs in [coroutineScope], so it stops with it.
 */
fun <T> debounce(delay: Long, coroutineScope: kotlinx.coroutines.CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    var job: kotlinx.coroutines.Job? = null
    return { value: T ->
        job?.cancel()
        job = coroutineScope.launch {
            kotlinx.coroutines.delay(delay)
            action(value)
        }
    }
}

/**
 * Runs [action] at most once every [timeMillis] ms, with the last value given in that time, so the
 * last one always runs; in [coroutineScope], so it stops with it.
 */
fun <T> throttle(timeMillis: Long, coroutineScope: kotlinx.coroutines.CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    var job: kotlinx.coroutines.Job? = null
    var latest: T? = null
    return { value: T ->
        latest = value
        if (job?.isActive != true) {
            job = coroutineScope.launch {
                kotlinx.coroutines.delay(timeMillis)
                @Suppress("UNCHECKED_CAST")
                action(latest as T)
            }
        }
    }
}

/** The first element, or null when there is none (the account widget's first account). */
fun <T> Iterable<T>.elementOrNull(): T? = firstOrNull()

/** Pops the given number of entries off the back stack (the option analyzer closes with one). */
fun androidx.fragment.app.FragmentManager.popFragments(count: Int) = repeat(count) { popBackStack() }

/** Kotlin form of AnimationExtensionsKt.startAnimation with only the start and end callbacks. */
fun View.playAnimation(animationResId: Int, onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) =
    AnimationExtensionsKt.startAnimation(this, animationResId, null, null, null, onStart, onEnd)

/** The activity's screen configuration (size class and orientation), for adapters that lay rows out by it. */
fun screenConfig(activity: android.app.Activity): android.content.res.Configuration = activity.resources.configuration
