/*
 * Requests ID assignment for the lift's current bdAddress, read from the view model state, and
 * suspends until the first DidGetIds event arrives.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

private suspend fun CoroutineScope.awaitDidGetIdsResponse(
  viewModel: LiftEditViewModel,
  service: BleBCMService,
): BCMEvent.DidGetIds {
  val response =
    async { service.observeData().first { it is BCMEvent.DidGetIds } }
  val bdAddress = viewModel._state.value.lift.bdAddress
  service.requestAssignIDs(bdAddress)
  // first throws if the stream completes without a DidGetIds.
  return response.await() as BCMEvent.DidGetIds
}
