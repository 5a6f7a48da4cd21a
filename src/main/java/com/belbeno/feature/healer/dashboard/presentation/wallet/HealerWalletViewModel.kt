/*
 * Backs the healer wallet screen by reading balances, payment details, earnings and withdrawal
 * requests from Firestore into one HealerWalletUiState flow, and by writing new withdrawal
 * requests. loadWalletData is the single path that rebuilds the whole state: it reads the profile,
 * may fall back to an approved application for payment details, then queries earnings and
 * withdrawals and works out withdrawal eligibility. It runs from init, from the snapshot listener
 * on the withdrawal collection, after a successful request, and from forceRefresh and
 * refreshIfStale. requestWithdrawal checks the amount against the last loaded state, then writes
 * the request and the profile changes in one batch. The listener registration is kept in a field
 * and removed in onCleared.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belbeno.core.domain.repository.AuthRepository
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * ViewModel for Healer Wallet screen
 */
@HiltViewModel
class HealerWalletViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val firestore: FirebaseFirestore
) : ViewModel() {

    /**
     * Single source of UI state; every method updates it with copy, so fields not named in a given
     * update keep their previous values.
     */
    private val _uiState = MutableStateFlow(HealerWalletUiState())
    val uiState: StateFlow<HealerWalletUiState> = _uiState.asStateFlow()
    
    // Real-time listener for withdrawal updates
    private var withdrawalListener: ListenerRegistration? = null
    
    // Track last refresh time to avoid unnecessary refreshes
    private var lastRefreshTime = 0L
    /**
     * Compared in refreshIfStale against lastRefreshTime, which loadWalletData sets when a load
     * starts, not when it finishes.
     */
    private val STALE_THRESHOLD = 30_000L // 30 seconds
    
    companion object {
        private const val TAG = "call test"
        /**
         * Enforced both in loadWalletData (to set canRequestWithdrawal) and again in
         * requestWithdrawal against the requested amount.
         */
        private const val MIN_WITHDRAWAL_AMOUNT = 200
        private const val MAX_WITHDRAWALS_PER_MONTH = 2
        /**
         * Whole-number percent; the fee is computed with integer division, so fractions of a rupee
         * are dropped from the fee and stay in the net amount.
         */
        private const val PLATFORM_FEE_PERCENT = 40 // 40% platform fee
        
        // Firestore collections
        private const val COLLECTION_HEALER_EARNINGS = "healer_earnings"
        /**
         * Written by requestWithdrawal and watched by setupWithdrawalListener, so a new request
         * also triggers a reload through the listener.
         */
        private const val COLLECTION_WITHDRAWALS = "withdrawal_requests"
        private const val COLLECTION_HEALER_PROFILES = "healer_profiles"
        private const val COLLECTION_HEALER_APPLICATIONS = "healer_applications"
    }
    
    /**
     * Get timestamp from document - handles both Long (System.currentTimeMillis) and Firebase Timestamp (FieldValue.serverTimestamp)
     * Named apart from the SDK's DocumentSnapshot.getTimestamp, which returns a Timestamp and would
     * be chosen over an extension of the same name.
     */
    private fun DocumentSnapshot.getTimestampMillis(field: String): Long? {
        // Long is tested before Number so millisecond values written by requestWithdrawal pass
        // through unchanged; other numeric types such as Double are truncated by toLong, and a
        // missing field or any read error gives null, so callers can chain a fallback with the
        // elvis operator.
        return try {
            when (val value = get(field)) {
                is Long -> value
                is Timestamp -> value.toDate().time
                is Number -> value.toLong()
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Both start coroutines and return at once, so the initial load and the listener setup run
     * side by side with no order between them.
     */
    init {
        loadWalletData()
        setupWithdrawalListener()
    }
    
    /**
     * Setup real-time listener for withdrawal status changes
     */
    private fun setupWithdrawalListener() {
        // The user lookup suspends, so the listener is attached some time after init; if there is
        // no current user, no listener is ever registered and withdrawalListener stays null.
        viewModelScope.launch {
            val user = authRepository.getCurrentUser() ?: return@launch
            
            // A Firestore snapshot listener also delivers the current result set once when
            // attached, so a healer who already has requests gets a second load right after the
            // one started in init.
            withdrawalListener = firestore.collection(COLLECTION_WITHDRAWALS)
                .whereEqualTo("healerId", user.id)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        android.util.Log.e(TAG, "Withdrawal listener error: ${error.message}")
                        return@addSnapshotListener
                    }
                    
                    // Log which documents changed
                    snapshot?.documentChanges?.forEach { change ->
                        val doc = change.document
                        android.util.Log.d(TAG, "Withdrawal ${doc.id} changed: status=${doc.getString("status")}, type=${change.type}")
                    }
                    
                    // Any change, including a newly added request or a status change made
                    // elsewhere, reloads the whole wallet rather than patching the list; an empty
                    // snapshot, such as when the healer has no requests, triggers nothing.
                    if (snapshot != null && !snapshot.isEmpty) {
                        android.util.Log.d(TAG, "Withdrawal snapshot changed, refreshing wallet data...")
                        loadWalletData()
                    }
                }
        }
    }
    
    /**
     * Load wallet data from Firestore
     */
    private fun loadWalletData() {
        // Each call starts its own coroutine, so two overlapping loads can both run; whichever
        // finishes last writes the final state.
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                // Set before the reads so that refreshIfStale counts from the start of this load
                // even if it is still in progress or later fails.
                lastRefreshTime = System.currentTimeMillis()
                
                val user = authRepository.getCurrentUser()
                if (user == null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "User not logged in"
                    )
                    return@launch
                }
                
                val healerId = user.id
                android.util.Log.d(TAG, "Loading wallet data for healer: $healerId")
                
                // Get healer profile for wallet info
                val profileDoc = firestore.collection(COLLECTION_HEALER_PROFILES)
                    .document(healerId)
                    .get()
                    .await()
                
                // Missing numeric fields default to 0; toInt keeps only the low 32 bits of the
                // stored Long.
                val walletBalance = (profileDoc.getLong("walletBalance") ?: 0L).toInt()
                val totalEarnings = (profileDoc.getLong("totalEarnings") ?: 0L).toInt()
                val currentMonthEarnings = (profileDoc.getLong("currentMonthEarnings") ?: 0L).toInt()
                val pendingWithdrawal = (profileDoc.getLong("pendingWithdrawal") ?: 0L).toInt()
                val withdrawalsThisMonth = (profileDoc.getLong("withdrawalsThisMonth") ?: 0L).toInt()
                
                // Get payment details from profile
                var savedPaymentMethod = profileDoc.getString("paymentMethod") ?: ""
                // These are var because the fallback below may replace them with values from the
                // healer application.
                var savedUpiId = profileDoc.getString("upiId") ?: ""
                var savedUpiHolderName = profileDoc.getString("upiHolderName") ?: ""
                var savedBankAccountNumber = profileDoc.getString("bankAccountNumber") ?: ""
                var savedBankIfscCode = profileDoc.getString("bankIfscCode") ?: ""
                var savedBankAccountHolderName = profileDoc.getString("bankAccountHolderName") ?: ""
                var savedBankName = profileDoc.getString("bankName") ?: ""
                
                // FALLBACK: If profile doesn't have payment details, check healer_applications
                if (savedUpiId.isBlank() && savedBankAccountNumber.isBlank()) {
                    android.util.Log.d(TAG, "No payment in profile, fetching from healer_applications...")
                    try {
                        // Only runs when the profile has neither a UPI id nor a bank account
                        // number; a failure here is logged and the load goes on with the empty
                        // profile values.
                        val appQuery = firestore.collection(COLLECTION_HEALER_APPLICATIONS)
                            .whereEqualTo("userId", healerId)
                            .whereEqualTo("status", "APPROVED")
                            .limit(1)
                            .get()
                            .await()
                        
                        // With limit(1), only one approved application is read; if there are
                        // several, which one is returned is not fixed by any ordering here.
                        if (!appQuery.isEmpty) {
                            val appDoc = appQuery.documents.first()
                            val appMethod = appDoc.getString("paymentMethod") ?: "UPI"
                            // Normalizes the application's method to the profile's vocabulary:
                            // "BANK_ACCOUNT" becomes "BANK", and any other value, including a
                            // missing one, becomes "UPI".
                            savedPaymentMethod = if (appMethod == "BANK_ACCOUNT") "BANK" else "UPI"
                            savedUpiId = appDoc.getString("upiId") ?: ""
                            savedUpiHolderName = appDoc.getString("upiHolderName") ?: ""
                            // Application fields have different names than the profile fields they
                            // fill, for example accountNumber maps to bankAccountNumber and
                            // branchName maps to bankName.
                            savedBankAccountNumber = appDoc.getString("accountNumber") ?: ""
                            savedBankIfscCode = appDoc.getString("ifscCode") ?: ""
                            savedBankAccountHolderName = appDoc.getString("accountHolderName") ?: ""
                            savedBankName = appDoc.getString("branchName") ?: ""
                            
                            android.util.Log.d(TAG, " Fetched payment from application: $savedPaymentMethod, UPI: $savedUpiId")
                            
                            // Save to profile for future
                            if (savedUpiId.isNotBlank() || savedBankAccountNumber.isNotBlank()) {
                                // Copies the details into the profile so later loads skip the
                                // fallback; the update task is started but not awaited, so this
                                // load goes on without waiting for it.
                                firestore.collection(COLLECTION_HEALER_PROFILES)
                                    .document(healerId)
                                    .update(mapOf(
                                        "paymentMethod" to savedPaymentMethod,
                                        "upiId" to savedUpiId,
                                        "upiHolderName" to savedUpiHolderName,
                                        "bankAccountNumber" to savedBankAccountNumber,
                                        "bankIfscCode" to savedBankIfscCode,
                                        "bankAccountHolderName" to savedBankAccountHolderName,
                                        "bankName" to savedBankName
                                    ))
                                android.util.Log.d(TAG, " Synced payment details to healer_profiles")
                            }
                        }
                    } catch (e: Exception) {
                        android.util.Log.w(TAG, "Failed to fetch payment from application: ${e.message}")
                    }
                }
                
                // Default to UPI when no payment method is set
                if (savedPaymentMethod.isBlank()) {
                    // A profile with details but no method, or an empty fallback, ends up treated
                    // as UPI, so only UPI details will count towards hasPaymentMethod in that
                    // case.
                    savedPaymentMethod = "UPI"
                }
                
                // Check if healer has payment method configured
                // A healer can withdraw if they have the CORRECT payment method for their selected type
                val hasUpiDetails = savedUpiId.isNotBlank() && savedUpiHolderName.isNotBlank()
                // Holder name and bank name are not required for the bank case; for UPI both the
                // id and the holder name must be present.
                val hasBankDetails = savedBankAccountNumber.isNotBlank() && savedBankIfscCode.isNotBlank()
                // Only the details matching the chosen method count: a healer set to "BANK" with
                // only a UPI id gets false, and any method other than "UPI" or "BANK" always gives
                // false.
                val hasPaymentMethod = when (savedPaymentMethod) {
                    "UPI" -> hasUpiDetails
                    "BANK" -> hasBankDetails
                    else -> false
                }
                
                android.util.Log.d(TAG, "Wallet: balance=$walletBalance, earnings=$totalEarnings, payment=$savedPaymentMethod, hasMethod=$hasPaymentMethod")
                
                // Get earnings transactions
                val transactionsQuery = firestore.collection(COLLECTION_HEALER_EARNINGS)
                    .whereEqualTo("healerId", healerId)
                    .orderBy("createdAt", Query.Direction.DESCENDING)
                    .limit(50)
                    .get()
                    .await()
                
                // A document that throws while being parsed is logged and dropped by mapNotNull
                // instead of failing the whole load.
                val transactions = transactionsQuery.documents.mapNotNull { doc ->
                    try {
                        EarningsTransaction(
                            id = doc.id,
                            healerId = doc.getString("healerId") ?: "",
                            amount = (doc.getLong("netEarnings") ?: doc.getLong("amount") ?: 0L).toInt(),
                            type = doc.getString("sessionType") ?: doc.getString("type") ?: "",
                            callId = doc.getString("callId"),
                            userName = doc.getString("userName"),
                            timestamp = doc.getTimestampMillis("createdAt") 
                                ?: doc.getTimestampMillis("timestamp") 
                                ?: System.currentTimeMillis(),
                            description = doc.getString("description") ?: ""
                        )
                    } catch (e: Exception) {
                        android.util.Log.e(TAG, "Error parsing transaction: ${doc.id}", e)
                        null
                    }
                }
                
                // Get withdrawal requests
                val withdrawalsQuery = firestore.collection(COLLECTION_WITHDRAWALS)
                    .whereEqualTo("healerId", healerId)
                    .orderBy("requestedAt", Query.Direction.DESCENDING)
                    .limit(20)
                    .get()
                    .await()
                
                // Up to 20 requests, newest first by requestedAt; documents that fail to parse are
                // skipped like transactions.
                val withdrawals = withdrawalsQuery.documents.mapNotNull { doc ->
                    try {
                        // The status is upper-cased first, so "approved" maps to APPROVED; a
                        // missing status or an unknown value such as "PAID" falls back to PENDING.
                        val statusStr = doc.getString("status")?.uppercase() ?: "PENDING"
                        val status = when (statusStr) {
                            "PENDING" -> WithdrawalStatus.PENDING
                            "APPROVED" -> WithdrawalStatus.APPROVED
                            "COMPLETED" -> WithdrawalStatus.COMPLETED
                            "REJECTED" -> WithdrawalStatus.REJECTED
                            else -> WithdrawalStatus.PENDING
                        }
                        android.util.Log.d(TAG, "Parsed withdrawal ${doc.id}: status=$statusStr -> $status")
                        WithdrawalRequest(
                            id = doc.id,
                            healerId = doc.getString("healerId") ?: "",
                            healerName = doc.getString("healerName") ?: "",
                            amount = (doc.getLong("amount") ?: 0L).toInt(),
                            status = status,
                            requestedAt = doc.getTimestampMillis("requestedAt") ?: System.currentTimeMillis(),
                            processedAt = doc.getTimestampMillis("processedAt"),
                            rejectionReason = doc.getString("rejectionReason"),
                            upiId = doc.getString("upiId"),
                            bankDetails = doc.getString("bankDetails")
                        )
                    } catch (e: Exception) {
                        android.util.Log.e(TAG, "Error parsing withdrawal: ${doc.id}", e)
                        null
                    }
                }
                
                // Check if withdrawal is allowed
                val canWithdraw = withdrawalsThisMonth < MAX_WITHDRAWALS_PER_MONTH && 
                                  walletBalance >= MIN_WITHDRAWAL_AMOUNT &&
                                  pendingWithdrawal == 0 &&
                                  hasPaymentMethod // Must have payment details to withdraw
                
                // Debug log withdrawal eligibility
                android.util.Log.d(TAG, "Withdrawal eligibility check:")
                android.util.Log.d(TAG, "  - withdrawalsThisMonth: $withdrawalsThisMonth (max: $MAX_WITHDRAWALS_PER_MONTH) → ${withdrawalsThisMonth < MAX_WITHDRAWALS_PER_MONTH}")
                android.util.Log.d(TAG, "  - walletBalance: $walletBalance (min: $MIN_WITHDRAWAL_AMOUNT) → ${walletBalance >= MIN_WITHDRAWAL_AMOUNT}")
                android.util.Log.d(TAG, "  - pendingWithdrawal: $pendingWithdrawal → noPending: ${pendingWithdrawal == 0}")
                android.util.Log.d(TAG, "  - hasPaymentMethod: $hasPaymentMethod")
                
                // Build detailed reason if can't withdraw
                val reason = when {
                    // canWithdraw needs all four checks to pass, and this reason reports only the
                    // first failing one in that order; for example, balance 150 with 2 withdrawals
                    // this month shows the monthly limit message, not the balance message, and
                    // null means withdrawal is allowed.
                    withdrawalsThisMonth >= MAX_WITHDRAWALS_PER_MONTH -> "Maximum withdrawals reached this month"
                    walletBalance < MIN_WITHDRAWAL_AMOUNT -> "Minimum balance required: ₹$MIN_WITHDRAWAL_AMOUNT"
                    pendingWithdrawal != 0 -> "You have a pending withdrawal of ₹$pendingWithdrawal"
                    !hasPaymentMethod -> "Please add payment details in your profile"
                    else -> null
                }
                
                android.util.Log.d(TAG, "  - canRequestWithdrawal: $canWithdraw, reason: $reason")
                
                // Replaces every wallet field together with the freshly read values and clears any
                // earlier error, so a successful load wipes a message set by requestWithdrawal.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    walletBalance = walletBalance,
                    totalEarnings = totalEarnings,
                    currentMonthEarnings = currentMonthEarnings,
                    pendingWithdrawal = pendingWithdrawal,
                    withdrawalsThisMonth = withdrawalsThisMonth,
                    transactions = transactions,
                    withdrawalHistory = withdrawals,
                    canRequestWithdrawal = canWithdraw,
                    withdrawalDisabledReason = reason,
                    // Payment details
                    savedPaymentMethod = savedPaymentMethod,
                    savedUpiId = savedUpiId,
                    savedUpiHolderName = savedUpiHolderName,
                    savedBankAccountNumber = savedBankAccountNumber,
                    savedBankIfscCode = savedBankIfscCode,
                    savedBankAccountHolderName = savedBankAccountHolderName,
                    savedBankName = savedBankName,
                    hasPaymentMethod = hasPaymentMethod,
                    error = null
                )
                
            } catch (e: Exception) {
                // Any failure in the profile, earnings or withdrawal reads lands here; the
                // previous data stays in the state and only the loading flag and error change.
                android.util.Log.e(TAG, "Error loading wallet data", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }
    
    /**
     * Request a withdrawal - sets pendingWithdrawal in healer_profiles
     * Uses the saved payment details from the current wallet state
     */
    fun requestWithdrawal(amount: Int) {
        // viewModelScope runs on the main dispatcher with immediate dispatch, so when called from
        // the main thread the checks and the flag update below run before the first suspension,
        // and a second tap sees isRequestingWithdrawal already set.
        viewModelScope.launch {
            try {
                val state = _uiState.value
                
                // Guards against a second request while one is in flight; it returns silently
                // without setting an error.
                if (state.isRequestingWithdrawal) {
                    return@launch
                }
                
                // Validate
                if (amount < MIN_WITHDRAWAL_AMOUNT) {
                    // Validation reads the last loaded state, not Firestore, so the checks are
                    // only as current as the last loadWalletData.
                    _uiState.value = state.copy(error = "Minimum withdrawal amount is ₹$MIN_WITHDRAWAL_AMOUNT")
                    return@launch
                }
                
                if (amount > state.walletBalance) {
                    _uiState.value = state.copy(error = "Insufficient balance")
                    return@launch
                }
                
                if (state.withdrawalsThisMonth >= MAX_WITHDRAWALS_PER_MONTH) {
                    _uiState.value = state.copy(error = "Maximum $MAX_WITHDRAWALS_PER_MONTH withdrawals allowed per month")
                    return@launch
                }
                
                // Uses greater than zero, while loadWalletData treats any non-zero value as
                // blocking.
                if (state.pendingWithdrawal > 0) {
                    _uiState.value = state.copy(error = "You already have a pending withdrawal request")
                    return@launch
                }
                
                if (!state.hasPaymentMethod) {
                    _uiState.value = state.copy(error = "Please add payment details in your profile first")
                    return@launch
                }
                
                // Each later exit must clear this flag again, as the null-user branch, the success
                // branch and the catch block do.
                _uiState.value = state.copy(isRequestingWithdrawal = true)
                
                // The null-user branch copies from the state read at the start, which also undoes
                // the isRequestingWithdrawal flag set just above.
                val user = authRepository.getCurrentUser()
                if (user == null) {
                    _uiState.value = state.copy(
                        isRequestingWithdrawal = false, 
                        error = "User not logged in"
                    )
                    return@launch
                }
                
                // Calculate platform fee and net amount
                val platformFee = (amount * PLATFORM_FEE_PERCENT) / 100
                // With amount 500 the fee is 200 and the net is 300; with amount 333 the fee is
                // 13320 / 100 = 133 after integer division, leaving a net of 200.
                val netAmount = amount - platformFee
                
                android.util.Log.d(TAG, "Requesting withdrawal: ₹$amount via ${state.savedPaymentMethod}")
                android.util.Log.d(TAG, "  Platform fee (${PLATFORM_FEE_PERCENT}%): ₹$platformFee")
                android.util.Log.d(TAG, "  Healer will receive: ₹$netAmount")
                
                // Create withdrawal request using the saved payment details
                val withdrawalData = hashMapOf<String, Any?>(
                    "healerId" to user.id,
                    "healerName" to user.name,
                    "amount" to netAmount, // Amount healer will receive
                    "requestedAmount" to amount, // Original amount requested
                    "platformFee" to platformFee,
                    "platformFeePercent" to PLATFORM_FEE_PERCENT,
                    "status" to "PENDING",
                    "requestedAt" to System.currentTimeMillis(),
                    "paymentMethod" to state.savedPaymentMethod
                )
                
                // Add payment details based on method
                if (state.savedPaymentMethod == "UPI") {
                    // Only the fields for the chosen method are written, so a UPI request carries
                    // no bank fields and a BANK request carries no UPI fields.
                    withdrawalData["upiId"] = state.savedUpiId
                    withdrawalData["upiHolderName"] = state.savedUpiHolderName
                } else if (state.savedPaymentMethod == "BANK") {
                    withdrawalData["bankAccountNumber"] = state.savedBankAccountNumber
                    withdrawalData["bankIfscCode"] = state.savedBankIfscCode
                    withdrawalData["bankAccountHolderName"] = state.savedBankAccountHolderName
                    withdrawalData["bankName"] = state.savedBankName
                }
                
                val docRef = firestore.collection(COLLECTION_WITHDRAWALS).document()
                // The batch commits the new request and the profile update together: the wallet
                // drops by the gross amount, pendingWithdrawal is set to the gross amount, not the
                // net one written to the request, and the monthly count goes up by one.
                val profileRef = firestore.collection(COLLECTION_HEALER_PROFILES).document(user.id)
                
                // Create the request and update healer profile together:
                // subtract from wallet, set pending, increment count
                firestore.batch()
                    .set(docRef, withdrawalData)
                    .update(
                        profileRef,
                        mapOf(
                            "walletBalance" to FieldValue.increment(-amount.toLong()),
                            "pendingWithdrawal" to amount,  // SET not increment (replace)
                            "withdrawalsThisMonth" to FieldValue.increment(1L)
                        )
                    )
                    .commit()
                    .await()
                // Only reached after the commit has completed; a failed commit throws into the
                // catch block.
                android.util.Log.d(TAG, "Created withdrawal request: ${docRef.id}")
                
                android.util.Log.d(TAG, "Deducted ₹$amount from wallet, set pendingWithdrawal=$amount")
                
                // Built from the state read at the start, so any change made to the state
                // meanwhile is replaced; the reload that follows then brings in the new balance
                // and history.
                _uiState.value = state.copy(
                    isRequestingWithdrawal = false,
                    showWithdrawalSuccess = true,
                    error = null
                )
                
                // Reload data to reflect changes
                loadWalletData()
                
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Error requesting withdrawal", e)
                // Copies the current state instead of the starting one, so data loaded meanwhile
                // is kept and only the flag and error change.
                _uiState.value = _uiState.value.copy(
                    isRequestingWithdrawal = false,
                    error = "Failed to request withdrawal: ${e.message}"
                )
            }
        }
    }
    
    /**
     * Clear error message
     */
    fun clearError() {
        // Clears both validation messages and load errors, since they share the one error field.
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * Dismiss withdrawal success message
     */
    fun dismissWithdrawalSuccess() {
        // Resets only the success flag that requestWithdrawal sets; the UI decides when to call
        // it.
        _uiState.value = _uiState.value.copy(showWithdrawalSuccess = false)
    }
    
    /**
     * Get remaining withdrawals for this month
     */
    fun getRemainingWithdrawals(): Int {
        // Based on the last loaded count, so a count above the maximum gives a negative value, for
        // example 2 - 3 = -1.
        return MAX_WITHDRAWALS_PER_MONTH - _uiState.value.withdrawalsThisMonth
    }
    
    /**
     * Calculate withdrawal breakdown with platform fee
     */
    fun calculateWithdrawalBreakdown(amount: Int): WithdrawalBreakdown {
        // Same formula as requestWithdrawal, so the preview matches what gets written; for example
        // 1000 gives a fee of 400 and a net of 600.
        val platformFee = (amount * PLATFORM_FEE_PERCENT) / 100
        val netAmount = amount - platformFee
        return WithdrawalBreakdown(
            requestedAmount = amount,
            platformFeePercent = PLATFORM_FEE_PERCENT,
            platformFee = platformFee,
            netAmount = netAmount
        )
    }
    
    /**
     * Force refresh wallet data
     */
    fun forceRefresh() {
        // Starts a load even if one is already running, with no staleness check.
        loadWalletData()
    }
    
    /**
     * Refresh wallet data if stale (older than 30 seconds)
     */
    fun refreshIfStale() {
        // For example, a load started at time t is not repeated by a call at t + 20000 ms, but is
        // repeated by a call at t + 31000 ms.
        if (System.currentTimeMillis() - lastRefreshTime > STALE_THRESHOLD) {
            loadWalletData()
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        // Stops the snapshot listener so it no longer starts loads after the ViewModel is gone;
        // the safe call covers the case where no listener was registered.
        withdrawalListener?.remove()
    }
}
