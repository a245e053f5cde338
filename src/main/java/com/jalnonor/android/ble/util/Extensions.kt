/*
 * Turns an Android SparseArray into a Map of each stored key to its value.
 */
package com.jalnonor.android.ble.util

import android.util.SparseArray

fun <T> SparseArray<T>.toMap(): Map<Int, T> =
    (0 until this.size()).associateBy({ this.keyAt(it) }, { this.valueAt(it) }).toMap()
