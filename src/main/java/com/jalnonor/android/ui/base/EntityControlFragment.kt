/*
 * Drives a motor-and-light control screen for whatever EntityControlViewModel a subclass supplies.
 * onCreate builds two looping MediaPlayers chosen by the model's liftSound. onViewCreated wires
 * press-and-hold buttons, permanent up/stop/down buttons and light buttons to the model. The
 * public updateState switches between the two button sets, lights the matching direction signals
 * and starts or pauses the motor sounds. onStop sends STOP, and onDestroy releases both players.
 */
package com.jalnonor.android.ui.base

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentEntityControlBinding
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.model.MotorDirection
import com.jalnonor.android.ui.common.ImageDialogHelper
import com.jalnonor.android.ui.util.invisibleUnless
import com.jalnonor.android.ui.util.viewBinding

/**
 * Entity control screen. The entity-specific bits live in [EntityControlViewModel].
 */
abstract class EntityControlFragment : BaseFragment(R.layout.fragment_entity_control) {

    /**
     * This is read in onCreate for liftSound, so subclasses must be able to supply it before the
     * view exists.
     */
    protected abstract val viewModel: EntityControlViewModel

    val binding by viewBinding(FragmentEntityControlBinding::bind)

    private lateinit var motorUpMp: MediaPlayer
    private lateinit var motorDownMp: MediaPlayer
    /**
     * These are set only by the prepared listeners; updateState leaves a player untouched until
     * its flag is true.
     */
    private var motorUpMpPrepared = false
    private var motorDownMpPrepared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // For SOUND_2 and SOUND_3 both directions load the same resource, but into separate
        // players, so each direction can be started and paused on its own.
        when (viewModel.liftSound) {
            LiftSound.SOUND_1 -> {
                motorUpMp = MediaPlayer.create(requireContext(), R.raw.sound_1_motor_up)
                motorDownMp = MediaPlayer.create(requireContext(), R.raw.sound_1_motor_down)
            }

            LiftSound.SOUND_2 -> {
                motorUpMp = MediaPlayer.create(requireContext(), R.raw.sound_2_motor)
                motorDownMp = MediaPlayer.create(requireContext(), R.raw.sound_2_motor)
            }

            LiftSound.SOUND_3 -> {
                motorUpMp = MediaPlayer.create(requireContext(), R.raw.sound_3_motor)
                motorDownMp = MediaPlayer.create(requireContext(), R.raw.sound_3_motor)
            }
        }
        // Looping keeps the sound going for as long as the motor runs, until updateState pauses
        // it.
        motorUpMp.isLooping = true
        motorUpMp.setOnPreparedListener { motorUpMpPrepared = true }
        motorDownMp.isLooping = true
        motorDownMp.setOnPreparedListener { motorDownMpPrepared = true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageIv.setOnClickListener {
            // When imageUrl is null, tapping the image does nothing.
            viewModel.imageUrl?.let { Uri.parse(it) }?.let { uri ->
                ImageDialogHelper().openImageDialog(requireContext(), uri)
            }
        }

        // Hold to move: a press sends UP, and a release or cancel sends STOP. Cancel covers a
        // gesture taken over by a parent, so the motor is not left running. Returning false lets
        // the button's normal touch handling go on.
        binding.motorUpBtn.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.motorDirectionAction(MotorDirection.UP)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Reports the release as a click, as Android expects from views with custom
                    // touch handling.
                    view.performClick()
                    viewModel.motorDirectionAction(MotorDirection.STOP)
                }
            }
            false
        }
        binding.motorDownBtn.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.motorDirectionAction(MotorDirection.DOWN)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.performClick()
                    viewModel.motorDirectionAction(MotorDirection.STOP)
                }
            }
            false
        }

        // In permanent mode a single tap sends one command, and the motor keeps that direction
        // until the stop button is tapped.
        binding.motorPermanentUpBtn.setOnClickListener {
            viewModel.motorDirectionAction(MotorDirection.UP)
        }
        binding.motorPermanentDownBtn.setOnClickListener {
            viewModel.motorDirectionAction(MotorDirection.DOWN)
        }
        binding.motorPermanentStopBtn.setOnClickListener {
            viewModel.motorDirectionAction(MotorDirection.STOP)
        }

        binding.lightOffBtn.setOnClickListener {
            viewModel.setLightEnabled(false)
        }
        binding.lightOnBtn.setOnClickListener {
            viewModel.setLightEnabled(true)
        }
    }

    /**
     * With permanentMode true, the hold buttons hide and the three permanent buttons and six
     * signal icons show. With false, only the hold buttons stay visible. For example, (DOWN, true)
     * shows both down signals active and the up and stop signals inactive.
     */
    fun updateState(motorDirection: MotorDirection, permanentMode: Boolean) {
        binding.motorUpBtn.invisibleUnless(!permanentMode)
        binding.motorDownBtn.invisibleUnless(!permanentMode)
        binding.motorPermanentUpBtn.invisibleUnless(permanentMode)
        binding.motorPermanentStopBtn.invisibleUnless(permanentMode)
        binding.motorPermanentDownBtn.invisibleUnless(permanentMode)
        binding.motorUpLeftSignalIv.invisibleUnless(permanentMode)
        binding.motorUpRightSignalIv.invisibleUnless(permanentMode)
        binding.motorStopLeftSignalIv.invisibleUnless(permanentMode)
        binding.motorStopRightSignalIv.invisibleUnless(permanentMode)
        binding.motorDownLeftSignalIv.invisibleUnless(permanentMode)
        binding.motorDownRightSignalIv.invisibleUnless(permanentMode)
        // Each left/right pair uses its active drawable only when motorDirection equals that
        // pair's direction.
        binding.motorUpLeftSignalIv.setImageResource(
            if (motorDirection == MotorDirection.UP) R.drawable.ic_motor_up_active_signal else R.drawable.ic_motor_up_inactive_signal
        )
        binding.motorUpRightSignalIv.setImageResource(
            if (motorDirection == MotorDirection.UP) R.drawable.ic_motor_up_active_signal else R.drawable.ic_motor_up_inactive_signal
        )
        binding.motorStopLeftSignalIv.setImageResource(
            if (motorDirection == MotorDirection.STOP) R.drawable.ic_motor_stop_active_signal else R.drawable.ic_motor_stop_inactive_signal
        )
        binding.motorStopRightSignalIv.setImageResource(
            if (motorDirection == MotorDirection.STOP) R.drawable.ic_motor_stop_active_signal else R.drawable.ic_motor_stop_inactive_signal
        )
        binding.motorDownLeftSignalIv.setImageResource(
            if (motorDirection == MotorDirection.DOWN) R.drawable.ic_motor_down_active_signal else R.drawable.ic_motor_down_inactive_signal
        )
        binding.motorDownRightSignalIv.setImageResource(
            if (motorDirection == MotorDirection.DOWN) R.drawable.ic_motor_down_active_signal else R.drawable.ic_motor_down_inactive_signal
        )

        // Every UP state restarts the up sound from its start, even if it was already playing. Any
        // other direction pauses it, but only if it is playing.
        if (motorUpMpPrepared) {
            if (motorDirection == MotorDirection.UP) {
                motorUpMp.seekTo(0)
                motorUpMp.start()
            } else if (motorUpMp.isPlaying) {
                motorUpMp.pause()
            }
        }

        if (motorDownMpPrepared) {
            if (motorDirection == MotorDirection.DOWN) {
                motorDownMp.seekTo(0)
                motorDownMp.start()
            } else if (motorDownMp.isPlaying) {
                motorDownMp.pause()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the motor whenever the screen leaves the foreground, so movement never outlasts
        // the visible controls.
        viewModel.motorDirectionAction(MotorDirection.STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both players were created in onCreate, so the lateinit fields are set by the time they
        // are released here.
        motorUpMp.release()
        motorDownMp.release()
    }

}
