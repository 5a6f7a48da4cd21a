/*
 * Hosts the app's navigation: it registers every screen route under a splash start screen and runs
 * app-wide effects next to the host. One effect reads a version string from Firestore once per
 * process and shows an update dialog when that version is newer than the installed one. Another
 * effect watches the session-invalidation flag and, when it turns true, tears down session state,
 * stops the healer service, signs out and clears the back stack. Blocked-user handling gets the
 * controller and the blocked state.
 */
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
 * SupervisorJob keeps one failed child from cancelling the others, and the scope lives outside
 * composition, so its work is not cancelled when NavGraph leaves the screen.
 */
internal val healerLogoutScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

@RequiresApi(Build.VERSION_CODES.KITKAT)
@Composable
fun NavGraph(navController: NavHostController, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val sessionInvalidated by SessionManager.sessionInvalidated.collectAsState()
    // Kept as a State object rather than a delegated value, so BlockedNavigationEffect can read it
    // itself.
    val userBlocked = SessionManager.userBlocked.collectAsState()
    var showUpdateDialog by remember { mutableStateOf(false) }
    var cloudVersionName by remember { mutableStateOf("") }

    // Checks once whether a newer app version is published in Firestore
    LaunchedEffect(Unit) {
        // The flag is only set after a successful read, so a failed fetch or a parse error lets a
        // later composition try again.
        if (GlobalUpdateState.updateCheckDone) return@LaunchedEffect

        val snapshot = try {
            val deferred = FirebaseFirestore.getInstance()
                .collection("app_version")
                .document("k8g4u5NnYIFHk5vNQCD1")
                .get()
            deferred.await()
        } catch (e: Exception) {
            return@LaunchedEffect
        }
        try {
            val cloudName = snapshot.getString("version") ?: ""
            if (cloudName.isNotEmpty()) {
                // Versions compare part by part as whole numbers against the installed version;
                // a non-numeric part counts as 0.
                val localName = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName ?: ""
                if (isNewerVersion(cloudName, localName)) {
                    cloudVersionName = cloudName
                    showUpdateDialog = true
                }
            }
            // Set even when no update is found, so a current install is not checked again in this
            // process.
            GlobalUpdateState.updateCheckDone = true
        } catch (e: Exception) {
        }
    }

    if (showUpdateDialog) {
        UpdateDialog(
            cloudVersionName,
            {
                try {
                    // The dialog is dismissed whether or not an activity could open the link.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://updates.example/")))
                } catch (e: Exception) {}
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
                    // The service is named by string, and stopping a service that is not running
                    // raises no error.
                    setClassName(context.packageName, "com.belbeno.belbeno.service.HealerOnlineService")
                }
                context.stopService(stopIntent)
                android.util.Log.d("firebaseNavGraph", "HealerOnlineService stop signal sent for invalidated session")
            } catch (e: Exception) {
                android.util.Log.w("firebaseNavGraph", "Failed to stop HealerOnlineService: ${e.message}")
            }

            // Signing out comes after local session cleanup and the service stop, just before
            // navigating away.
            FirebaseAuth.getInstance().signOut()

            navController.navigate("session_invalid") {
                // popUpTo(0) inclusive empties the whole back stack, so Back cannot return to a
                // signed-in screen.
                popUpTo(0) { inclusive = true }
            }
        }
    }

    BlockedNavigationEffect(context, navController, userBlocked)

    NavHost(
        navController = navController,
        startDestination = "splash",
        modifier = modifier
    ) {
        addNavRoutes(navController, this)
    }
}

/**
 * Parts are parsed from their leading digits, and the shorter list is padded with zeros. Example:
 * "1.10.2" vs "1.9" gives [1,10,2] vs [1,9]; index 1 has 10 > 9, so true. "2.0" vs "2" are equal,
 * so false. An empty local name becomes [0].
 */
private fun isNewerVersion(cloud: String, local: String): Boolean {
    val c = cloud.split(".").map { it.takeWhile { ch -> ch.isDigit() }.toIntOrNull() ?: 0 }
    val l = local.split(".").map { it.takeWhile { ch -> ch.isDigit() }.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(c.size, l.size)) {
        val a = c.getOrElse(i) { 0 }
        val b = l.getOrElse(i) { 0 }
        if (a != b) return a > b
    }
    return false
}

/**
 * Each route builds its content from the controller and invokes the returned lambda with the
 * animated scope and the back stack entry.
 */
private fun addNavRoutes(
    navController: NavHostController,
    builder: NavGraphBuilder
) {
    // Splash Screen
    builder.composable("splash") {
        AuthCheckRouteContent(navController).invoke(this, it)
    }

    // Session Invalidated Screen
    builder.composable("session_invalid") {
        SessionInvalidContent(navController).invoke(this, it)
    }

    // Login Screen
    builder.composable(
        "login?phone={phone}",
        arguments = listOf(navArgument("phone") {
            type = NavType.StringType
            // Optional query argument: a plain "login" route matches and yields a null phone.
            nullable = true
            defaultValue = null
        })
    ) {
        LoginRouteContent(navController).invoke(this, it)
    }

    // OTP Screen
    builder.composable(
        "otp/{phoneNumber}/{verificationId}",
        arguments = listOf(
            navArgument("phoneNumber") { type = NavType.StringType },
            navArgument("verificationId") { type = NavType.StringType }
        )
    ) {
        OtpRouteContent(navController).invoke(this, it)
    }

    // Profile Setup Screen
    builder.composable(
        "profile_setup/{uid}/{phoneNumber}",
        arguments = listOf(
            navArgument("uid") { type = NavType.StringType },
            navArgument("phoneNumber") { type = NavType.StringType }
        )
    ) {
        ProfileSetupRouteContent(navController).invoke(this, it)
    }

    // Blocked screen; the reason is a path segment.
    builder.composable(
        "blocked/{reason}",
        arguments = listOf(
            navArgument("reason") {
                type = NavType.StringType
                // Falls back to "none" when the reason is absent.
                defaultValue = "none"
            }
        )
    ) {
        BlockedRouteContent(navController).invoke(this, it)
    }

    // User Home Screen
    builder.composable("user_home") {
        UserHomeRouteContent(navController).invoke(this, it)
    }

    // Healer Dashboard Screen
    builder.composable("healer_dashboard") {
        HealerDashboardContent(navController).invoke(this, it)
    }

    // ========== CALL FEATURE NAVIGATION ==========
    callingNavigation(
        navGraphBuilder = builder,
        navController = navController
    )
}
