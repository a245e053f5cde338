/*
 * Each function captures its arguments and returns a suspend lambda with a CoroutineScope
 * receiver. Nothing is sent until the lambda is invoked, so running the same lambda again repeats
 * the request. Most of the later steps take the DidGetIds that the first step produces.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope

// The steps of connectAndSync, each as the task that retryWithTimeout runs.

internal fun didGetIds(service: BleBCMService, shortDeviceAddress: String, model: LiftExpertEditViewModel):
    suspend CoroutineScope.() -> LiftExpertEditViewModel.DidGetIds = { requestDidGetIds(service, shortDeviceAddress, model) }

internal fun syncGroupMode(service: BleBCMService, didGetIds: LiftExpertEditViewModel.DidGetIds):
    suspend CoroutineScope.() -> BCMEvent.DidGetGenCmData.SyncGroupMode = { requestSyncGroupMode(service, didGetIds) }

/**
 * A new FloorPositionRequestLambda is built on every run and invoked with the running scope. It
 * takes model before didGetIds, unlike this function's parameter order.
 */
internal fun floorPosition(
    service: BleBCMService,
    didGetIds: LiftExpertEditViewModel.DidGetIds,
    model: LiftExpertEditViewModel,
    shortDeviceAddress: String,
): suspend CoroutineScope.() -> Float = { FloorPositionRequestLambda(service, model, didGetIds, shortDeviceAddress)(this) }

internal fun pcbType(
    service: BleBCMService,
    didGetIds: LiftExpertEditViewModel.DidGetIds,
    model: LiftExpertEditViewModel,
    shortDeviceAddress: String,
): suspend CoroutineScope.() -> Int = { fetchPcbType(service, didGetIds, model, shortDeviceAddress) }

internal fun connDevPar(service: BleBCMService): suspend CoroutineScope.() -> BCMEvent.DidGetConnDevPar = { awaitConnDevPar(service) }

internal fun statusRegister(service: BleBCMService, didGetIds: LiftExpertEditViewModel.DidGetIds):
    suspend CoroutineScope.() -> BCMEvent.DidGetGenCmData = { fetchStatusRegister(service, didGetIds) }

/**
 * The explicit this makes the call resolve to a CoroutineScope extension named errorRegister, not
 * to this function, which has no receiver.
 */
internal fun errorRegister(service: BleBCMService, didGetIds: LiftExpertEditViewModel.DidGetIds):
    suspend CoroutineScope.() -> BCMEvent.DidGetGenCmData = { this.errorRegister(service, didGetIds) }
