package com.belbeno.feature.calling.presentation.pip

/**
 * PiP action and call control types
 */
object PipActions {
    /**
     * Broadcast action; EXTRA_CONTROL_TYPE carries one CONTROL_ value.
     */
    const val ACTION_PIP_CONTROL = "com.belbeno.pip.CONTROL"
    const val EXTRA_CONTROL_TYPE = "control_type"

    // Control types
    const val CONTROL_TOGGLE_CAMERA = "toggle_camera"
    const val CONTROL_TOGGLE_MIC = "toggle_mic"
    /**
     * Also sent directly by CallActivity on dismissal or finish.
     */
    const val CONTROL_END_CALL = "end_call"
}
