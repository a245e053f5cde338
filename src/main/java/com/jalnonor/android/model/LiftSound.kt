/*
 * Enumerates three lift sounds, with the first as the default.
 */
package com.jalnonor.android.model

enum class LiftSound {
    SOUND_1,
    SOUND_2,
    SOUND_3;
    companion object {
        val DEFAULT = SOUND_1
    }
}
