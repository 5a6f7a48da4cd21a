package com.belbeno.belbeno.navigation

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.belbeno.core.common.update.GlobalUpdateState
import com.belbeno.core.data.session.SessionManager
import com.belbeno.core.ui.components.UpdateDialog
import com.belbeno.feature.calling.presentation.navigation.callingNavigation
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Lives outside any composition, so the sign-out launched on block is not cancelled when the
 * screen leaves; SupervisorJob keeps one failed job from cancelling the scope.
 */
private val healerLogoutScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

@RequiresApi(Build.VERSION_CODES.KITKAT)
@Composable
fun NavGraph(navController: NavHostController, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val sessionInvalidated by SessionManager.sessionInvalidated.collectAsState()
    val userBlocked by SessionManager.userBlocked.collectAsState()
    var showUpdateDialog by remember { mutableStateOf(false) }
    var cloudVersionName by remember { mutableStateOf("") }

    // Checks once whether a newer app version is published in Firestore
    LaunchedEffect(Unit) {
        // The flag outlives this composable, so the check runs at most once per process even if
        // NavGraph is recomposed or re-entered.
        if (GlobalUpdateState.updateCheckDone) return@LaunchedEffect

        val snapshot = try {
            val deferred = FirebaseFirestore.getInstance()
                .collection("app_version")
                .document("k8g4u5NnYIFHk5vNQCD1")
                .get()
            deferred.await()
        } catch (e: Exception) {
            // A failed fetch returns before the flag is set, so the check is tried again next time
            // NavGraph enters composition.
            return@LaunchedEffect
        }
        try {
            val cloudName = snapshot.getString("version") ?: ""
            if (cloudName.isNotEmpty()) {
                // Versions compare as decimals, and a non-numeric cloud value becomes 0.0, which
                // never shows the dialog. "1.10" reads as 1.1, so it ranks below "1.9".
                val cloudVal = cloudName.toDoubleOrNull() ?: 0.0
                val localVal = "1.0".toDoubleOrNull() ?: 0.0
                if (cloudVal > localVal) {
                    cloudVersionName = cloudName
                    showUpdateDialog = true
                }
            }
            // Set even when no update is newer, so one successful read ends further checks.
            GlobalUpdateState.updateCheckDone = true
        } catch (e: Exception) {
        }
    }

    if (showUpdateDialog) {
        UpdateDialog(
            cloudVersionName,
            {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://updates.example/")))
                } catch (e: Exception) {}
                // The dialog closes even if no activity could open the link.
                showUpdateDialog = false
            },
            { showUpdateDialog = false }
        )
    }

    LaunchedEffect(sessionInvalidated) {
        if (sessionInvalidated) {
            android.util.Log.e("firebaseNavGraph", "SESSION INVALIDATED - Auto-logout triggered")

            SessionManager.stopSessionListener()
            SessionManager.resetInvalidationFlag()

            SessionManager.clearLocalSessionId()

            // Stop the healer service
            try {
                val stopIntent = Intent().apply {
                    setClassName(context.packageName, "com.belbeno.belbeno.service.HealerOnlineService")
                }
                // A failed stop is only logged; the logout steps below still run.
                context.stopService(stopIntent)
                android.util.Log.d("firebaseNavGraph", "HealerOnlineService stop signal sent for invalidated session")
            } catch (e: Exception) {
                android.util.Log.w("firebaseNavGraph", "Failed to stop HealerOnlineService: ${e.message}")
            }

            FirebaseAuth.getInstance().signOut()

            navController.navigate("session_invalid") {
                // Clears the whole back stack, so Back cannot return to screens of the signed-out
                // session.
                popUpTo(0) { inclusive = true }
            }
        }
    }

    LaunchedEffect(userBlocked) {
        val blocked = userBlocked
        if (blocked != null) {
            android.util.Log.e("firebaseNavGraph", "USER BLOCKED - Redirect to blocked screen (reason=${blocked.reason})")

            SessionManager.stopSessionListener()
            SessionManager.clearLocalSessionId()

            try {
                val stopIntent = Intent().apply {
                    setClassName(context.packageName, "com.belbeno.belbeno.service.HealerOnlineService")
                }
                context.stopService(stopIntent)
            } catch (e: Exception) {
                android.util.Log.w("firebaseNavGraph", "Failed to stop HealerOnlineService: ${e.message}")
            }

            // signOut runs on the IO scope and is not awaited, so navigation to the blocked screen
            // can happen before it finishes.
            healerLogoutScope.launch {
                try {
                    FirebaseAuth.getInstance().signOut()
                } catch (e: Exception) {
                    android.util.Log.e("firebaseNavGraph", "Failed to sign out on block: ${e.message}")
                }
            }

            // Blank reasons get a default. Encoding keeps characters like "/" from splitting the
            // single {reason} segment, e.g. "a/b" becomes "a%2Fb".
            val reason = blocked.reason.ifBlank { "Policy violation." }
            val encoded = Uri.encode(reason)
            navController.navigate("blocked/$encoded") {
                popUpTo(0) { inclusive = true }
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = "splash",
        modifier = modifier
    ) {
        addNavRoutes(navController, this)
    }
}

private fun addNavRoutes(
    navController: NavHostController,
    builder: NavGraphBuilder
) {
    // Splash Screen
    builder.composable("splash") {
        SplashRoute(navController = navController)
    }

    // Session Invalidated Screen
    builder.composable("session_invalid") {
        SessionInvalidRoute(navController = navController)
    }

    // Login Screen
    builder.composable(
        "login?phone={phone}",
        arguments = listOf(navArgument("phone") {
            type = NavType.StringType
            // The phone query argument is optional; when it is absent from the route the value is
            // null.
            nullable = true
            defaultValue = null
        })
    ) {
        LoginRoute(navController = navController, backStackEntry = it)
    }

    // OTP Screen
    builder.composable(
        "otp/{phoneNumber}/{verificationId}",
        arguments = listOf(
            navArgument("phoneNumber") { type = NavType.StringType },
            navArgument("verificationId") { type = NavType.StringType }
        )
    ) {
        OtpRoute(navController = navController, backStackEntry = it)
    }

    // Profile Setup Screen
    builder.composable(
        "profile_setup/{uid}/{phoneNumber}",
        arguments = listOf(
            navArgument("uid") { type = NavType.StringType },
            navArgument("phoneNumber") { type = NavType.StringType }
        )
    ) {
        ProfileSetupRoute(navController = navController, backStackEntry = it)
    }

    builder.composable(
        "blocked/{reason}",
        arguments = listOf(
            navArgument("reason") {
                type = NavType.StringType
                // "none" is used when the route carries no reason.
                defaultValue = "none"
            }
        )
    ) {
        BlockedRoute(navController = navController, backStackEntry = it)
    }

    // User Home Screen
    builder.composable("user_home") {
        UserHomeRoute(navController = navController)
    }

    // Healer Dashboard Screen
    builder.composable("healer_dashboard") {
        HealerDashboardRoute(navController = navController)
    }

    // ========== CALL FEATURE NAVIGATION ==========
    callingNavigation(
        navGraphBuilder = builder,
        navController = navController
    )
}
