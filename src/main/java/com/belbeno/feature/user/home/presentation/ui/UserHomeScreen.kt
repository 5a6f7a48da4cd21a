/*
 * Builds the signed-in user's home area. UserHomeScreen wraps a modal navigation drawer around
 * UserHomeScreenContent and gives both the same NavController, drawer state, coroutine scope and
 * logout-dialog flag, so either side can navigate, close the drawer or raise the dialog.
 * HomeContent renders the healer list from HomeViewModel's uiState. It refreshes stale data on
 * first composition, runs pull-to-refresh through a local isRefreshing flag that a finished load
 * clears, and shows one-shot notification messages as snackbars before clearing them in the view
 * model. Search text, FilterDialog results and clear actions go back to the view model, and the
 * list re-renders from the new state. While PipManager reports a call, the top bar swaps the
 * wallet and notification buttons for a return-to-call action.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.belbeno.core.ui.components.EchoBottomNavItem
import com.belbeno.core.ui.components.NotificationButton
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.button
import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.forestMid
import com.belbeno.core.ui.theme.grayBackground
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginInputText
import com.belbeno.core.ui.theme.success
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.calling.presentation.pip.PipManager
import com.belbeno.feature.user.home.presentation.viewmodel.HealerFilters
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hosts the user area inside a modal drawer. The navController, drawerState, scope and
 * showLogoutDialogState created here are handed to both the drawer and the content, so a drawer
 * item navigates the same back stack the bottom bar drives. The lint suppression covers the read
 * of screenWidthDp used to size the drawer.
 */
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun UserHomeScreen(
    modifier: Modifier = Modifier,
    onMenuClick: () -> Unit = {},
    onNavigateToLogin: () -> Unit = {}
) {
    // Remembered here, above the drawer, so the drawer items and the content's NavHost act on one
    // back stack; creating it lower down would give each side its own controller.
    val navController = rememberNavController()
    // Observed as state so that currentRoute, and with it gesturesEnabled, is recomputed on every
    // navigation.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Falls back to "home" while the back stack is still empty, so the first frame is treated as a
    // root route with gestures enabled.
    val currentRoute = navBackStackEntry?.destination?.route ?: "home"

    // Opening and closing a DrawerState are suspend calls, so the drawer and the content change it
    // by launching on the shared scope below.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Tied to this composition, so any open or close animation launched on it is cancelled when
    // UserHomeScreen leaves composition.
    val scope = rememberCoroutineScope()
    // The MutableState itself is passed down, not its value, so the drawer can set it to true and
    // the content can read and reset it without extra callbacks.
    val showLogoutDialogState = remember { mutableStateOf(false) }
    // Remembered so the same FirebaseAuth instance is handed to the content on every
    // recomposition.
    val auth = remember { FirebaseAuth.getInstance() }

    // User Logout ViewModel with Hilt injection
    val logoutViewModel: LogoutViewModel = hiltViewModel()

    // The third value of each item is its route; these are the same three strings listed in
    // rootRoutes, so every tab screen counts as a root route.
    val bottomNavItems = listOf(
        EchoBottomNavItem("Home", EchoIcons.home, "home"),
        EchoBottomNavItem("History", EchoIcons.history, "history"),
        EchoBottomNavItem("Profile", EchoIcons.person, "profile")
    )

    // Kept apart from bottomNavItems. A tab added there without its route here would have the
    // drawer swipe disabled.
    val rootRoutes = listOf("home", "history", "profile")
    // The drawer can be swiped open only on root routes. The other screens bring their own back
    // button in their top bar.
    val shouldEnableGestures = rootRoutes.contains(currentRoute)

    // Read from the composition, so the drawer width is recomputed after a rotation or window
    // resize.
    val configuration = LocalConfiguration.current
    // The width is 55% of the screen width, clamped to 260..320 dp, and toInt drops any fraction.
    // On a 360 dp screen this gives 198, which is raised to 260. On 520 dp it gives 286, which
    // stays 286. On 600 dp it gives 330, which is capped at 320.
    val drawerWidthDp = minOf(
        320, // Maximum width 320dp
        (configuration.screenWidthDp * 0.55f).toInt() // 55% of screen width
    ).coerceAtLeast(260) // Minimum width 260dp

    // gesturesEnabled only controls swiping. The drawer can still be opened through drawerState on
    // any route.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier.width(drawerWidthDp.dp)
            ) {
                // Drawer items navigate inside the full graph; Logout raises the dialog flag.
                with(UserHomeDrawerContent(scope, drawerState, navController, showLogoutDialogState)) {
                    // Content is a member of the drawer object built just above, which holds the
                    // four shared states; `with` brings it into scope.
                    Content()
                }
            }
        },
        drawerState = drawerState,
        gesturesEnabled = shouldEnableGestures
    ) {
        // Scaffold with the bottom bar, the full NavHost of the user's routes and the logout
        // dialog, whose confirm button logs out and then hands over to onNavigateToLogin.
        UserHomeScreenContent(
            currentRoute = currentRoute,
            bottomNavItems = bottomNavItems,
            navController = navController,
            modifier = modifier,
            scope = scope,
            drawerState = drawerState,
            firebaseAuth = auth,
            onLogout = onNavigateToLogin,
            showLogoutDialogState = showLogoutDialogState,
            logoutViewModel = logoutViewModel
        )()
    }
}

