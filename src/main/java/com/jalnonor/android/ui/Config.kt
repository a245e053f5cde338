/*
 * Holds a compile-time communication test flag, currently set to false.
 */
package com.jalnonor.android.ui

class Config {
    companion object {
        const val COMMUNICATION_TEST_ENABLED = false
    }
}
