package com.jalnonor.android.ble.command

/**
 * bitPosition is a bit index, not a sequence. Positions 4 to 7 and 12 to 15 are skipped, so
 * ordinal cannot stand in for it. For example, OPEN_PAWL is bit 9, giving the value 0x200.
 */
enum class ServiceModeCommand(val bitPosition: Int) {
    /**
     * Manually moving the motor upwards with work speed
     */
    MOTOR_UP_SLOW(0),

    /**
     * Manually moving the motor upwards with fast speed
     */
    MOTOR_UP_FAST(1),

    /**
     * Manually moving the motor downwards with work speed
     */
    MOTOR_DOWN_SLOW(2),

    /**
     * Manually moving the motor downwards with fast speed
     */
    MOTOR_DOWN_FAST(3),

    /**
     * Manually open the lock.
     */
    OPEN_LOCKING(8),

    /**
     * Manually open the pawl.
     */
    OPEN_PAWL(9),

    /**
     * Reserve
     */
    RESERVE(10),

    /**
     * Manually activating the lamp
     */
    LAMP_CIRCUIT(11),

    /**
     * Manually turning the motor (WP) with work speed
     */
    MOTOR_TURN_WP_SLOW(16),

    /**
     * Manually turning the motor (WP) with fast speed
     */
    MOTOR_TURN_WP_FAST(17),

    /**
     * Manually turning the motor (LP) with work speed
     */
    MOTOR_TURN_LP_SLOW(18),

    /**
     * Manually turning the motor (LP) with fast speed
     */
    MOTOR_TURN_LP_FAST(19)
}
