package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.model.Lift
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class LiftFWUpdateViewModel(private val lift: Lift)
{
    // The response listener is started before the request is sent so the reply cannot be missed.
    suspend fun getFwVersion(service: BleBCMService): BCMEvent.DidGetGenCmData.FwVersion
    {
        // If the request throws, coroutineScope cancels the pending listener and rethrows it.
        return coroutineScope {
            async {
                // Suspends with no timeout until a match arrives. The cast cannot fail because the
                // predicate already checks the type.
                service.observeData().first {
                    it is BCMEvent.DidGetGenCmData.FwVersion
                } as BCMEvent.DidGetGenCmData.FwVersion
            }.also {
                service.requestJalnonorModuleFwVersion(t = BCMCommand.BCMTarget.DevId(devId = lift.deviceId))
            }.await()
        }
    }

    suspend fun setBcmModeOff(service: BleBCMService): BCMEvent.DidGetOwuAck.BcmMode
    {
        return coroutineScope {
            async {
                service.observeData().first {
                    it is BCMEvent.DidGetOwuAck.BcmMode
                } as BCMEvent.DidGetOwuAck.BcmMode
            }.also { service.setBcmMode(on = false) }.await()
        }
    }

    /**
     * Unlike setBcmModeOff, this sends no command and only waits for the next BcmMode ack.
     */
    suspend fun awaitBcmMode(service: BleBCMService): BCMEvent.DidGetOwuAck.BcmMode
    {
        return service.observeData().first {
            it is BCMEvent.DidGetOwuAck.BcmMode
        } as BCMEvent.DidGetOwuAck.BcmMode
    }
}
