/*
 * Orders scanned lifts by ascending device id using the standard compareValues.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.model.ScannedLift

import kotlin.comparisons.compareValues

class ScannedLiftDeviceIdComparator : Comparator<ScannedLift> {
    override fun compare(o1: ScannedLift, o2: ScannedLift) = compareValues(o1.deviceId, o2.deviceId)
}
