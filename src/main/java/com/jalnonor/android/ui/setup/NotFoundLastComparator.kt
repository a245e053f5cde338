/*
 * Sorts lifts whose isNotFound is false ahead of those where it is true, since false compares
 * below true.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.ui.setup.SetupViewModel.SetupLift
import kotlin.Comparator

class NotFoundLastComparator : Comparator<SetupLift> {
    override fun compare(a: SetupLift, b: SetupLift): Int = compareValues(a.isNotFound, b.isNotFound)
}
