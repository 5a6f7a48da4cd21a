/*
 * Shows a centered progress spinner while it observes the view model's auth state, and turns each
 * settled state into one navigation callback. The state flow is collected as Compose state, and
 * the effect below reacts to each new value. The blocked and invalid-session callbacks default to
 * doing nothing, so a caller that leaves them out stays on the spinner for those states.
 */
package com.belbeno.feature.auth.presentation.authcheck

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.belbeno.core.ui.theme.bottomNavSelected

@Composable
fun AuthCheckScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToHealerDashboard: () -> Unit,
    onNavigateToProfileSetup: (uid: String, phoneNumber: String) -> Unit,
    onNavigateToBlocked: (reason: String?) -> Unit = {},
    onNavigateToSessionInvalid: () -> Unit = {},
    viewModel: AuthCheckViewModel = hiltViewModel(),
) {
    val state by viewModel.authState.collectAsState()

    // The effect is keyed on the state value, so it restarts only when the state changes by
    // equality, not on every recomposition. Equal ProfileIncomplete data-class values do not
    // navigate twice.
    LaunchedEffect(state) {
        when (val s = state) {
            is AuthCheckState.Authenticated -> onNavigateToHome()
            is AuthCheckState.AuthenticatedHealer -> onNavigateToHealerDashboard()
            is AuthCheckState.ProfileIncomplete -> onNavigateToProfileSetup(s.uid, s.phoneNumber)
            is AuthCheckState.Blocked -> onNavigateToBlocked(s.reason)
            AuthCheckState.SessionInvalid -> onNavigateToSessionInvalid()
            AuthCheckState.Unauthenticated -> onNavigateToLogin()
            // Loading has no destination, so the spinner stays on screen until another state
            // arrives.
            AuthCheckState.Loading -> Unit
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = bottomNavSelected)
    }
}
