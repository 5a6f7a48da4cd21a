package com.belbeno.feature.calling.domain.model

import android.util.Log
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *  Call Timer
 * 
 * KEY BEHAVIOR:
 * - First minute deduction: IMMEDIATELY when timer starts (00:00)
 * - Regular per-minute deduction: After each 60-second interval
 * - Updates elapsed time every second
 * - Handles insufficient balance automatically
 * - Low balance warning when about 2 minutes or fewer remain
 * - Ends the call after 30 minutes
 */
class CallTimer(
    private val scope: CoroutineScope,
    private val tokenCostPerMinute: Int,
    private val currentBalance: Int,
    private val onMinuteComplete: suspend (minuteNumber: Int, tokensDeducted: Int) -> Unit,
    private val onLowBalance: suspend (balance: Int) -> Unit,
    private val onInsufficientBalance: suspend () -> Unit,
    private val onMaxDurationReached: suspend () -> Unit // 30-minute limit callback
) {
    //  ONLY track NUMBERS - NO Duration objects
    private val _elapsedSeconds = MutableStateFlow(0)
    val elapsedSeconds: StateFlow<Int> = _elapsedSeconds.asStateFlow()
    
    private val _currentMinute = MutableStateFlow(0)
    val currentMinute: StateFlow<Int> = _currentMinute.asStateFlow()
    
    private val _tokensDeducted = MutableStateFlow(0)
    val tokensDeducted: StateFlow<Int> = _tokensDeducted.asStateFlow()
    
    //  Store balance as NUMBER only
    private var _currentBalanceTracking = currentBalance
    
    private var isRunning = false
    private var timerJob: Job? = null
    private var startTimeMillis = 0L
    
    //  Classify a balance by the number of minutes it covers
    fun checkBalance(currentBalance: Int): BalanceStatus {
        // A non-positive cost counts as a free call and also avoids dividing by zero.
        if (tokenCostPerMinute <= 0) {
            return BalanceStatus.Sufficient(Int.MAX_VALUE, currentBalance)
        }
        
        // Integer division rounds down: a balance of 250 at 100 per minute covers 2 minutes.
        val remainingMinutes = currentBalance / tokenCostPerMinute
        
        return when {
            // This is checked before Low, so a balance below one minute's cost reports
            // Insufficient, not Low with 0 minutes.
            currentBalance < tokenCostPerMinute -> BalanceStatus.Insufficient(currentBalance)
            remainingMinutes < LOW_BALANCE_THRESHOLD_MINUTES -> BalanceStatus.Low(remainingMinutes, currentBalance)
            else -> BalanceStatus.Sufficient(remainingMinutes, currentBalance)
        }
    }
    
    //  Get formatted time string (MM:SS)
    fun getFormattedTime(): String {
        val secs = _elapsedSeconds.value
        // Minutes are not capped at 59, so 1800 s shows as 30:00.
        val mins = secs / SECONDS_PER_MINUTE
        val remainingSecs = secs % SECONDS_PER_MINUTE
        return "%02d:%02d".format(Locale.ROOT, mins, remainingSecs)
    }
    
    //  Get formatted time with hours (HH:MM:SS)
    fun getFormattedTimeWithHours(): String {
        val secs = _elapsedSeconds.value
        val hours = secs / 3600
        val minutes = (secs % 3600) / 60
        val seconds = secs % 60
        
        // Hours appear only from 3600 s upward.
        return if (hours > 0) {
            "%02d:%02d:%02d".format(Locale.ROOT, hours, minutes, seconds)
        } else {
            "%02d:%02d".format(Locale.ROOT, minutes, seconds)
        }
    }
    
    fun pause() {
        Log.d(TAG, "Pausing timer at ${_elapsedSeconds.value}s")
        isRunning = false
        // Counters are kept so that stop can still report what was charged.
        timerJob?.cancel()
        timerJob = null
    }
    
    fun reset() {
        // The final result from stop is discarded here.
        stop()
        _elapsedSeconds.value = 0
        _currentMinute.value = 0
        _tokensDeducted.value = 0
        Log.d(TAG, "Timer reset")
    }
    
    fun resume() {
        if (isRunning) {
            Log.w(TAG, "Timer already running")
            return
        }
        
        Log.d(TAG, "Resuming timer from ${_elapsedSeconds.value}s")
        
        //  Adjust start time to account for already elapsed seconds - NO Duration!
        startTimeMillis = System.currentTimeMillis() - (_elapsedSeconds.value * 1000L)
        // Going through start applies the same balance check and charges minute 1 again.
        start()
    }
    
    /**
     * Start timer (first minute deducted IMMEDIATELY)
     */
    fun start() {
        if (isRunning) {
            Log.w(TAG, "Timer already running")
            return
        }
        
        Log.d(TAG, " Starting timer (cost: $tokenCostPerMinute tokens/min, balance: $_currentBalanceTracking)")
        
        // Check initial balance
        if (tokenCostPerMinute > 0 && _currentBalanceTracking < tokenCostPerMinute) {
            Log.e(TAG, " Cannot start timer - insufficient balance: $_currentBalanceTracking < $tokenCostPerMinute")
            // start is not suspending, so the callback runs on the scope. isRunning stays false,
            // so start may be tried again.
            scope.launch { onInsufficientBalance() }
            return
        }
        
        isRunning = true
        startTimeMillis = System.currentTimeMillis()
        
        //  IMMEDIATELY deduct first minute
        _currentMinute.value = 1
        _tokensDeducted.value = tokenCostPerMinute
        Log.d(TAG, " Minute 1 started - IMMEDIATE deduction of $tokenCostPerMinute tokens")
        
        //  Start ticker for timer updates AND minute completion
        timerJob = scope.launch {
            // Notify first minute was deducted
            onMinuteComplete(1, tokenCostPerMinute)
            
            while (isActive && isRunning) {
                delay(TICK_INTERVAL_MS) // Every 1 second
                
                val currentMillis = System.currentTimeMillis()
                val elapsedMs = currentMillis - startTimeMillis
                // Elapsed time comes from the wall clock, not from counting ticks, so delay drift
                // does not accumulate. Whole seconds are truncated: 1999 ms gives 1.
                val elapsedSecs = (elapsedMs / 1000).toInt()
                
                _elapsedSeconds.value = elapsedSecs
                
                //  MAX DURATION LIMIT: 30 minutes = 1800 seconds
                val maxDurationSeconds = 1800
                // This runs before the minute check, so at 1800 s minute 31 is never charged.
                if (elapsedSecs >= maxDurationSeconds) {
                    Log.w(TAG, " MAX DURATION REACHED (30 min) - ending call")
                    isRunning = false
                    onMaxDurationReached()
                    break
                }
                
                // Check if a new minute has started
                val newMinute = (elapsedSecs / SECONDS_PER_MINUTE) + 1
                if (newMinute > _currentMinute.value) {
                    //  CRITICAL: Check balance BEFORE deducting
                    if (tokenCostPerMinute > 0 && _currentBalanceTracking < tokenCostPerMinute) {
                        Log.e(TAG, " INSUFFICIENT BALANCE for minute $newMinute: $_currentBalanceTracking < $tokenCostPerMinute")
                        isRunning = false
                        onInsufficientBalance()
                        break
                    }
                    
                    // Minute completed, deduct tokens
                    _currentMinute.value = newMinute
                    // The total is cumulative, not incremented, so it stays right even if a minute
                    // boundary is skipped. At 5 tokens per minute, minute 3 gives 15.
                    _tokensDeducted.value = tokenCostPerMinute * newMinute
                    
                    Log.d(TAG, " Minute $newMinute completed - Deducting $tokenCostPerMinute tokens (total: ${_tokensDeducted.value})")
                    
                    // Notify minute completed
                    onMinuteComplete(newMinute, tokenCostPerMinute)
                    
                    // Low balance warning when about 2 minutes or fewer remain (free calls skip it)
                    if (tokenCostPerMinute > 0) {
                        val remainingMinutes = _currentBalanceTracking / tokenCostPerMinute
                        // This can fire on every new minute while one or two minutes remain. That
                        // threshold differs from checkBalance, which reports Low only below 2.
                        if (remainingMinutes <= 2 && remainingMinutes > 0) {
                            Log.w(TAG, " LOW BALANCE WARNING: ~$remainingMinutes minutes remaining")
                            onLowBalance(_currentBalanceTracking)
                        }
                    }

                }
            }
        }
    }
    
    fun stop(): CallTimerResult {
        Log.d(TAG, "Stopping timer")
        isRunning = false
        timerJob?.cancel()
        timerJob = null
        
        //  Return NUMBERS, not Durations
        val duration = _elapsedSeconds.value
        // This is the number of minutes charged, counting the current partial one: 61 s gives 2.
        val minutesDeducted = _currentMinute.value
        val totalTokens = _tokensDeducted.value
        
        Log.d(TAG, "Final stats: ${duration}s = $minutesDeducted minutes = $totalTokens tokens")
        
        return CallTimerResult(
            durationSeconds = duration,
            durationMinutes = minutesDeducted,
            tokensDeducted = totalTokens
        )
    }
    
    //  Public method to update balance from external source
    fun updateBalance(newBalance: Int) {
        // The timer never subtracts its own charges from this value, so callers must push the
        // post-deduction balance here or every balance check keeps seeing the starting amount.
        _currentBalanceTracking = newBalance
    }
    
    companion object {
        private const val TAG = "CallTest"
        private const val TICK_INTERVAL_MS = 1000L
        private const val SECONDS_PER_MINUTE = 60
        private const val LOW_BALANCE_THRESHOLD_MINUTES = 2
    }
}
