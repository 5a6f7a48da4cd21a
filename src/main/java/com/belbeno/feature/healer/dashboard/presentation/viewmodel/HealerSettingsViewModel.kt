/*
 * Holds the state of the healer settings screen in one state flow: a rate and an on/off flag for
 * each of video, audio and chat, plus loading, saving, saved and error flags. Creating the view
 * model starts a load from the signed-in user's healer profile. The two save methods write through
 * the repository and copy the submitted values into state only after the writes report success.
 * Each failure path clears its busy flag and sets an error message, and clearStatusFlags resets
 * the saved and error fields after the screen has shown them. Each call runs in its own coroutine
 * in the view model scope, so calls that overlap can finish in any order.
 */
package com.belbeno.feature.healer.dashboard.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.model.AvailabilitySettings
import com.belbeno.core.domain.model.ConnectionPricing
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HealerSettingsViewModel @Inject constructor(
    private val healerRepository: HealerApplicationRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Only this class writes the state. Every change goes through update with copy, so each step
     * keeps the fields it does not name.
     */
    private val _uiState = MutableStateFlow(HealerSettingsUiState())
    val uiState: StateFlow<HealerSettingsUiState> = _uiState.asStateFlow()

    /**
     * The load starts as soon as the view model is built, so the first state the screen collects
     * may already have isLoading set.
     */
    init {
        loadHealerSettings()
    }

    private fun loadHealerSettings() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            
            // With no signed-in user, the load ends here with an error and the repository is never
            // called.
            val currentUser = authRepository.getCurrentUser()
            if (currentUser == null) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "User not logged in") }
                return@launch
            }

            // Two outcomes are kept apart here. A successful result holding a null profile gives
            // "Healer profile not found", while a failed result gives the exception's message, or
            // "Failed to load settings" if that message is null.
            healerRepository.getHealerProfile(currentUser.id)
                .onSuccess { healerProfile ->
                    if (healerProfile != null) {
                        // Load pricing settings
                        val pricing = healerProfile.pricing
                        val availability = healerProfile.availability
                        
                        // One update replaces the default rates and flags together and clears any
                        // earlier error, so the screen never shows values mixed from the defaults
                        // and the profile.
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                // Pricing settings
                                videoChatRate = pricing.videoChatRate,
                                audioCallRate = pricing.audioCallRate,
                                chatRate = pricing.chatRate,
                                // Availability settings
                                videoCallEnabled = availability.videoCallEnabled,
                                audioCallEnabled = availability.audioCallEnabled,
                                chatEnabled = availability.chatEnabled,
                                errorMessage = null
                            )
                        }
                        Log.d("HealerSettings", "Loaded settings: pricing=$pricing, availability=$availability")
                    } else {
                        _uiState.update { 
                            it.copy(isLoading = false, errorMessage = "Healer profile not found") 
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update { 
                        it.copy(
                            isLoading = false, 
                            errorMessage = error.message ?: "Failed to load settings"
                        ) 
                    }
                    Log.e("HealerSettings", "Error loading settings", error)
                }
        }
    }

    /**
     * Leaves isSaving and the loaded values untouched and only acknowledges the last result.
     */
    fun clearStatusFlags() {
        _uiState.update {
            it.copy(
                isSaved = false,
                errorMessage = null
            )
        }
    }

    fun updateAvailabilitySettings(
        videoCallEnabled: Boolean,
        audioCallEnabled: Boolean,
        chatEnabled: Boolean
    ) {
        viewModelScope.launch {
            // The saved flag and the error are cleared before the write starts, so a result from
            // an earlier save is not shown while this one runs.
            _uiState.update { it.copy(isSaving = true, isSaved = false, errorMessage = null) }
            
            val currentUser = authRepository.getCurrentUser()
            if (currentUser == null) {
                _uiState.update { it.copy(isSaving = false, errorMessage = "User not logged in") }
                return@launch
            }

            val availabilitySettings = AvailabilitySettings(
                videoCallEnabled = videoCallEnabled,
                audioCallEnabled = audioCallEnabled,
                chatEnabled = chatEnabled
            )

            healerRepository.updateHealerAvailability(
                currentUser.id,
                availabilitySettings
            ).onSuccess {
                // The flags enter state only on success. On failure the state keeps the flags it
                // had before, and only the error message changes.
                _uiState.update { 
                    it.copy(
                        isSaving = false,
                        videoCallEnabled = videoCallEnabled,
                        audioCallEnabled = audioCallEnabled,
                        chatEnabled = chatEnabled,
                        isSaved = true,
                        errorMessage = null
                    )
                }
                Log.d("HealerSettings", "Availability settings saved: $availabilitySettings")
            }.onFailure { error ->
                _uiState.update { 
                    it.copy(
                        isSaving = false, 
                        errorMessage = error.message ?: "Failed to update availability"
                    )
                }
            }
        }
    }
    
    fun updateSettings(
        videoChatRate: Int,
        audioCallRate: Int,
        chatRate: Int,
        videoCallEnabled: Boolean,
        audioCallEnabled: Boolean,
        chatEnabled: Boolean
    ) {
        viewModelScope.launch {
            // Same reset as in updateAvailabilitySettings. Pricing and availability are written as
            // two separate repository calls, in that order.
            _uiState.update { it.copy(isSaving = true, isSaved = false, errorMessage = null) }
            
            val currentUser = authRepository.getCurrentUser()
            if (currentUser == null) {
                _uiState.update { it.copy(isSaving = false, errorMessage = "User not logged in") }
                return@launch
            }

            // Update pricing
            val connectionPricing = ConnectionPricing(
                videoChatRate = videoChatRate,
                audioCallRate = audioCallRate,
                chatRate = chatRate
            )
            
            // Pricing is written first. For example, if updateSettings(50, 30, 10, true, false,
            // true) fails here, the method returns before the availability call, and state keeps
            // the earlier rates and flags along with the error.
            val pricingUpdateResult = healerRepository.updateHealerPricing(
                currentUser.id,
                connectionPricing
            )
            
            if (pricingUpdateResult.isFailure) {
                _uiState.update { 
                    it.copy(
                        isSaving = false, 
                        errorMessage = pricingUpdateResult.exceptionOrNull()?.message ?: "Failed to update pricing"
                    )
                }
                return@launch
            }
            
            // Update availability
            val availabilitySettings = AvailabilitySettings(
                videoCallEnabled = videoCallEnabled,
                audioCallEnabled = audioCallEnabled,
                chatEnabled = chatEnabled
            )
            
            val availabilityUpdateResult = healerRepository.updateHealerAvailability(
                currentUser.id,
                availabilitySettings
            )
            
            // Reaching this branch means the pricing write already succeeded. The state still
            // holds the old rates, because state is only copied at the end.
            if (availabilityUpdateResult.isFailure) {
                _uiState.update { 
                    it.copy(
                        isSaving = false, 
                        errorMessage = availabilityUpdateResult.exceptionOrNull()?.message ?: "Failed to update availability"
                    )
                }
                return@launch
            }
            
            // Both updates succeeded
            _uiState.update { 
                // This point is reached only when both writes succeed. All six submitted values
                // replace the state at once, and isSaved tells the screen to confirm the save.
                it.copy(
                    isSaving = false,
                    videoChatRate = videoChatRate,
                    audioCallRate = audioCallRate,
                    chatRate = chatRate,
                    videoCallEnabled = videoCallEnabled,
                    audioCallEnabled = audioCallEnabled,
                    chatEnabled = chatEnabled,
                    isSaved = true,
                    errorMessage = null
                )
            }
            // The log line runs only after the state update that marks the save as done.
            Log.d("HealerSettings", "Settings saved: pricing=$connectionPricing, availability=$availabilitySettings")
        }
    }
}
