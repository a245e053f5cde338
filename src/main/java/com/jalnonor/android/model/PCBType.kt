/*
 * Enumerates three board types, LIGHT, HEAVY and TURN, with no further data.
 */
package com.jalnonor.android.model

enum class PCBType {
    LIGHT,
    HEAVY,
    TURN
}
