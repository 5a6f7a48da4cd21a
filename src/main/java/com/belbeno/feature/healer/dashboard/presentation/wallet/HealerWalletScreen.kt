/*
 * Lays out the healer's wallet from one HealerWalletUiState flow: the balance card, the payout
 * method card, the withdrawal button with its status line and the history list, with the request,
 * success and error dialogs drawn over them. User actions are passed to HealerWalletViewModel, and
 * the screen only renders what the state flow sends back. The one piece of local state is
 * showWithdrawalDialog. Once a request succeeds, the view model's showWithdrawalSuccess flag takes
 * over from it, and both flags are cleared when the success dialog closes. Small top-level helpers
 * at the end keep the dialog lambdas short.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import android.app.Activity
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.white
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Healer wallet: balance and earnings summary, payout method, withdrawal request with its fee
 * breakdown and monthly limit, and the merged earnings/withdrawal history.
 */
@Composable
fun HealerWalletScreen(
    onBack: () -> Unit,
    bottomPadding: Dp = 0.dp,
    viewModel: HealerWalletViewModel = hiltViewModel()
) {
    // The State object is kept as well as its delegated value because HealerWalletContent is given
    // the State wrapper itself, not a snapshot of the value.
    val uiStateState = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateState
    // remember keeps this flag across recompositions only. It starts false again each time the
    // screen enters composition.
    val showWithdrawalDialog = remember { mutableStateOf(false) }
    val view = LocalView.current

    // The status bar takes the balance card's colour while this screen is shown and goes back to
    // cream when it leaves.
    DisposableEffect(view) { applyStatusBarEffect(view, this) }

    // Data older than 30 s is reloaded on entry; the withdrawal listener keeps it fresh after that.
    LaunchedEffect(Unit) { viewModel.refreshIfStale() }

    // The Scaffold's padding is applied to the column so the cards start below the top bar.
    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                EchoBackButton(onClick = onBack)
                Text(
                    text = "My Wallet",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.weight(1f)
                )
                TextButton(onClick = { viewModel.forceRefresh() }) {
                    Text("Refresh", color = loginButtonDark)
                }
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The bar pushes the cards down while loading. The cards below are still drawn from
            // whatever uiState currently holds.
            if (uiState.isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = loginButtonDark
                )
            }

            WalletBalanceCard(uiState)

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = white)
            ) {
                PaymentMethodStatusContent(
                    hasPaymentMethod = uiState.hasPaymentMethod,
                    savedPaymentMethod = uiState.savedPaymentMethod,
                    savedUpiId = uiState.savedUpiId,
                    savedBankAccount = uiState.savedBankAccountDisplay
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Enabled needs both the eligibility flag and no request in flight, so a second tap
            // cannot open another request while one is running.
            Button(
                onClick = { showWithdrawalDialog.value = true },
                enabled = uiState.canRequestWithdrawal && !uiState.isRequestingWithdrawal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark)
            ) {
                // While a request is in flight the label becomes a spinner, sized 20 dp to fit
                // inside the 50 dp button.
                if (uiState.isRequestingWithdrawal) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = white,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("Request Withdrawal", color = white, fontWeight = FontWeight.SemiBold)
                }
            }

            // Why the button is disabled, or how many requests remain this month.
            Text(
                text = uiState.withdrawalDisabledReason
                    ?: "Withdrawals left this month: ${viewModel.getRemainingWithdrawals()}",
                color = if (uiState.withdrawalDisabledReason != null) Color(0xFFE65100) else loginGrayText,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
            )

            // HealerWalletContent returns a composable lambda that is invoked at once. It receives
            // bottomPadding as a raw Float of dp (Dp.value) together with the State wrapper.
            HealerWalletContent(bottomPadding.value, uiStateState).invoke()
        }
    }

    // The request dialog hides as soon as showWithdrawalSuccess turns true, even though
    // showWithdrawalDialog is still set, so only the success dialog shows.
    if (showWithdrawalDialog.value && !uiState.showWithdrawalSuccess) {
        // remainingWithdrawals is read from the view model on each recomposition rather than taken
        // from uiState.
        WithdrawalDialog(
            walletBalance = uiState.walletBalance,
            remainingWithdrawals = viewModel.getRemainingWithdrawals(),
            isRequesting = uiState.isRequestingWithdrawal,
            onDismiss = { hideWithdrawalDialog(showWithdrawalDialog) },
            onConfirm = { amount -> requestWithdrawal(viewModel, amount) },
            calculateBreakdown = { amount -> calculateWithdrawalBreakdown(viewModel, amount) }
        )
    }

    // Tapping outside clears the view model's success flag and then the local flag. If only the
    // success flag were cleared, the request dialog would reappear, because showWithdrawalDialog
    // would still be true and the hiding condition above would no longer apply.
    if (uiState.showWithdrawalSuccess) {
        AlertDialog(
            onDismissRequest = {
                dismissWithdrawalSuccess(viewModel)
                hideWithdrawalDialog(showWithdrawalDialog)
            },
            icon = {
                Icon(
                    imageVector = EchoIcons.checkCircle,
                    contentDescription = null,
                    tint = loginButtonDark,
                    modifier = Modifier.size(48.dp)
                )
            },
            title = { Text("Withdrawal Requested", fontWeight = FontWeight.Bold) },
            text = { Text("Your withdrawal request has been submitted and will be processed soon.") },
            confirmButton = { DismissSuccessButton(viewModel, showWithdrawalDialog) },
            containerColor = white
        )
    }

    // Copied to a local val so the smart cast to a non-null String holds inside the dialog's text
    // lambda.
    val error = uiState.error
    if (error != null) {
        // This dialog is independent of the withdrawal flags. An error does not close a request
        // dialog that is still open.
        AlertDialog(
            onDismissRequest = { clearError(viewModel) },
            icon = { HealerWalletErrorIcon() },
            title = { Text("Something went wrong", fontWeight = FontWeight.Bold) },
            text = { Text(error) },
            confirmButton = { ClearErrorButton(viewModel) },
            containerColor = white
        )
    }
}

