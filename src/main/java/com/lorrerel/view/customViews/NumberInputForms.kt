package com.lorrerel.view.customViews

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal

/** Hands each edit's number (clamped to the field's limits) to the listener. */
fun NumberInputText.bindNumberInput(listener: (BigDecimal) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            listener(number)
        }
    })
}
