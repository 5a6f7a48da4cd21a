package com.belbeno.feature.calling.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Registers every calling destination in the given graph: user ringing, healer incoming, the
 * legacy in-graph audio and video call screens (calls normally run in CallActivity), active chat,
 * session history and connect again. All arguments are path segments.
 */
fun callingNavigation(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController
) {
    // User ringing; callId "new", "pending" or empty creates the call
    navGraphBuilder.composable(
        route = "user_ringing/{callId}/{healerId}/{callType}",
        arguments = listOf(
            navArgument("callId") { type = NavType.StringType },
            navArgument("healerId") { type = NavType.StringType },
            navArgument("callType") { type = NavType.StringType }
        )
    ) { backStackEntry ->
        CallingNavigationContent(navController, backStackEntry)
    }

    // Healer incoming call: accept / reject
    navGraphBuilder.composable(
        route = "healer_incoming/{callId}/{userId}/{callType}",
        arguments = listOf(
            navArgument("callId") { type = NavType.StringType },
            navArgument("userId") { type = NavType.StringType },
            navArgument("callType") { type = NavType.StringType }
        )
    ) { backStackEntry ->
        HealerIncomingCallContent(navController).invoke(this, backStackEntry)
    }

    // Legacy active audio call (CallingNavigator.navigateToActiveAudioCall)
    navGraphBuilder.composable(
        route = "active_audio_call/{callId}",
        arguments = listOf(navArgument("callId") { type = NavType.StringType })
    ) { backStackEntry ->
        CallingRouteContent(navController, backStackEntry)
    }

    // Legacy active video call (CallingNavigator.navigateToActiveVideoCall)
    navGraphBuilder.composable(
        route = "active_video_call/{callId}",
        arguments = listOf(navArgument("callId") { type = NavType.StringType })
    ) { backStackEntry ->
        CallingNavigationScreen(navController).invoke(this, backStackEntry)
    }

    // Active chat session
    navGraphBuilder.composable(
        route = "active_chat/{callId}/{userId}/{healerId}",
        arguments = listOf(
            navArgument("callId") { type = NavType.StringType },
            navArgument("userId") { type = NavType.StringType },
            navArgument("healerId") { type = NavType.StringType }
        )
    ) { backStackEntry ->
        CallingNavigationEntryContent(navController).invoke(this, backStackEntry)
    }

    // Session history: session_history/{userId}/{isHealer}
    navGraphBuilder.sessionHistoryRoute(navController)

    // Connect again after a call; name and photo are URL-encoded, a missing photo is "null"
    navGraphBuilder.composable(
        route = "connect_again/{healerId}/{healerName}/{healerPhoto}",
        arguments = listOf(
            navArgument("healerId") { type = NavType.StringType },
            navArgument("healerName") { type = NavType.StringType },
            // Navigation reads the "null" segment as null, so the argument must allow it
            navArgument("healerPhoto") { type = NavType.StringType; nullable = true }
        ),
        content = connectAgainRoute(navController)
    )
}

/**
 * The same registration called inside a graph builder block, where the graph is the receiver.
 */
@JvmName("callingNavigationInGraph")
fun NavGraphBuilder.callingNavigation(navController: NavHostController) =
    callingNavigation(this, navController)
