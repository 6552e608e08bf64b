package com.lorrerel.utils.view.state

/**
 * The view state sets the screens' state-list drawables are keyed by.
 */
object ViewStates {
    fun checked(): IntArray = intArrayOf(android.R.attr.state_checked)

    fun activated(): IntArray = intArrayOf(android.R.attr.state_activated)

    fun selected(): IntArray = intArrayOf(android.R.attr.state_selected)
}
