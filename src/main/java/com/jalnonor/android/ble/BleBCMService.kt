package com.jalnonor.android.ble

class BleBCMService {

    // STOP is sent as its own direction to halt the motor.
    enum class MotorDirection { UP, DOWN, STOP }
}
