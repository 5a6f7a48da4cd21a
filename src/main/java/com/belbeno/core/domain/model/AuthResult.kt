package com.belbeno.core.domain.model

/**
 * Result wrapper with success, error and loading states
 */
sealed class AuthResult<out T> {
    data class Success<T>(val data: T) : AuthResult<T>()
    /**
     * Typed as Nothing so that, through covariance, an Error fits any AuthResult<T>.
     */
    data class Error(val message: String, val exception: Throwable? = null) : AuthResult<Nothing>()
    object Loading : AuthResult<Nothing>()
}
