/*
 * Holds numeric bounds: slave counts 0 to 127, IDs 0 to 16383 (0x3FFF, so 14 bits), and minimum
 * and default maximum values for work and floor positions.
 */
package com.jalnonor.android.ble

object BleConstants {
	const val SLAVE_COUNT_MINIMUM = 0
	const val SLAVE_COUNT_MAXIMUM = 127

	const val ID_MINIMUM = 0
	const val ID_MAXIMUM = 16383

	const val WORK_POSITION_MINIMUM = 0.2f
	const val WORK_POSITION_DEFAULT_MAXIMUM = 20.0f

	const val FLOOR_POSITION_MINIMUM = 0.2f
	const val FLOOR_POSITION_DEFAULT_MAXIMUM = 20.0f
}
