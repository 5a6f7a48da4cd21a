/*
 * Each function is a thin composable entry point that forwards its arguments to a builder and runs
 * the result. Most are extensions on AnimatedContentScope and pass that scope and the back stack
 * entry to the built function. HomeRoute and AboutRoute instead construct a content object and
 * call its Content() method, and they need no entry. Only HomeRoute, HistoryRoute and ProfileRoute
 * receive the outer padding.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope

// Destinations of the user's NavHost (UserHomeNavHostContent). Each one hands over to the content
// class that holds its body.

@Composable
internal fun HomeRoute(
    scope: CoroutineScope,
    drawerState: DrawerState,
    padding: PaddingValues,
    navController: NavHostController
) = HomeRouteContent(scope, drawerState, padding, navController).Content()

/**
 * The animated scope and the back stack entry reach the built function unchanged. Any
 * per-destination argument handling happens inside that function.
 */
@Composable
internal fun AnimatedContentScope.HealerDetailsRoute(navController: NavHostController, entry: NavBackStackEntry) =
    UserHomeScreenLambda2(navController)(this, entry)

/**
 * This has the same shape as the other scoped routes: only the navController is captured when the
 * builder is constructed.
 */
@Composable
internal fun AnimatedContentScope.ConnectRoute(navController: NavHostController, entry: NavBackStackEntry) =
    ConnectRouteContent(navController)(this, entry)

@Composable
internal fun AnimatedContentScope.AllReviewsRoute(navController: NavHostController, entry: NavBackStackEntry) =
    AllReviewsRouteContent(navController)(this, entry)

@Composable
internal fun AnimatedContentScope.HistoryRoute(
    padding: PaddingValues,
    navController: NavHostController,
    entry: NavBackStackEntry
) = UserHomeScreenLambda5(padding, navController)(this, entry)

/**
 * ProfileRoute is the only route given FirebaseAuth and the logout callback, and both are captured
 * by its builder along with the padding.
 */
@Composable
internal fun AnimatedContentScope.ProfileRoute(
    padding: PaddingValues,
    navController: NavHostController,
    firebaseAuth: FirebaseAuth,
    onLogout: () -> Unit,
    entry: NavBackStackEntry
) = UserHomeScreenLambda6(padding, navController, firebaseAuth, onLogout)(this, entry)

@Composable
internal fun AnimatedContentScope.WalletRoute(navController: NavHostController, entry: NavBackStackEntry) =
    UserHomeScreenLambda7(navController)(this, entry)

/**
 * AboutRoute forwards neither scope nor entry, so its content cannot read route arguments from the
 * back stack.
 */
@Composable
internal fun AboutRoute(navController: NavHostController) = AboutRouteContent(navController).Content()

@Composable
internal fun AnimatedContentScope.ContactRoute(navController: NavHostController, entry: NavBackStackEntry) =
    UserHomeScreenLambda11(navController)(this, entry)

@Composable
internal fun AnimatedContentScope.TermsRoute(navController: NavHostController, entry: NavBackStackEntry) =
    UserHomeScreenLambda12(navController)(this, entry)

@Composable
internal fun AnimatedContentScope.PrivacyRoute(navController: NavHostController, entry: NavBackStackEntry) =
    UserHomeScreenLambda13(navController)(this, entry)

/**
 * The refund page is reached through this route, with only the navController captured.
 */
@Composable
internal fun AnimatedContentScope.RefundPolicyRoute(navController: NavHostController, entry: NavBackStackEntry) =
    UserHomeScreenLambda14(navController)(this, entry)

@Composable
internal fun AnimatedContentScope.BecomeListenerRoute(navController: NavHostController, entry: NavBackStackEntry) =
    UserHomeScreenLambda15(navController)(this, entry)
