/*
 * Sorts new lifts first: negating isNew turns true into false, and false compares below true.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.ui.setup.SetupViewModel.SetupLift
import kotlin.Comparator

class NewFirstComparator : Comparator<SetupLift> {
    override fun compare(a: SetupLift, b: SetupLift): Int = compareValues(!a.isNew, !b.isNew)
}
