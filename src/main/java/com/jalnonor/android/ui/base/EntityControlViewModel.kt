package com.jalnonor.android.ui.base

import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.model.MotorDirection

/**
 * The entity-specific surface every control ViewModel exposes to [EntityControlFragment].
 */
interface EntityControlViewModel {
    /**
     * Null disables the image tap; liftSound is read once at fragment creation.
     */
    val imageUrl: String?
    val liftSound: LiftSound

    fun motorDirectionAction(motorDirection: MotorDirection)

    fun setLightEnabled(enabled: Boolean)
}
