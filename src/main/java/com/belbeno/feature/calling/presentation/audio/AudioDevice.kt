/*
 * Enumerates four kinds of audio device: speaker, earpiece, Bluetooth and wired headset.
 */
package com.belbeno.feature.calling.presentation.audio

enum class AudioDevice {
    SPEAKER,
    EARPIECE,
    BLUETOOTH,
    WIRED_HEADSET
}