/**
 * The card uses loginButtonDark, the same colour applyStatusBarEffect gives the status bar.
 */
@Composable
private fun WalletBalanceCard(uiState: HealerWalletUiState) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = loginButtonDark)
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            Text(
                text = "Available Balance",
                color = white.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodyMedium
            )
            // Amounts are whole rupees (Int) shown as they are, with no grouping separators; for
            // example, 12500 shows as ₹12500.
            Text(
                text = "₹${uiState.walletBalance}",
                color = white,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                BalanceFigure("Total Earned", uiState.totalEarnings)
                BalanceFigure("This Month", uiState.currentMonthEarnings)
                BalanceFigure("Pending", uiState.pendingWithdrawal)
            }
        }
    }
}

/**
 * One labelled figure under the balance. SpaceBetween in the caller spreads the three figures
 * across the card.
 */
@Composable
private fun BalanceFigure(label: String, amount: Int) {
    Column {
        Text(text = label, color = white.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
        Text(
            text = "₹$amount",
            color = white,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

/**
 * Amount entry for a withdrawal. The breakdown (40% platform fee, net payout) updates as the
 * amount is typed; confirm sends the whole amount, which the view model checks against the rules.
 */
@Composable
fun WithdrawalDialog(
    walletBalance: Int,
    remainingWithdrawals: Int,
    isRequesting: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
    calculateBreakdown: (Int) -> WithdrawalBreakdown
) {
    // remember has no key, so the text is seeded with the balance when the dialog opens. It is not
    // reset if walletBalance changes while the dialog stays open.
    val amountInput = remember { mutableStateOf(walletBalance.toString()) }
    // An empty field gives 0, so the breakdown is asked for 0 and Confirm is disabled. Digits
    // beyond Int range also fail to parse and count as 0; for example, "99999999999" becomes 0.
    val amount = amountInput.value.toIntOrNull() ?: 0
    // The view model recomputes the breakdown on every recomposition, so each keystroke updates
    // the three rows below.
    val breakdown = calculateBreakdown(amount)

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Request Withdrawal", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = "Available: ₹$walletBalance • Withdrawals left this month: $remainingWithdrawals",
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall
                )
                // The number keyboard is only a hint. onInputChange still strips every non-digit,
                // for example from pasted text.
                OutlinedTextField(
                    value = amountInput.value,
                    onValueChange = { onInputChange(amountInput, it) },
                    label = { Text("Amount (₹)") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth()
                )
                // Nothing in this dialog enforces this minimum. Confirm is enabled for any amount
                // above 0.
                Text(
                    text = "Minimum withdrawal: ₹200",
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall
                )
                HorizontalDivider()
                BreakdownRow("Requested amount", "₹${breakdown.requestedAmount}")
                BreakdownRow("Platform fee (${breakdown.platformFeePercent}%)", "-₹${breakdown.platformFee}")
                BreakdownRow("You will receive", "₹${breakdown.netAmount}", bold = true)
            }
        },
        confirmButton = {
            Button(
                onClick = { submitInput(onConfirm, amountInput) },
                enabled = amount > 0 && !isRequesting,
                colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark)
            ) {
                // While a request runs, the button reads Requesting... and stays disabled through
                // isRequesting.
                Text(if (isRequesting) "Requesting..." else "Confirm", color = white)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel", color = loginDarkGreenText) }
        },
        containerColor = white
    )
}

/**
 * bold is set only for the net amount row.
 */
@Composable
private fun BreakdownRow(label: String, value: String, bold: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, color = loginDarkGreenText, style = MaterialTheme.typography.bodyMedium)
        Text(
            text = value,
            color = loginDarkGreenText,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
            )
        )
    }
}

