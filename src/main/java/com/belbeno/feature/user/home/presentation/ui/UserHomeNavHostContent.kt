/*
 * Builds the navigation graph for the signed-in user area, mapping each route string to the
 * composable that renders it. The caller creates this holder with its shared controller, drawer
 * state, coroutine scope, auth instance and logout callback. It then invokes the holder with the
 * scaffold padding. Every destination gets the same controller, so screens move between each other
 * by navigating to these route strings or by popping the back stack. After the fixed routes, the
 * calling feature adds its own destinations to the same graph builder.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.belbeno.feature.calling.presentation.navigation.callingNavigation
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope

class UserHomeNavHostContent(
    private val navController: NavHostController,
    private val modifier: Modifier,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val firebaseAuth: FirebaseAuth,
    private val onLogout: () -> Unit
) {
    /**
     * The padding is passed only to the home, history and profile routes; the other screens
     * receive none.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Starts on "home" when the graph is first built. The caller's modifier is extended
            // with fillMaxSize rather than replaced.
            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = modifier.fillMaxSize()
            ) {
                composable("home") {
                    // Only the home route receives the coroutine scope and the drawer state.
                    HomeRoute(
                        scope = scope,
                        drawerState = drawerState,
                        padding = padding,
                        navController = navController
                    )
                }

                // healerId is a path argument, and the route receives the back stack entry that
                // carries it. For example, "healer_details/42" lands here with healerId "42".
                composable("healer_details/{healerId}") {
                    HealerDetailsRoute(navController = navController, entry = it)
                }

                composable("connect/{healerId}") {
                    ConnectRoute(navController = navController, entry = it)
                }

                // Matches only when both the healerId and healerName segments are present, and the
                // route is handed the entry that holds them.
                composable("all_reviews/{healerId}/{healerName}") {
                    AllReviewsRoute(navController = navController, entry = it)
                }

                composable("history") {
                    HistoryRoute(padding = padding, navController = navController, entry = it)
                }

                composable("profile") {
                    // Only the profile route is given the auth instance and the logout callback
                    // supplied by the caller.
                    ProfileRoute(
                        padding = padding,
                        navController = navController,
                        firebaseAuth = firebaseAuth,
                        onLogout = onLogout,
                        entry = it
                    )
                }

                composable("wallet") {
                    WalletRoute(navController = navController, entry = it)
                }

                composable("add_money") {
                    // Back simply pops this destination, and the second argument is passed by
                    // position as zero dp.
                    AddMoneyScreen(
                        onBack = { navController.popBackStack() },
                        0.dp
                    )
                }

                composable("notifications") {
                    // Clicking a notification whose healerId is null does nothing. If its healerId
                    // is "7", it navigates to "healer_details/7", which is the details route
                    // declared above.
                    NotificationsScreen(
                        onBack = { navController.popBackStack() },
                        onNotificationClick = { notification ->
                            notification.healerId?.let { healerId ->
                                navController.navigate("healer_details/$healerId")
                            }
                        }
                    )
                }

                composable("about") {
                    AboutRoute(navController = navController)
                }

                composable("contact") {
                    ContactRoute(navController = navController, entry = it)
                }

                composable("terms") {
                    TermsRoute(navController = navController, entry = it)
                }

                composable("privacy") {
                    PrivacyRoute(navController = navController, entry = it)
                }

                composable("refund_policy") {
                    RefundPolicyRoute(navController = navController, entry = it)
                }

                composable("become_listener") {
                    BecomeListenerRoute(navController = navController, entry = it)
                }

                // Shared calling destinations
                callingNavigation(this, navController)
            }
        }
    }
}
