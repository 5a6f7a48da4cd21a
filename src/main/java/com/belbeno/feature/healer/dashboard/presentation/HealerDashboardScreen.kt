/*
 * Renders the healer's dashboard: a shell composable wires the view model's state flows into a
 * remembered navigation content and a bottom bar, while two effects react to the online flag and
 * to incoming calls. The home tab is a LazyColumn of greeting, status card, three stat tiles and
 * recent session cards, each fed by parameters rather than by the view model directly. Status
 * strings decide the toggle, session type strings pick an icon, and two private helpers turn
 * seconds and epoch milliseconds into display text. Navigation state drives the bottom bar: the
 * current route is compared with the three tab routes on every back stack change.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.belbeno.core.ui.components.EchoBottomNavItem
import com.belbeno.core.ui.components.NotificationButton
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.calling.presentation.navigation.CallingNavigator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Healer dashboard shell: the bottom bar (home, history, profile), the inner NavHost with every
 * dashboard route and the calling routes, the pickup of incoming calls and the online service.
 * onLogout runs when the healer signs out from the profile tab.
 */
@Composable
fun HealerDashboardScreen(
    onLogout: () -> Unit,
    viewModel: HealerDashboardViewModel = hiltViewModel()
) {
    // The context is used only to start and stop the online service from the effect below.
    val context = LocalContext.current
    // Remembered, so the same controller and its back stack are kept across recompositions of this
    // screen.
    val navController = rememberNavController()

    // Kept as State objects and handed to the NavHost, so only the home destination reads them.
    val currentStatusState = viewModel.currentStatus.collectAsStateWithLifecycle()
    val isTogglingStatusState = viewModel.isTogglingStatus.collectAsStateWithLifecycle()
    val walletBalanceState = viewModel.walletBalance.collectAsStateWithLifecycle()
    val totalEarningsState = viewModel.totalEarnings.collectAsStateWithLifecycle()
    val averageRatingState = viewModel.averageRating.collectAsStateWithLifecycle()
    val unreadNotificationsState = viewModel.unreadNotifications.collectAsStateWithLifecycle()
    // Read through delegation, so a change of isOnline or incomingCall recomposes this shell and
    // restarts the matching effect.
    val isOnline by viewModel.isOnline.collectAsStateWithLifecycle()
    val incomingCall by viewModel.incomingCall.collectAsStateWithLifecycle()

    // The foreground service keeps the healer reachable while online. It is started whenever the
    // healer is online and sent the manual stop only when an online healer goes offline, so the
    // OFFLINE state at startup never starts it just to stop it.
    var serviceStarted by remember { mutableStateOf(false) }
    LaunchedEffect(isOnline) {
        if (isOnline) {
            HealerOnlineServiceHelper.start(context)
            // serviceStarted is remembered, so it lasts across recompositions but resets to false
            // if this screen leaves the composition.
            serviceStarted = true
        } else if (serviceStarted) {
            // Reached only after this composition started the service; an offline value that
            // arrives first does nothing.
            HealerOnlineServiceHelper.stop(context)
            serviceStarted = false
        }
    }

    // A new valid incoming call opens the calling area's incoming screen, where the healer accepts
    // or rejects it. The call is then marked as navigated so it does not open twice.
    LaunchedEffect(incomingCall) {
        // The effect restarts for every new incomingCall value; null means nothing is waiting, so
        // it returns at once.
        val call = incomingCall ?: return@LaunchedEffect
        // This check is made on the class itself, not on the view model instance. When it is true,
        // the call is only marked on the instance and the effect returns before navigating or
        // calling clearCurrentIncomingCall.
        if (HealerDashboardViewModel.wasCallNavigatedFromNotification(call.callId)) {
            viewModel.markCallNavigatedFromNotification(call.callId)
            return@LaunchedEffect
        }
        // The call id, the caller's user id and the call type are all passed to the navigator
        // along with this controller.
        CallingNavigator.navigateToHealerIncoming(navController, call.callId, call.userId, call.callType)
        // Runs only after navigation has been requested, and only on this path.
        viewModel.clearCurrentIncomingCall()
    }

    // Remembered with no keys, so the list is built once; the route strings here are what the
    // current destination is compared with.
    val bottomNavItems = remember {
        listOf(
            EchoBottomNavItem(label = "Home", icon = EchoIcons.home, route = "home"),
            EchoBottomNavItem(label = "History", icon = EchoIcons.history, route = "history"),
            EchoBottomNavItem(label = "Profile", icon = EchoIcons.person, route = "profile")
        )
    }
    // Collected as state, so each navigation recomposes with the new entry and the bar's
    // visibility follows.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is null before the graph has a destination, which makes showBottomBar false.
    val currentRoute = backStackEntry?.destination?.route
    // The bar is shown only on the three tab roots; pushed screens and call screens hide it.
    val showBottomBar = bottomNavItems.any { it.route == currentRoute }

    // Rebuilt only if navController, viewModel or onLogout change. The captured State holders keep
    // their identity across recompositions, so status, balance or rating updates do not recreate
    // this content.
    val navContent = remember(navController, viewModel, onLogout) {
        HealerDashboardNavContent(
            navController = navController,
            viewModel = viewModel,
            currentStatusState = currentStatusState,
            isTogglingStatusState = isTogglingStatusState,
            walletBalanceState = walletBalanceState,
            totalEarningsState = totalEarningsState,
            averageRatingState = averageRatingState,
            unreadNotificationsState = unreadNotificationsState,
            onLogout = onLogout
        )
    }

    // The Scaffold's padding, which includes the bottom bar's height when it is shown, is passed
    // to the navigation content.
    Scaffold(
        containerColor = backgroundCream,
        bottomBar = {
            HealerBottomBarContent(
                showBottomBar = showBottomBar,
                bottomNavItems = bottomNavItems,
                currentRoute = currentRoute,
                navController = navController
            )
        }
    ) { paddingValues ->
        navContent(paddingValues)
    }
}

