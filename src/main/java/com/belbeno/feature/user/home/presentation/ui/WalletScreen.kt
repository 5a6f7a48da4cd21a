/*
 * Shows a wallet screen with a balance card and a transaction history, driven by three flows from
 * WalletViewModel: balance, transactions and isLoading. On entering composition it asks the view
 * model to refresh if stale. While the screen is shown, it tints the status bar to the cream
 * background with dark icons, and puts the old colour back on dispose. The lower panel shows a
 * spinner, an empty message or a lazy list of TransactionItem cards. TransactionItem works out its
 * credit or debit look, its title and its formatted date from each transaction's type, status and
 * timestamp.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.user.home.presentation.viewmodel.WalletViewModel
import com.belbeno.feature.user.wallet.domain.model.TokenTransaction
import com.belbeno.feature.user.wallet.domain.model.TransactionStatus
import com.belbeno.feature.user.wallet.domain.model.TransactionType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * bottomPadding is added only to the list's bottom content padding, so the caller can keep the
 * last cards clear of whatever it draws over the bottom edge; the rest of the layout ignores it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAddMoney: () -> Unit = {},
    bottomPadding: Dp = 0.dp,
    viewModel: WalletViewModel = hiltViewModel()
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and every new value
    // recomposes the screen.
    val balance by viewModel.balance.collectAsStateWithLifecycle()
    val transactions by viewModel.transactions.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition;
    // refreshIfStale decides whether any loading actually happens.
    LaunchedEffect(Unit) { viewModel.refreshIfStale() }

    val view = LocalView.current
    // Tint the status bar to match the screen background while this screen is shown
    DisposableEffect(Unit) {
        // If the view's context is not an Activity, window is null and every safe call below is
        // skipped, so the status bar is left untouched.
        val window = (view.context as? Activity)?.window
        // The current colour is captured before it is overwritten, so that onDispose can restore
        // it.
        val originalStatusBarColor = window?.statusBarColor
        window?.statusBarColor = backgroundCream.toArgb()
        val wic = window?.let { w -> WindowCompat.getInsetsController(w, view) }
        // Light status bars means dark icons, which stay readable on the cream background.
        wic?.isAppearanceLightStatusBars = true
        onDispose {
            // This runs only when a colour was captured, which cannot happen when the window was
            // null.
            if (originalStatusBarColor != null) {
                window?.statusBarColor = originalStatusBarColor
            }
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(backgroundCream),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is empty, so the bar holds only the back button, on the same cream as the
        // screen.
        CenterAlignedTopAppBar(
            title = { },
            navigationIcon = { EchoBackButton(onNavigateBack) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = backgroundCream
            )
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        // This is the balance card: a label with the amount on the left and the Add Money button
        // on the right, spread apart by SpaceBetween.
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = white,
            shadowElevation = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 24.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text("Balance", style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp), color = loginGrayText)
                    Spacer(Modifier.height(8.dp))
                    // The balance is put into the string as its own text form after the rupee
                    // sign, with no rounding here, unlike the whole-number amounts in
                    // TransactionItem.
                    Text("₹$balance", style = MaterialTheme.typography.displaySmall.copy(fontSize = 30.sp, fontWeight = FontWeight.Bold), color = loginDarkGreenText)
                }
                // The button only calls onNavigateToAddMoney, whose default does nothing.
                Button(
                    onClick = onNavigateToAddMoney,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp)
                ) {
                    Text("Add Money", color = white, fontWeight = FontWeight.SemiBold)
                }
            }
        }


        Spacer(Modifier.height(38.dp))

        // weight(1f) makes this panel take all the height left below the card and the spacer, so
        // the fillMaxSize boxes inside centre their content within that area.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            shape = RoundedCornerShape(topStart = 52.dp, topEnd = 52.dp),
            color = white,
            shadowElevation = 8.dp
        ) {
            // Loading is checked first, so while isLoading is true the spinner replaces the list
            // even when transactions already holds items.
            if (isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            } else if (transactions.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "No transactions yet",
                        style = MaterialTheme.typography.bodyLarge,
                        color = loginGrayText
                    )
                }
            } else {
                // The bottom padding is 24.dp plus bottomPadding; for example, a bottomPadding of
                // 80.dp gives 104.dp of scrollable space after the last card.
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp + bottomPadding)
                ) {
                    items(transactions) { tx ->
                        TransactionItem(tx)
                    }
                }
            }
        }

        }
    }
}

@Composable
private fun TransactionItem(tx: TokenTransaction, modifier: Modifier = Modifier) {
    // Only BONUS counts as a credit; every other type is shown as a payment.
    val isCredit = tx.type == TransactionType.BONUS
    // A bonus counts as a success whatever its status, and any other type succeeds only with
    // status SUCCESS, so a BONUS whose status is not SUCCESS still gets the trend icon and the
    // dark colour.
    val isSuccess = isCredit || tx.status == TransactionStatus.SUCCESS
    // The timestamp is read as epoch milliseconds, because Date(long) takes milliseconds. It is
    // formatted as day, short month name, year and 12-hour time with an AM/PM marker, in the
    // device's default locale, and the formatter is rebuilt on every recomposition.
    val date = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
        .format(Date(tx.timestamp))
    // The title follows the same order as isSuccess: credit first, then status, with every
    // non-SUCCESS payment labelled failed.
    val title = if (isCredit) "Bonus Received"
    else if (tx.status == TransactionStatus.SUCCESS) "Payment Successful"
    else "Payment Failed"

    OutlinedCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 8.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = white),
        border = BorderStroke(1.dp, loginStroke)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon sits in a 52.dp circle filled with the success or error colour at 12%
            // alpha, behind a 26.dp icon in the full colour.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(
                        if (isSuccess) loginButtonDark.copy(alpha = 0.12f) else error.copy(alpha = 0.12f),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = if (isSuccess) EchoIcons.trendingUp else EchoIcons.error,
                    contentDescription = null,
                    tint = if (isSuccess) loginButtonDark else error,
                    modifier = Modifier.size(26.dp)
                )
            }
            Spacer(Modifier.width(16.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    color = loginDarkGreenText
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = date,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    color = loginGrayText
                )
            }
            // toInt() drops the fraction, so an amount of 99.9 shows as "₹99". Credits get a "+₹"
            // prefix and the dark colour, while payments get no minus sign.
            Text(
                text = "${if (isCredit) "+₹" else "₹"}${tx.amount.toInt()}",
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = if (isCredit) loginButtonDark else loginDarkGreenText
            )
        }
    }
}
