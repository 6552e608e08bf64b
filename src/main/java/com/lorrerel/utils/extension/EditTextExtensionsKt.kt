/*
 * Extension helpers that show or hide an EditText's soft keyboard through the InputMethodManager
 * system service and map one IME action id to a callback.
 */
@file:JvmName("EditTextExtensionsKt")

package com.lorrerel.utils.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.showKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, 0)
    // Moves the cursor after the last character.
    setSelection(text.length)
}

fun EditText.setOnEditorDoneListener(imeAction: Int, listener: () -> Unit) {
    setOnEditorActionListener { v, actionId, event ->
        if (actionId == imeAction) {
            listener()
        }

        // Returning false leaves the action unconsumed, so the TextView's default handling of it
        // still runs.
        false
    }
}

/** Hides the soft input the field holds. */
fun EditText.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}
