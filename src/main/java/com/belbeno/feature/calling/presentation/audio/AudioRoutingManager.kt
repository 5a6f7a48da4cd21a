/*
 * Routes call audio between speaker, earpiece, Bluetooth headset and wired headset by setting
 * AudioManager flags, and publishes the chosen device, the offered device list and the two
 * connection flags as StateFlows. initialize() probes the current outputs, asks for a headset
 * profile proxy when the adapter is enabled, registers a broadcast receiver and then picks the
 * best route; cleanup() undoes all of this. Broadcasts, the asynchronous proxy callback and a
 * retry runnable posted to the main-thread handler all change state through selectDevice, which
 * sets the audio flags, stores the device and rebuilds the list. The isInitialized flag gates
 * these entry points, so events that arrive after cleanup are dropped.
 */
package com.belbeno.feature.calling.presentation.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manages audio output routing (speaker, earpiece, bluetooth, headphones)
 * Uses StateFlow for full reactivity to device changes
 */
class AudioRoutingManager(private val context: Context) {

    companion object {
        /**
         * Shared tag for every log line written by this class.
         */
        private const val TAG = "CallTest AudioRouting"
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set by initialize, cleared by cleanup; cleanup uses it to close the headset proxy.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Non-null only from a HEADSET onServiceConnected until onServiceDisconnected or cleanup;
     * getBluetoothDeviceName reads names from it first.
     */
    private var bluetoothHeadset: BluetoothHeadset? = null
    /**
     * Decides whether cleanup has a profile proxy to close.
     */
    private var isBluetoothProfileConnected = false
    /**
     * Set first in initialize and cleared first in cleanup; the receiver, the retry runnable and
     * the proxy callback all check it before acting.
     */
    private var isInitialized = false
    /**
     * Stops the receiver from being registered twice or unregistered when it was never registered.
     */
    private var isReceiverRegistered = false
    /**
     * The one retry runnable that may be waiting on the handler. It is kept so that a headset
     * connect, the adapter turning off or cleanup can remove it.
     */
    private var pendingBluetoothCheck: Runnable? = null

    // Reactive state
    private val _currentDevice = MutableStateFlow(AudioDevice.SPEAKER)
    /**
     * Starts as SPEAKER and goes back to SPEAKER in cleanup. Only selectDevice and cleanup write
     * it.
     */
    val currentDevice: StateFlow<AudioDevice> = _currentDevice.asStateFlow()

    private val _availableDevices = MutableStateFlow<List<EchoAudioDevice>>(emptyList())
    /**
     * Rebuilt by updateAvailableDevices after each state change; empty before initialize and after
     * cleanup.
     */
    val availableDevices: StateFlow<List<EchoAudioDevice>> = _availableDevices.asStateFlow()

    private val _isBluetoothConnected = MutableStateFlow(false)
    /**
     * Set by the receiver and the proxy callback, and set to true by
     * checkBluetoothViaAudioManager, which never sets it to false.
     */
    val isBluetoothConnected: StateFlow<Boolean> = _isBluetoothConnected.asStateFlow()

    private val _isWiredHeadsetConnected = MutableStateFlow(false)
    val isWiredHeadsetConnected: StateFlow<Boolean> = _isWiredHeadsetConnected.asStateFlow()

    /**
     * Main-looper handler that runs the Bluetooth retry checks, 500 ms apart.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Handles the four actions in the filter built by initialize and keeps the flags, the route
     * and the list in step with them.
     */
    private val audioDeviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Defensive check - don't process if already cleaned up
            if (!isInitialized) return
            
            // A null intent or missing action is ignored.
            val action = intent?.action ?: return

            when (action) {
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
                    // From API 33 the typed getParcelableExtra overload is used; older levels use
                    // the deprecated untyped one. The device is used only for logging.
                    val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    }

                    Log.d(TAG, "Bluetooth headset state: $state, device: ${device?.name}")

                    // Connect cancels any pending retry, because the connection is already known,
                    // and switches to Bluetooth. Other states such as connecting only refresh the
                    // list.
                    when (state) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            pendingBluetoothCheck?.let { handler.removeCallbacks(it) }
                            pendingBluetoothCheck = null
                            _isBluetoothConnected.value = true
                            selectDevice(AudioDevice.BLUETOOTH)
                        }
                        // A disconnect leaves the route alone unless Bluetooth was active, so an
                        // earpiece or speaker choice survives.
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            _isBluetoothConnected.value = false
                            if (_currentDevice.value == AudioDevice.BLUETOOTH) {
                                selectDevice(AudioDevice.SPEAKER)
                            }
                        }
                    }
                    updateAvailableDevices()
                }
                // SCO state changes are only logged and never change routing or flags.
                AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                    val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                    Log.d(TAG, "SCO audio state: $state")
                    when (state) {
                        AudioManager.SCO_AUDIO_STATE_CONNECTED -> Log.d(TAG, "Bluetooth SCO connected")
                        AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> Log.d(TAG, "Bluetooth SCO disconnected")
                    }
                }
                Intent.ACTION_HEADSET_PLUG -> {
                    // A "state" of 1 means plugged. Any other value, including the -1 default,
                    // counts as unplugged. hasMic is only logged.
                    val state = intent.getIntExtra("state", -1)
                    val hasMic = intent.getIntExtra("microphone", 0) == 1

                    Log.d(TAG, "Wired headset state: $state, hasMic: $hasMic")

                    _isWiredHeadsetConnected.value = state == 1
                    // Plugging in always forces the wired route, even away from an active
                    // Bluetooth route.
                    if (state == 1) {
                        selectDevice(AudioDevice.WIRED_HEADSET)
                    } else if (_currentDevice.value == AudioDevice.WIRED_HEADSET) {
                        selectDevice(AudioDevice.SPEAKER)
                    }
                    updateAvailableDevices()
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    Log.d(TAG, "Bluetooth adapter state: $state")
                    when (state) {
                        // Turning the adapter off clears the flag and any pending retry here, and
                        // falls back to speaker if Bluetooth was active.
                        BluetoothAdapter.STATE_OFF -> {
                            pendingBluetoothCheck?.let { handler.removeCallbacks(it) }
                            pendingBluetoothCheck = null
                            _isBluetoothConnected.value = false
                            if (_currentDevice.value == AudioDevice.BLUETOOTH) {
                                selectDevice(AudioDevice.SPEAKER)
                            }
                        }
                        // When the adapter comes on, the outputs are checked at once and then
                        // polled if the headset is not there yet.
                        BluetoothAdapter.STATE_ON -> {
                            Log.d(TAG, "Bluetooth ON - scheduling device check...")
                            scheduleBluetoothCheck()
                        }
                    }
                    updateAvailableDevices()
                }
            }
        }
    }

    /**
     * Cancels any earlier poll and checks once right away. On success it switches to Bluetooth
     * without conditions. Otherwise it posts a runnable that checks every 500 ms up to five times.
     * Example: a headset that appears on attempt 3 is found about 1.5 s after the call.
     */
    private fun scheduleBluetoothCheck() {
        pendingBluetoothCheck?.let { handler.removeCallbacks(it) }

        if (checkBluetoothViaAudioManager()) {
            Log.d(TAG, "Bluetooth found immediately after adapter ON")
            updateAvailableDevices()
            selectDevice(AudioDevice.BLUETOOTH)
            return
        }

        val maxAttempts = 5
        // The counter lives in this closure, so each call to scheduleBluetoothCheck starts again
        // from zero.
        var attempt = 0

        val checkRunnable = object : Runnable {
            override fun run() {
                // After cleanup, the runnable stops without posting itself again.
                if (!isInitialized) {
                    Log.d(TAG, "Bluetooth check cancelled - not initialized")
                    return
                }

                attempt++
                Log.d(TAG, "Bluetooth check attempt $attempt/$maxAttempts")

                if (checkBluetoothViaAudioManager()) {
                    Log.d(TAG, "Bluetooth found on check $attempt")
                    updateAvailableDevices()
                    // A late find only replaces speaker or earpiece, so a wired headset route is
                    // kept.
                    if (_currentDevice.value == AudioDevice.SPEAKER || _currentDevice.value == AudioDevice.EARPIECE) {
                        Log.d(TAG, "Auto-switching to reconnected Bluetooth")
                        selectDevice(AudioDevice.BLUETOOTH)
                    }
                    pendingBluetoothCheck = null
                    return
                }

                // Attempts 1 to 4 post the runnable again. A miss on attempt 5 gives up, about 2.5
                // s after scheduling.
                if (attempt < maxAttempts) {
                    handler.postDelayed(this, 500L)
                } else {
                    Log.d(TAG, "Bluetooth not found after $maxAttempts checks")
                    pendingBluetoothCheck = null
                }
            }
        }

        pendingBluetoothCheck = checkRunnable
        handler.postDelayed(checkRunnable, 500L)
    }

    /**
     * Looks for the first SCO or A2DP output. Finding one also sets the Bluetooth flag, but a miss
     * leaves the flag unchanged, so callers that need false must clear it themselves.
     */
    private fun checkBluetoothViaAudioManager(): Boolean {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val bluetoothDevice = devices.firstOrNull { device ->
            device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

        return if (bluetoothDevice != null) {
            Log.d(TAG, "Bluetooth detected via AudioManager: ${bluetoothDevice.productName}")
            _isBluetoothConnected.value = true
            true
        } else {
            false
        }
    }

    /**
     * Unlike the Bluetooth probe, this sets the wired flag both ways from the current outputs.
     */
    private fun checkWiredHeadsetState() {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val hasWiredHeadset = devices.any { device ->
            device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                    device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
        }
        _isWiredHeadsetConnected.value = hasWiredHeadset
    }

    /**
     * Priority is wired, then Bluetooth, then speaker. The earpiece is never picked automatically.
     */
    private fun autoSelectBestDevice() {
        val targetDevice = when {
            _isWiredHeadsetConnected.value -> AudioDevice.WIRED_HEADSET
            _isBluetoothConnected.value -> AudioDevice.BLUETOOTH
            else -> AudioDevice.SPEAKER
        }
        Log.d(TAG, "Auto-selecting device: $targetDevice (BT: ${_isBluetoothConnected.value}, Wired: ${_isWiredHeadsetConnected.value})")
        selectDevice(targetDevice)
    }

    /**
     * Does nothing while already initialized. Order matters: the flag is set first so callbacks
     * are accepted, Bluetooth is probed, the proxy is requested, the receiver is registered, wired
     * state is read, and only then is the list built and a route chosen.
     */
    fun initialize() {
        if (isInitialized) {
            Log.d(TAG, "Audio routing already initialized, skipping")
            return
        }
        isInitialized = true
        
        Log.d(TAG, "Initializing audio routing")

        // This early probe lets autoSelectBestDevice at the end see a Bluetooth output before the
        // asynchronous proxy callback arrives.
        checkBluetoothViaAudioManager()

        // Null on hardware without Bluetooth. In that case, or when the adapter is disabled, no
        // proxy is requested and Bluetooth state comes only from probes and broadcasts.
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothAdapter = defaultAdapter

        if (defaultAdapter == null) {
            Log.w(TAG, "Bluetooth adapter not available")
        } else if (!defaultAdapter.isEnabled) {
            Log.d(TAG, "Bluetooth is disabled")
        } else {
            Log.d(TAG, "Setting up Bluetooth profile proxy...")
            bluetoothAdapter?.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    // If cleanup ran before this callback, the proxy is closed at once and not
                    // stored.
                    if (!isInitialized) {
                        Log.d(TAG, "Bluetooth profile connected but already cleaned up, closing")
                        try {
                            defaultAdapter.closeProfileProxy(profile, proxy)
                        } catch (e: Exception) {
                            Log.w(TAG, "Error closing Bluetooth profile: ${e.message}")
                        }
                        return
                    }
                    
                    Log.d(TAG, "Bluetooth profile connected: $profile")
                    if (profile == BluetoothProfile.HEADSET) {
                        bluetoothHeadset = proxy as? BluetoothHeadset
                        isBluetoothProfileConnected = true

                        try {
                            val devices = bluetoothHeadset?.connectedDevices ?: emptyList()
                            Log.d(TAG, "Bluetooth connected devices count: ${devices.size}")

                            // If the early probe already set the flag, the route was chosen at the
                            // end of initialize and is not switched again. An empty connected list
                            // clears the flag, even when the probe had found an A2DP output.
                            val wasConnected = _isBluetoothConnected.value
                            _isBluetoothConnected.value = devices.isNotEmpty()

                            if (devices.isNotEmpty()) {
                                // Reading the name can throw without Bluetooth permission; the
                                // label falls back to "Bluetooth".
                                val deviceName = try { devices.first().name ?: "Bluetooth" } catch (_: SecurityException) { "Bluetooth" }
                                Log.d(TAG, "Bluetooth already connected: $deviceName")

                                if (!wasConnected) {
                                    Log.d(TAG, "Auto-switching to Bluetooth")
                                    selectDevice(AudioDevice.BLUETOOTH)
                                }
                            }
                        } catch (e: SecurityException) {
                            Log.w(TAG, "Bluetooth permission denied: ${e.message}")
                            if (checkBluetoothViaAudioManager()) {
                                Log.d(TAG, "Bluetooth found via AudioManager fallback, auto-switching")
                                selectDevice(AudioDevice.BLUETOOTH)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Error checking Bluetooth devices: ${e.message}")
                        }
                        // The list is rebuilt whatever the outcome above.
                        updateAvailableDevices()
                    }
                }

                override fun onServiceDisconnected(profile: Int) {
                    Log.d(TAG, "Bluetooth profile disconnected: $profile")
                    // Only the proxy references are dropped; the connection flag and the route
                    // stay as they were.
                    if (profile == BluetoothProfile.HEADSET) {
                        bluetoothHeadset = null
                        isBluetoothProfileConnected = false
                    }
                }
            }, BluetoothProfile.HEADSET)
        }

        // Register receiver only if not already registered
        if (!isReceiverRegistered) {
            // One action for each branch of audioDeviceReceiver.
            val filter = IntentFilter().apply {
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                addAction(Intent.ACTION_HEADSET_PLUG)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
            context.registerReceiver(audioDeviceReceiver, filter)
            isReceiverRegistered = true
        }

        // Wired state must be read before autoSelectBestDevice, or a plugged headset would lose to
        // Bluetooth or speaker.
        checkWiredHeadsetState()
        updateAvailableDevices()
        autoSelectBestDevice()
    }

    /**
     * Uses the first connected profile device name. If that is blank, missing or blocked by
     * permission, it uses the first Bluetooth output productName, rejecting blank text and the
     * literal "null". Otherwise it returns "Bluetooth".
     */
    private fun getBluetoothDeviceName(): String {
        try {
            bluetoothHeadset?.connectedDevices?.firstOrNull()?.name?.let { name ->
                if (!name.isNullOrBlank()) return name
            }
        } catch (e: SecurityException) {
            Log.w(TAG, "Cannot get BT name from profile: ${e.message}")
        }

        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val bluetoothDevice = devices.firstOrNull { device ->
            device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

        return bluetoothDevice?.productName?.toString()?.takeIf { !it.isNullOrBlank() && it != "null" } ?: "Bluetooth"
    }

    /**
     * Speaker and earpiece are always listed. Bluetooth and wired entries are added only while
     * their flags are true, and isActive marks the current device. Example: current BLUETOOTH with
     * only Bluetooth connected gives Speaker, Phone, then the headset name as active.
     */
    private fun updateAvailableDevices() {
        val devices = mutableListOf<EchoAudioDevice>()
        val current = _currentDevice.value

        devices.add(EchoAudioDevice(AudioDevice.SPEAKER, "Speaker", true, current == AudioDevice.SPEAKER))
        devices.add(EchoAudioDevice(AudioDevice.EARPIECE, "Phone", true, current == AudioDevice.EARPIECE))

        if (_isBluetoothConnected.value) {
            val btName = getBluetoothDeviceName()
            devices.add(EchoAudioDevice(AudioDevice.BLUETOOTH, btName, true, current == AudioDevice.BLUETOOTH))
        }

        if (_isWiredHeadsetConnected.value) {
            devices.add(EchoAudioDevice(AudioDevice.WIRED_HEADSET, "Wired Headset", true, current == AudioDevice.WIRED_HEADSET))
        }

        _availableDevices.value = devices
        Log.d(TAG, "Available devices: ${devices.map { "${it.name}(${if (it.isActive) "active" else "inactive"})" }}")
    }

    /**
     * Leaving speaker goes to wired, else Bluetooth, else earpiece, and returns false. From any
     * other route it selects speaker and returns true.
     */
    fun toggleSpeaker(): Boolean {
        return if (_currentDevice.value == AudioDevice.SPEAKER) {
            val fallback = when {
                _isWiredHeadsetConnected.value -> AudioDevice.WIRED_HEADSET
                _isBluetoothConnected.value -> AudioDevice.BLUETOOTH
                else -> AudioDevice.EARPIECE
            }
            selectDevice(fallback)
            false
        } else {
            selectDevice(AudioDevice.SPEAKER)
            true
        }
    }

    /**
     * Callers that change flags first, like the receiver, rely on this reading the updated flags.
     */
    fun selectDevice(device: AudioDevice) {
        Log.d(TAG, "Selecting device: $device")

        // Leaving an active Bluetooth route stops SCO before the new route is applied.
        if (_currentDevice.value == AudioDevice.BLUETOOTH && device != AudioDevice.BLUETOOTH) {
            try {
                audioManager.stopBluetoothSco()
                @Suppress("DEPRECATION")
                audioManager.isBluetoothScoOn = false
            } catch (e: Exception) {
                Log.w(TAG, "Error stopping Bluetooth SCO: ${e.message}")
            }
        }

        // Each branch sets the speakerphone and SCO flags. A Bluetooth or wired request that
        // cannot be met publishes SPEAKER and returns early.
        when (device) {
            AudioDevice.SPEAKER -> {
                audioManager.isSpeakerphoneOn = true
                @Suppress("DEPRECATION")
                audioManager.isBluetoothScoOn = false
            }
            AudioDevice.EARPIECE -> {
                audioManager.isSpeakerphoneOn = false
                @Suppress("DEPRECATION")
                audioManager.isBluetoothScoOn = false
            }
            AudioDevice.BLUETOOTH -> {
                if (_isBluetoothConnected.value) {
                    audioManager.isSpeakerphoneOn = false
                    @Suppress("DEPRECATION")
                    try {
                        audioManager.startBluetoothSco()
                        audioManager.isBluetoothScoOn = true
                    } catch (e: Exception) {
                        // If SCO fails to start, the route falls back to speaker and the list is
                        // refreshed before returning.
                        Log.e(TAG, "Error starting Bluetooth SCO: ${e.message}")
                        audioManager.isSpeakerphoneOn = true
                        _currentDevice.value = AudioDevice.SPEAKER
                        updateAvailableDevices()
                        return
                    }
                } else {
                    Log.w(TAG, "Bluetooth not connected, falling back to speaker")
                    audioManager.isSpeakerphoneOn = true
                    _currentDevice.value = AudioDevice.SPEAKER
                    updateAvailableDevices()
                    return
                }
            }
            AudioDevice.WIRED_HEADSET -> {
                if (_isWiredHeadsetConnected.value) {
                    audioManager.isSpeakerphoneOn = false
                    @Suppress("DEPRECATION")
                    audioManager.isBluetoothScoOn = false
                } else {
                    Log.w(TAG, "Wired headset not connected, falling back to speaker")
                    audioManager.isSpeakerphoneOn = true
                    _currentDevice.value = AudioDevice.SPEAKER
                    updateAvailableDevices()
                    return
                }
            }
        }

        // Reached only when the requested route was actually applied.
        _currentDevice.value = device
        updateAvailableDevices()
        Log.d(TAG, "Audio device switched to: $device")
    }

    /**
     * Does nothing unless initialized. The flag is cleared first so the receiver, the retry
     * runnable and a late proxy callback ignore any events that follow. After this, initialize may
     * be called again.
     */
    fun cleanup() {
        if (!isInitialized) return
        isInitialized = false
        
        Log.d(TAG, "Cleaning up audio routing")
        
        // Cancel pending checks
        pendingBluetoothCheck?.let { handler.removeCallbacks(it) }
        pendingBluetoothCheck = null
        
        // Unregister receiver safely
        if (isReceiverRegistered) {
            try { 
                // An unregister failure is logged, and the registered flag is still cleared.
                context.unregisterReceiver(audioDeviceReceiver) 
            } catch (e: Exception) {
                Log.w(TAG, "Error unregistering receiver: ${e.message}")
            }
            isReceiverRegistered = false
        }
        
        // Stop Bluetooth SCO
        try {
            // SCO is stopped whatever the current route is.
            audioManager.stopBluetoothSco()
            @Suppress("DEPRECATION")
            audioManager.isBluetoothScoOn = false
        } catch (e: Exception) {
            Log.w(TAG, "Error stopping Bluetooth SCO: ${e.message}")
        }
        
        // Close Bluetooth profile safely
        if (isBluetoothProfileConnected) {
            try {
                // Closes the proxy stored by onServiceConnected. Failures are logged, and the
                // references are cleared either way.
                bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset)
            } catch (e: Exception) {
                Log.w(TAG, "Error closing Bluetooth profile: ${e.message}")
            }
            bluetoothHeadset = null
            isBluetoothProfileConnected = false
        }
        // Dropped here; initialize looks the adapter up again.
        bluetoothAdapter = null
        
        // Reset audio state
        try {
            audioManager.isSpeakerphoneOn = false
        } catch (e: Exception) {
            Log.w(TAG, "Error resetting speaker: ${e.message}")
        }
        
        // Reset internal state
        _currentDevice.value = AudioDevice.SPEAKER
        _isBluetoothConnected.value = false
        _isWiredHeadsetConnected.value = false
        _availableDevices.value = emptyList()
    }
}
