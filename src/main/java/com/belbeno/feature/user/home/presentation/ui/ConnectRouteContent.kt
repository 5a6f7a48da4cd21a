/*
 * Turns a nav back stack entry into the connect screen, reading the healer id from the entry's
 * arguments and wiring the screen's callbacks to navigation. Back pops the stack, wallet opens the
 * "wallet" route, and audio, video and chat each call CallingNavigator.navigateToUserRinging with
 * "pending" and the matching ConnectionType.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.presentation.navigation.CallingNavigator

/**
 * Connect flow screen — AnimatedContent wrapper for [ConnectScreen].
 *
 * Calling navigation is handled by [CallingNavigator]: each connection type
 * navigates to userRinging with a "pending" session for the healer.
 */
class ConnectRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing bundle or argument gives an empty id, which still reaches the screen and every
        // call action.
        val healerId = entry.arguments?.getString("healerId").orEmpty()

        // The three call lambdas differ only in ConnectionType and share the healerId read above.
        ConnectScreen(
            healerId = healerId,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToWallet = { navController.navigate("wallet") },
            onAudioCallClick = {
                CallingNavigator.navigateToUserRinging(navController, "pending", healerId, ConnectionType.AUDIO)
            },
            onVideoCallClick = {
                CallingNavigator.navigateToUserRinging(navController, "pending", healerId, ConnectionType.VIDEO)
            },
            onChatClick = {
                CallingNavigator.navigateToUserRinging(navController, "pending", healerId, ConnectionType.CHAT)
            },
        )
    }
}
