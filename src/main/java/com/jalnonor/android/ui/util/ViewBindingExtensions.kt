/*
 * Wraps the fragment and a View-to-binding factory in a FragmentViewBindingDelegate for use with
 * property delegation.
 */
package com.jalnonor.android.ui.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBindingFactory)
}
