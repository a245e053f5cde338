/*
 * Keeps a fragment-local operation-running flag and, when the host activity is a MainActivity,
 * copies each change made through the setter into it.
 */
package com.jalnonor.android.ui.base

import androidx.fragment.app.Fragment

import com.jalnonor.android.ui.MainActivity

abstract class BaseFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {
    private var operationRunning: Boolean = false

    protected fun getOperationRunning(): Boolean = operationRunning

    fun setOperationRunning(value: Boolean) {
        operationRunning = value
        (activity as? MainActivity)?.operationRunning = value
    }
}