/**
 * Renders the healer home tab. Navigation leaves through the callbacks. bottomPadding is added to
 * the list's bottom content padding and to the snackbar offset so neither sits under the caller's
 * bottom bar. The opt-in covers the experimental top app bar and pull-to-refresh APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeContent(
    onMenuClick: () -> Unit = {},
    bottomPadding: Dp = 0.dp,
    onHealerClick: (String) -> Unit = {},
    onBuyMinutesClick: () -> Unit = {},
    onConnectClick: (String) -> Unit = {},
    onNotificationClick: () -> Unit = {},
    viewModel: HomeViewModel = hiltViewModel()
) {
    // The State holder is kept alongside its delegated value because EmptyHealersContent and
    // HealerItemContent take the holder rather than a snapshot. Collection runs only while the
    // lifecycle is at least STARTED.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    // Uses remember, not rememberSaveable, so an open filter dialog closes on a configuration
    // change.
    var showFilterSheet by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Fetched once per composition; its pipState flow is collected just below.
    val pipManager = remember { PipManager.getInstance() }
    val pipState by pipManager.pipState.collectAsStateWithLifecycle()
    // A non-null callId in the PiP state counts as an active call. While a call is active, the top
    // bar shows the return-to-call action in place of the wallet and notification buttons.
    val isInCall = pipState.callId != null

    // Refresh healers when screen becomes visible (if cache is stale)
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when HomeContent enters composition and again only if it
        // leaves and re-enters. refreshIfStale decides whether a load actually happens.
        viewModel.refreshIfStale()
    }

    // Pull to refresh state
    val pullToRefreshState = rememberPullToRefreshState()
    // The pull gesture sets this flag and a finished load clears it. Both the pullToRefresh
    // modifier and the indicator read it.
    var isRefreshing by remember { mutableStateOf(false) }

    // Handle pull to refresh
    if (isRefreshing) {
        // This effect is composed only while isRefreshing is true. Setting the flag starts it,
        // clearing the flag removes it, and each new pull creates a fresh effect.
        LaunchedEffect(Unit) {
            // Starts the reload that the pull asked for.
            viewModel.loadHealers()
            // loadHealers marks loading at once, so this waits for that load to finish.
            viewModel.uiState.first { !it.isLoading }
            // Clearing the flag removes this effect and hides the indicator. The isLoading effect
            // below can clear it too, whichever runs first.
            isRefreshing = false
        }
    }

    // Stop refreshing when loading completes
    LaunchedEffect(uiState.isLoading) {
        // A second way to end refreshing. Any load that turns isLoading false, including one
        // started elsewhere, dismisses the spinner.
        if (!uiState.isLoading && isRefreshing) {
            isRefreshing = false
        }
    }

    // Status bar: cream background, dark icons
    val view = LocalView.current
    // Runs after every successful recomposition, so the window keeps the cream colour and dark
    // icons while this content is shown.
    SideEffect {
        // The safe cast yields null when the view's context is not an Activity, and then neither
        // the colour nor the icon setting is touched.
        val window = (view.context as? Activity)?.window
        window?.statusBarColor = backgroundCream.toArgb()
        window?.let {
            // Light status bars means dark icons, which stay readable on the cream background.
            WindowCompat.getInsetsController(it, view)?.isAppearanceLightStatusBars = true
        }
    }

    // Remembered so that a snackbar queued on this host is kept across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Show notification messages
    LaunchedEffect(uiState.notificationMessage) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the message is
        // cleared only afterwards. If notificationMessage changes first, this effect is cancelled
        // before clearing and restarts with the new key.
        uiState.notificationMessage?.let { message ->
            snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )
            viewModel.clearNotificationMessage()
        }
    }

    // The Box lets the SnackbarHost overlay the bottom of the column instead of taking a row in
    // it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundCream)
        ) {
            // Top App Bar
            CenterAlignedTopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onMenuClick) {
                        Icon(EchoIcons.menu, contentDescription = null)
                    }
                },
                actions = {
                    if (isInCall) {
                        // Active call - show call mode button
                        IconButton(
                            onClick = {
                                val intent = CallLaunchIntentBuilder.createCallModeIntent(context)
                                context.startActivity(intent)
                            }
                        ) {
                            Icon(
                                imageVector = EchoIcons.callPip,
                                contentDescription = "Return to Call",
                                tint = loginButtonDark
                            )
                        }
                    } else {
                        // No call - show action buttons
                        WalletButton(
                            walletBalance = uiState.currentUser?.tokens ?: 0,
                            onWalletClick = onBuyMinutesClick
                        )
                        Spacer(Modifier.width(12.dp))
                        NotificationButton(
                            unreadCount = uiState.unreadNotificationCount,
                            onNotificationClick = onNotificationClick
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = backgroundCream)
            )

            // Greeting (left aligned)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                // Takes the text before the first space, so "Sam Lee Park" yields "Sam". A blank
                // name yields an empty first name, because split returns one empty element. Only a
                // null user or null name falls back to "User".
                val firstName = uiState.currentUser?.name?.split(" ")?.firstOrNull() ?: "User"
                Text(
                    text = "Hey, $firstName! ",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold, fontSize = 20.sp)
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "Welcome to BelbeNo",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, fontStyle = FontStyle.Normal)
                )
            }

            // Search + Filter row (inside main content, not sticky)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Search bar with shadow
                Surface(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(14.dp),
                    color = greenBackgroundLight,
                    shadowElevation = 5.dp,
                    border = BorderStroke(0.3.dp, grayBackground)
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Icon(EchoIcons.search, contentDescription = null, tint = Color(0xFF7C8A80))
                        Box(Modifier.weight(1f)) {
                            // The placeholder is drawn first in the same Box, so the field sits on
                            // top of it. It disappears once the query is non-empty; BasicTextField
                            // has no placeholder of its own.
                            if (uiState.searchQuery.isEmpty()) {
                                Text(
                                    text = "Search...",
                                    color = Color(0xFF6D7A70),
                                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontStyle = FontStyle.Italic)
                                )
                            }
                            // Each keystroke goes to updateSearchQuery, and the field shows
                            // uiState.searchQuery back. The view model owns the text, so the field
                            // changes only when that state updates.
                            BasicTextField(
                                value = uiState.searchQuery,
                                onValueChange = { word ->
                                    viewModel.updateSearchQuery(word)
                                },
                                singleLine = true,
                                textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontStyle = FontStyle.Italic, color = loginInputText),
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
                // Filter button with shadow
                Surface(
                    modifier = Modifier.size(50.dp),
                    shape = RoundedCornerShape(14.dp),
                    color = greenBackgroundLight,
                    shadowElevation = 2.dp,
                    onClick = { showFilterSheet = true}
                ) { ComposableSingletonsUserHomeScreenKt13.invoke() }

            }

            // Content area with pull to refresh
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullToRefresh(
                        isRefreshing = isRefreshing,
                        state = pullToRefreshState,
                        onRefresh = { isRefreshing = true }
                    )
            ) {
                // Branches are checked in order. The spinner shows only while loading with no
                // healers yet, so a refresh over existing data keeps the list visible. A non-null
                // error wins over the list even when earlier healers exist.
                when {
                    uiState.isLoading && uiState.allHealers.isEmpty() -> {
                        // Loading state - centered
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(48.dp),
                                    color = loginButtonDark
                                )
                                Text(
                                    text = "Loading healers...",
                                    color = loginGrayText,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }

                    uiState.error != null -> {
                        // Error state - centered
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = uiState.error ?: "Something went wrong",
                                    color = error,
                                    textAlign = TextAlign.Center
                                )
                                // Retry calls loadHealers directly, not through isRefreshing, so
                                // the pull indicator stays hidden during this load.
                                Button(
                                    onClick = { viewModel.loadHealers() },
                                    colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark)
                                ) { Text("Retry") }
                            }
                        }
                    }

                    else -> {
                        // The bottom padding adds the caller's bottomPadding; with 80 dp passed it
                        // is 16 + 80 = 96 dp, so the last card can scroll clear of the bottom bar.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(
                                start = 16.dp,
                                top = 12.dp,
                                end = 16.dp,
                                bottom = 16.dp + bottomPadding
                            ),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Show filter reset button if filters are applied
                            if (uiState.filters != HealerFilters()) {
                                // Shown whenever uiState.filters is not equal to a freshly
                                // constructed default HealerFilters. The comparison uses
                                // HealerFilters' own equals.
                                item {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.End
                                    ) {
                                        // The function reference clears filters in the view model,
                                        // and the list re-renders from the resulting state.
                                        TextButton(onClick = viewModel::clearFilters) {
                                            Text(
                                                text = "Clear Filters",
                                                color = loginButtonDark,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    }
                                }
                            }

                            // Reached when no healer passes the search and filters, or when there
                            // are no healers and no load or error is showing.
                            if (uiState.filteredHealers.isEmpty()) {
                                // Show empty state if no healers match filters
                                item {
                                    EmptyHealersContent(viewModel = viewModel, uiState = uiStateHolder)
                                }
                            } else {
                                // Show healers grid
                                items(uiState.filteredHealers.size) { index ->
                                    HealerItemContent(
                                        index = index,
                                        uiState = uiStateHolder,
                                        viewModel = viewModel,
                                        onHealerClick = onHealerClick,
                                        onCallClick = onConnectClick
                                    )
                                }
                            }
                        }
                    }
                }

                // Pull to refresh indicator
                if (isRefreshing || pullToRefreshState.distanceFraction > 0f) {
                    // Drawn while refreshing or while the user is still pulling (distanceFraction
                    // above 0). It follows the finger before release and is removed once both are
                    // idle.
                    PullToRefreshDefaults.Indicator(
                        state = pullToRefreshState,
                        isRefreshing = isRefreshing,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = loginButtonDark,
                        color = white
                    )
                }
            }
        }

        // Notification messages
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp + bottomPadding),
            snackbar = { data -> Snackbar(snackbarData = data) }
        )
    }

    // Filter Dialog
    if (showFilterSheet) {
        // Neither onApply nor onClear resets showFilterSheet here; only onDismiss closes the
        // dialog. The filters shown come from uiState, so reopening the dialog starts from the
        // applied values.
        FilterDialog(
            filters = uiState.filters,
            onDismiss = { showFilterSheet = false },
            onApply = { filters ->
                viewModel.updateFilters(filters)
            },
            onClear = { viewModel.clearFilters() }
        )
    }
}
