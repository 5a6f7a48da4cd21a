/*
 * Pairs an AudioDevice kind with a name and two flags, connected and active; as a data class,
 * instances compare by value.
 */
package com.belbeno.feature.calling.presentation.audio

data class EchoAudioDevice(
    val device: AudioDevice,
    val name: String,
    val isConnected: Boolean,
    val isActive: Boolean
)