/**
 * Online/offline card on the home screen. The switch shows online for ONLINE and ON_CALL, and a
 * change sends "ONLINE" or "OFFLINE" to onStatusChange.
 */
@Composable
fun CompactStatusToggle(
    currentStatus: String,
    isTogglingStatus: Boolean,
    onStatusChange: (String) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column {
            // Any other status, such as "OFFLINE" or an unknown string, gives isOnline false; the
            // raw string is passed on as well.
            CompactStatusToggleContent(
                isToggling = isTogglingStatus,
                isOnline = currentStatus == "ONLINE" || currentStatus == "ON_CALL",
                onStatusChange = onStatusChange,
                currentStatus = currentStatus
            )
        }
    }
}

/**
 * Body of the dashboard's home tab: greeting, status, wallet/earnings/rating tiles and the most
 * recent completed sessions.
 */
@Composable
fun HealerHomeContent(
    healerName: String,
    currentStatus: String,
    isTogglingStatus: Boolean,
    onStatusSelected: (String) -> Unit,
    walletBalance: Int,
    totalEarnings: Int,
    averageRating: Float,
    totalReviews: Int,
    unreadNotifications: Int,
    recentSessions: List<RecentSession>,
    onWalletClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onMyReviewsClick: () -> Unit,
    bottomNavPadding: Dp,
    onEarningsClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {}
) {
    // The bottom padding adds the bar's height to the usual 16.dp: with a bottomNavPadding of
    // 56.dp, the last item ends 72.dp above the list's bottom edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundCream),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 16.dp + bottomNavPadding
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // An empty name shows "Hello, Healer"; a name of only spaces is not empty and
                    // is shown as it is.
                    Text(
                        text = "Hello, ${healerName.ifEmpty { "Healer" }}",
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = "Welcome to your dashboard",
                        color = loginGrayText,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The header wallet button and the Wallet tile below both call onWalletClick.
                WalletButton(walletBalance = walletBalance, onWalletClick = onWalletClick)
                NotificationButton(
                    unreadCount = unreadNotifications,
                    onNotificationClick = onNotificationsClick
                )
                // onSettingsClick defaults to an empty lambda, so the icon shows but does nothing
                // unless a caller passes a handler.
                IconButton(onClick = onSettingsClick) {
                    Icon(
                        imageVector = EchoIcons.settingsOutlined,
                        contentDescription = "Settings",
                        tint = loginDarkGreenText
                    )
                }
            }
        }

        item {
            // HealerHomeStatusItem returns a function that is called at once with this item scope.
            HealerHomeStatusItem(
                currentStatus = currentStatus,
                isTogglingStatus = isTogglingStatus,
                onStatusChange = onStatusSelected
            )(this)
        }

        item {
            // The three tiles share the row equally through weight(1f), after two 12.dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                DashboardStatTile(
                    icon = EchoIcons.wallet,
                    label = "Wallet",
                    value = "₹$walletBalance",
                    onClick = onWalletClick
                )
                // onEarningsClick also defaults to an empty lambda, so the tile is clickable but
                // inert without a handler.
                DashboardStatTile(
                    icon = EchoIcons.trendingUp,
                    label = "Earnings",
                    value = "₹$totalEarnings",
                    onClick = onEarningsClick
                )
                // The rating is rounded to one decimal in the device locale: 3.96 shows as "4.0",
                // and a locale with a comma separator shows "4,0".
                DashboardStatTile(
                    icon = EchoIcons.star,
                    label = "$totalReviews reviews",
                    value = String.format(Locale.getDefault(), "%.1f", averageRating),
                    onClick = onMyReviewsClick
                )
            }
        }

        item {
            Text(
                text = "Recent Sessions",
                color = loginDarkGreenText,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
        }

        // An empty list gives one placeholder row instead of session items.
        if (recentSessions.isEmpty()) {
            item {
                Text(
                    text = "No completed sessions yet",
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }
        } else {
            // LazyColumn needs unique keys, so non-empty ids must not repeat; an empty id falls
            // back to its Int index, which cannot equal a String id. The row is built by a
            // function from HealerRecentSessionItem, which is called with this scope and the
            // index.
            items(recentSessions.size, key = { index -> recentSessions[index].id.ifEmpty { index } }) { index ->
                HealerRecentSessionItem(recentSessions)(this, index)
            }
        }
    }
}

