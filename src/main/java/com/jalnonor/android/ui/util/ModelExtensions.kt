/*
 * Turns device model values into text the UI can show. A board type becomes an upper-case label
 * made of a fixed prefix and a per-type name, with only the name coloured. The error register of a
 * DidGetGenCmData event is flattened into a set holding one error kind for each flag that is set.
 * Each error kind then maps to a string resource with its description, so a screen can call
 * getErrors and resolve every entry through getDescriptionStringId.
 */
package com.jalnonor.android.ui.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jalnonor.android.R
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.model.ErrorType
import com.jalnonor.android.model.PCBType

/**
 * The when covers every PCBType with no else branch, so a new enum constant stops compiling here
 * until it is given a name string.
 */
private fun PCBType.getPCBTypeName(context: Context): String {
    return when (this) {
        PCBType.LIGHT -> context.getString(R.string.pcb_type_light)
        PCBType.HEAVY -> context.getString(R.string.pcb_type_heavy)
        PCBType.TURN -> context.getString(R.string.pcb_type_turn)
    }
}

fun PCBType?.getPCBTypeFullName(context: Context, @ColorRes suffixColor: Int): SpannableString? {
    // The prefix is upper-cased before its length is read, so the span offset below is measured on
    // the same text that goes into the string.
    val prefix = context.getString(R.string.pcb_type_prefix).uppercase()
    // A null receiver returns null before any span is built, so callers get no label instead of a
    // bare prefix.
    val suffix = this?.getPCBTypeName(context)?.uppercase() ?: return null
    return SpannableString("$prefix$suffix").apply {
        val span = ForegroundColorSpan(ContextCompat.getColor(context, suffixColor))
        // The colour covers only the suffix, running from the end of the prefix to the end of the
        // whole string. For example, a 4-character prefix and a 5-character suffix give a span
        // over indices 4 to 9. Exclusive flags keep text inserted at either edge uncoloured.
        setSpan(span, prefix.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Each of the 26 flags that is true adds one distinct ErrorType. The result is empty when no flag
 * is set and holds at most 26 entries.
 */
fun BCMEvent.DidGetGenCmData.ErrorRegister.getErrors(): Set<ErrorType> {
    // mutableSetOf keeps insertion order, so iterating the result follows the order of the checks
    // below and not any ranking of severity.
    val errors = mutableSetOf<ErrorType>()
    if (eepromCommunication) errors.add(ErrorType.EEPROM_COMMUNICATION)
    if (eepromDataCorruption) errors.add(ErrorType.EEPROM_DATA_CORRUPTION)
    if (lockingNotDeactivated) errors.add(ErrorType.LOCKING_NOT_DEACTIVATED)
    if (sensorValueInvalid) errors.add(ErrorType.SENSOR_VALUE_INVALID)
    if (lampPowerTooLow) errors.add(ErrorType.LAMP_POWER_TOO_LOW)
    if (maximumAlarmCyclesReached) errors.add(ErrorType.MAXIMUM_ALARM_CYCLES_REACHED)
    if (maximumDrivewayReached) errors.add(ErrorType.MAXIMUM_DRIVEWAY_REACHED)
    if (motorBlocked) errors.add(ErrorType.MOTOR_BLOCKED)
    if (startRamp) errors.add(ErrorType.START_RAMP)
    if (stopRamp) errors.add(ErrorType.STOP_RAMP)
    if (softStopTimeout) errors.add(ErrorType.SOFT_STOP_TIMEOUT)
    if (positionPassed) errors.add(ErrorType.POSITION_PASSED)
    if (hardStopMotion) errors.add(ErrorType.HARD_STOP_MOTION)
    if (motorModuleInitError) errors.add(ErrorType.MOTOR_MODULE_INIT_ERROR)
    if (drvModuleInitError) errors.add(ErrorType.DRV_MODULE_INIT_ERROR)
    if (motorNFault) errors.add(ErrorType.MOTOR_N_FAULT)
    if (switchControlTopPos) errors.add(ErrorType.SWITCH_CONTROL_TOP_POS)
    if (switchControlHomePos) errors.add(ErrorType.SWITCH_CONTROL_HOME_POS)
    if (switchControlLocking) errors.add(ErrorType.SWITCH_CONTROL_LOCKING)
    if (switchControlSlackRope) errors.add(ErrorType.SWITCH_CONTROL_SLACK_ROPE)
    if (switchControlPawl) errors.add(ErrorType.SWITCH_CONTROL_PAWL)
    if (internalError) errors.add(ErrorType.INTERNAL_ERROR)
    if (maximumPositionPassed) errors.add(ErrorType.MAXIMUM_POSITION_PASSED)
    if (fwNotActivated) errors.add(ErrorType.FW_NOT_ACTIVATED)
    if (motionSequenceError) errors.add(ErrorType.MOTION_SEQUENCE_ERROR)
    if (motorEncoderDiscrepancy) errors.add(ErrorType.MOTOR_ENCODER_DISCREPANCY)
    return errors
}

/**
 * The when covers every ErrorType with no else branch, which includes all kinds getErrors can
 * return, so a new error kind must be given a string here before it compiles.
 */
@StringRes
fun ErrorType.getDescriptionStringId(): Int = when (this) {
    ErrorType.EEPROM_COMMUNICATION -> R.string.lift_error_eeprom_communication
    ErrorType.EEPROM_DATA_CORRUPTION -> R.string.lift_error_eeprom_data_corruption
    ErrorType.LOCKING_NOT_DEACTIVATED -> R.string.lift_error_locking_not_deactivated
    ErrorType.SENSOR_VALUE_INVALID -> R.string.lift_error_sensor_value_invalid
    ErrorType.LAMP_POWER_TOO_LOW -> R.string.lift_error_lamp_power_too_low
    ErrorType.MAXIMUM_ALARM_CYCLES_REACHED -> R.string.lift_error_maximum_alarm_cycles_reached
    ErrorType.MAXIMUM_DRIVEWAY_REACHED -> R.string.lift_error_maximum_driveway_reached
    ErrorType.MOTOR_BLOCKED -> R.string.lift_error_motor_blocked
    ErrorType.START_RAMP -> R.string.lift_error_start_ramp
    ErrorType.STOP_RAMP -> R.string.lift_error_stop_ramp
    ErrorType.SOFT_STOP_TIMEOUT -> R.string.lift_error_soft_stop_timeout
    ErrorType.POSITION_PASSED -> R.string.lift_error_position_passed
    ErrorType.HARD_STOP_MOTION -> R.string.lift_error_hard_stop_motion
    ErrorType.MOTOR_MODULE_INIT_ERROR -> R.string.lift_error_motor_module_init_error
    ErrorType.DRV_MODULE_INIT_ERROR -> R.string.lift_error_drv_module_init_error
    ErrorType.MOTOR_N_FAULT -> R.string.lift_error_motor_n_fault
    ErrorType.SWITCH_CONTROL_TOP_POS -> R.string.lift_error_switch_control_top_pos
    ErrorType.SWITCH_CONTROL_HOME_POS -> R.string.lift_error_switch_control_home_pos
    ErrorType.SWITCH_CONTROL_LOCKING -> R.string.lift_error_switch_control_locking
    ErrorType.SWITCH_CONTROL_SLACK_ROPE -> R.string.lift_error_switch_control_slack_rope
    ErrorType.SWITCH_CONTROL_PAWL -> R.string.lift_error_switch_control_pawl
    ErrorType.INTERNAL_ERROR -> R.string.lift_error_internal_error
    ErrorType.MAXIMUM_POSITION_PASSED -> R.string.lift_error_maximum_position_passed
    ErrorType.FW_NOT_ACTIVATED -> R.string.lift_error_fw_not_activated
    ErrorType.MOTION_SEQUENCE_ERROR -> R.string.lift_error_motion_sequence_error
    ErrorType.MOTOR_ENCODER_DISCREPANCY -> R.string.lift_error_motor_encoder_discrepancy
}
