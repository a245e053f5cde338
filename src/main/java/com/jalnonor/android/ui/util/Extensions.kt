/*
 * Visibility helpers that show a view or hide it by a boolean, and a null-tolerant text
 * replacement for EditText.
 */
package com.jalnonor.android.ui.util

import android.view.View
import android.widget.EditText

inline fun View.invisibleUnless(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

inline fun View.goneUnless(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun EditText.replaceText(text: String?) {
    setText("")
    // A null text leaves the field empty.
    if (text != null) append(text)
}
