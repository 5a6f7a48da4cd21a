/*
 * Holds the signed-in user's token balance, transaction list and a loading flag as state flows for
 * the wallet screen. On creation it reads the current user once, sets the balance, then collects
 * that user's transactions, clearing the flag on each emission, a flow error, a missing user or an
 * exception. refresh re-reads only the balance; refreshIfStale calls it only after more than 30
 * seconds since the last load began.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.feature.user.wallet.data.TransactionRepository
import com.belbeno.feature.user.wallet.domain.model.TokenTransaction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * WalletViewModel — ViewModel for the Wallet screen.
 *
 * Observes token balance and transaction history.
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val transactionRepository: TransactionRepository
) : ViewModel() {

    companion object {
        private const val STALE_THRESHOLD_MS = 30_000L // 30 seconds
    }

    /**
     * Stamped when a load starts, not when it ends, so a slow or failed load still counts as
     * recent.
     */
    private var lastRefreshTime: Long = 0L

    private val _balance = MutableStateFlow(0)
    val balance: StateFlow<Int> = _balance.asStateFlow()

    private val _transactions = MutableStateFlow<List<TokenTransaction>>(emptyList())
    val transactions: StateFlow<List<TokenTransaction>> = _transactions.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        loadWalletData()
    }

    private fun loadWalletData() {
        lastRefreshTime = System.currentTimeMillis()
        viewModelScope.launch {
            try {
                val user = authRepository.getCurrentUser() ?: run {
                    _isLoading.value = false
                    return@launch
                }
                _balance.value = user.tokens

                // Each emitted list replaces the previous one until the flow ends or
                // viewModelScope is cancelled; refresh does not restart this.
                transactionRepository.getUserTransactions(user.id)
                    .catch { _isLoading.value = false }
                    .collect { txList ->
                        _transactions.value = txList
                        _isLoading.value = false
                    }
            } catch (e: Exception) {
                _isLoading.value = false
            }
        }
    }

    /**
     * Reloads the token balance of the current user.
     */
    fun refresh() {
        lastRefreshTime = System.currentTimeMillis()
        viewModelScope.launch {
            _isLoading.value = true
            // No catch, so finally clears the flag even when getCurrentUser throws.
            try {
                val user = authRepository.getCurrentUser()
                if (user != null) {
                    _balance.value = user.tokens
                }
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Refresh only if data is older than [STALE_THRESHOLD_MS].
     */
    fun refreshIfStale() {
        // Example: a refresh at 0 ms and a call at 30,000 ms gives elapsed 30,000, not greater
        // than the threshold, so nothing reloads.
        val elapsed = System.currentTimeMillis() - lastRefreshTime
        if (elapsed > STALE_THRESHOLD_MS) {
            refresh()
        }
    }
}
