/*
 * Delegates to the view model's updateAndGetLift and returns its possibly null Lift unchanged.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.ui.setup.SetupViewModel.SetupLift

suspend fun SetupViewModel.updateLift(setupLift: SetupLift, newLiftId: Int) : Lift? {
    return updateAndGetLift(setupLift, newLiftId)
}
