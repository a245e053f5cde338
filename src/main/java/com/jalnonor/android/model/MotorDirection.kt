/*
 * Defines an app-level motor command and maps it one-to-one onto the matching direction enum of
 * each of two BLE service classes.
 */
package com.jalnonor.android.model

import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.BleBCMService

enum class MotorDirection {
    UP,
    DOWN,
    STOP
}

/**
 * The exhaustive when makes a new constant here a compile error until both mappings handle it.
 */
fun MotorDirection.toBBMMotorDirection(): BleBBMService.MotorDirection {
    return when (this) {
        MotorDirection.UP -> BleBBMService.MotorDirection.UP
        MotorDirection.DOWN -> BleBBMService.MotorDirection.DOWN
        MotorDirection.STOP -> BleBBMService.MotorDirection.STOP
    }
}

fun MotorDirection.toBCMMotorDirection(): BleBCMService.MotorDirection {
    return when (this) {
        MotorDirection.UP -> BleBCMService.MotorDirection.UP
        MotorDirection.DOWN -> BleBCMService.MotorDirection.DOWN
        MotorDirection.STOP -> BleBCMService.MotorDirection.STOP
    }
}