/**
 * An extension on RowScope, so the tile can take weight(1f) from its parent Row; it can only be
 * placed inside a Row.
 */
@Composable
private fun RowScope.DashboardStatTile(
    icon: ImageVector,
    label: String,
    value: String,
    onClick: () -> Unit
) {
    // clip comes before clickable so that the press ripple stays inside the rounded corners.
    Card(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // No content description, as the label text below names the tile.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = loginButtonDark,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // One line and no overflow setting, so a very long value is cut off at the tile's
            // edge.
            Text(
                text = value,
                color = loginDarkGreenText,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                maxLines = 1
            )
            Text(
                text = label,
                color = loginGrayText,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * One completed session: caller, type, duration, end time and what the healer earned.
 */
@Composable
fun RecentSessionCard(session: RecentSession) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle's background shows behind the photo or the fallback icon.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(loginTextFieldBg),
                contentAlignment = Alignment.Center
            ) {
                // A null or empty photo shows the person icon; any non-empty string is handed to
                // the image loader as the model.
                if (!session.userPhoto.isNullOrEmpty()) {
                    // Crop fills the whole circle, cutting off whatever falls outside it.
                    AsyncImage(
                        model = session.userPhoto,
                        contentDescription = session.userName,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Icon(
                        imageVector = EchoIcons.person,
                        contentDescription = null,
                        tint = loginButtonDark
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) lets the name column take the space left after the avatar and the
            // earnings text, so a long name ellipsizes instead of pushing the earnings out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = session.userName,
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Types are matched case-sensitively; anything other than "VIDEO" or "CHAT",
                    // including a lowercase "video", shows the call icon.
                    Icon(
                        imageVector = when (session.type) {
                            "VIDEO" -> EchoIcons.videoCall
                            "CHAT" -> EchoIcons.chat
                            else -> EchoIcons.call
                        },
                        contentDescription = null,
                        tint = loginGrayText,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // A zero timestamp leaves the separator in place: 125 seconds with timestamp 0
                    // shows "2:05 • ".
                    Text(
                        text = "${formatSessionDuration(session.duration)} • ${formatSessionTime(session.timestamp)}",
                        color = loginGrayText,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Earnings always get a plus sign and the rupee symbol, so 40 shows as "+₹40".
            Text(
                text = "+₹${session.earnings}",
                color = loginButtonDark,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

// Seconds as "m:ss", e.g. 125 gives "2:05".
private fun formatSessionDuration(seconds: Int): String =
    String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)

// A zero time, for a call document without endedAt or createdAt, shows as an empty string.
private fun formatSessionTime(timestamp: Long): String =
    if (timestamp <= 0L) "" else SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(timestamp))
