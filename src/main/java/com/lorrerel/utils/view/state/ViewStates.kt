package com.lorrerel.utils.view.state

/**
 * The view state sets the screens' state-list drawables are keyed by.
 */
object ViewStates {
    fun checked(): IntArray = intArrayOf(android.R.attr.state_checked)

    // the change-password form's eye buttons, its one user, are marked selected while their password shows
    // (ChangePasswordFragment.setCurrentPassVisible/setNewPassVisible)
    fun activated(): IntArray = intArrayOf(android.R.attr.state_selected)

    fun selected(): IntArray = intArrayOf(android.R.attr.state_selected)
}