/**
 * One earnings entry of the history: the session type, who it was with, when, and the amount
 * credited.
 */
@Composable
fun EarningsTransactionItem(transaction: EarningsTransaction) {
    // type is compared upper-cased, so "video" and "Video" both give Video call. An empty type
    // gets Earning, and any other value is shown as it is. A non-null userName adds " with " and
    // the name; for example, "chat" with a null userName gives "Chat session". The subtitle is the
    // description, or the formatted timestamp when the description is empty.
    TransactionRow(
        title = when (transaction.type.uppercase()) {
            "VIDEO" -> "Video call"
            "AUDIO" -> "Audio call"
            "CHAT" -> "Chat session"
            "GIFT" -> "Gift received"
            "" -> "Earning"
            else -> transaction.type
        } + (transaction.userName?.let { " with $it" } ?: ""),
        subtitle = transaction.description.ifEmpty { formatWalletTime(transaction.timestamp) },
        amount = "+₹${transaction.amount}",
        amountColor = loginButtonDark
    )
}

/**
 * One withdrawal request of the history: its status, when it was requested, a rejection reason
 * when there is one, and the amount paid out.
 */
@Composable
fun WithdrawalTransactionItem(request: WithdrawalRequest) {
    // This when is an expression over WithdrawalStatus with no else. Adding a status value stops
    // it compiling until that value is given a label.
    val statusText = when (request.status) {
        WithdrawalStatus.PENDING -> "Pending"
        WithdrawalStatus.APPROVED -> "Approved"
        WithdrawalStatus.COMPLETED -> "Completed"
        WithdrawalStatus.REJECTED -> "Rejected"
    }
    // The rejection reason replaces the date only for a REJECTED request that has one. Every other
    // request shows its requestedAt time.
    TransactionRow(
        title = "Withdrawal • $statusText",
        subtitle = request.rejectionReason?.takeIf { request.status == WithdrawalStatus.REJECTED }
            ?: formatWalletTime(request.requestedAt),
        amount = "-₹${request.amount}",
        amountColor = if (request.status == WithdrawalStatus.REJECTED) loginGrayText else Color(0xFFE65100)
    )
}

/**
 * Shared by both history kinds. weight(1f) on the text column keeps the amount at the right edge,
 * and long titles wrap instead of pushing the amount off the row.
 */
@Composable
private fun TransactionRow(title: String, subtitle: String, amount: String, amountColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = loginDarkGreenText,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
            Text(text = subtitle, color = loginGrayText, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = amount,
            color = amountColor,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/** Button labels for the wallet dialogs. */
internal object ComposableSingletonsHealerWalletScreenKt {
    val lambda1: @Composable RowScope.() -> Unit = { Text("Done", color = white) }
    val lambda5: @Composable RowScope.() -> Unit = { Text("OK", color = white) }
}

/**
 * hh with a gives 12-hour time with AM/PM, and month names follow the device locale. A new
 * formatter is built per call, so no SimpleDateFormat instance, which is not thread-safe, is
 * shared.
 */
private fun formatWalletTime(timestamp: Long): String =
    SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(timestamp))

/**
 * window is null when the view's context is not an Activity, for example a ContextWrapper. In that
 * case nothing is changed and a null colour is passed on. The current colour is read before it is
 * overwritten so the returned result receives it.
 */
private fun applyStatusBarEffect(view: View, scope: DisposableEffectScope): DisposableEffectResult {
    val window = (view.context as? Activity)?.window
    val originalColor = window?.statusBarColor
    window?.statusBarColor = loginButtonDark.toArgb()
    return StatusBarColorRestorer(originalColor, window)
}

private fun hideWithdrawalDialog(state: MutableState<Boolean>) {
    state.value = false
}

// Only digits are kept, so the amount always parses or is empty.
private fun onInputChange(state: MutableState<String>, input: String) {
    state.value = input.filter { it.isDigit() }
}

private fun submitInput(onConfirm: (Int) -> Unit, state: MutableState<String>) {
    // Text that does not parse, whether empty or too large for Int, sends nothing, so onConfirm
    // only ever receives a number.
    state.value.toIntOrNull()?.let(onConfirm)
}

/**
 * Returns whatever viewModel.requestWithdrawal returns, typed as Any. The dialog's onConfirm is
 * (Int) -> Unit, so that value is dropped.
 */
fun requestWithdrawal(viewModel: HealerWalletViewModel, amount: Int): Any = viewModel.requestWithdrawal(amount)

fun calculateWithdrawalBreakdown(viewModel: HealerWalletViewModel, amount: Int) =
    viewModel.calculateWithdrawalBreakdown(amount)

private fun clearError(viewModel: HealerWalletViewModel) = viewModel.clearError()

private fun dismissWithdrawalSuccess(viewModel: HealerWalletViewModel) = viewModel.dismissWithdrawalSuccess()
