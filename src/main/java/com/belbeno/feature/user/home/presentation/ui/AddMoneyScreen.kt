/*
 * Lets a user buy tokens. A grid of recharge tiers and a free amount field feed one amount, a
 * details dialog confirms it, and a full-screen WebView runs the checkout page.
 * AddMoneyViewModel.paymentState drives the flow: Idle and Loading keep the details dialog,
 * WebCheckout shows the checkout, Verifying shows a blocking spinner, and Success or Error shows a
 * result dialog that calls resetState. The amount paid is always parsed from customAmountState's
 * text, and tier cards write into that text as well as into the selection. The status bar colour
 * is changed on entry and put back on leave.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.webkit.WebView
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.grayDark
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.user.home.presentation.recharge.RechargeTier
import com.belbeno.feature.user.home.presentation.recharge.RechargeTiers
import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel
import com.belbeno.feature.user.home.presentation.viewmodel.PaymentState

/**
 * The accepted range is whole rupees, both ends inclusive. The six-digit cap in onAmountChanged
 * lets up to 999999 be typed, and canProceed then rejects anything above 100000.
 */
private const val MIN_AMOUNT = 1
private const val MAX_AMOUNT = 100000

/**
 * Recharge: pick a tier or type an amount, confirm it in the payment details dialog, then pay on
 * the Cashfree checkout page shown in a WebView. When the checkout returns (or the user taps
 * Done) the order is verified with the gateway and the outcome is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddMoneyScreen(
    onBack: () -> Unit,
    bottomPadding: Dp = 0.dp,
    viewModel: AddMoneyViewModel = hiltViewModel()
) {
    val paymentState by viewModel.paymentState.collectAsStateWithLifecycle()
    // remember has no key, so the tier list is read once each time the screen enters composition.
    val tiers = remember { RechargeTiers.allTiers }
    // selectedAmountState is not used to work out the amount; the payment uses the parsed text of
    // customAmountState.
    val selectedAmountState = remember { mutableStateOf<Int?>(null) }
    val customAmountState = remember { mutableStateOf("") }
    var showPaymentDetails by remember { mutableStateOf(false) }

    // Empty text counts as 0 and fails canProceed. For example, "500" gives 500 rupees, which is
    // in range, and the tokens RechargeTiers gives for 500.
    val amountRupees = customAmountState.value.toIntOrNull() ?: 0
    val tokensToCredit = RechargeTiers.tokensToCredit(amountRupees)
    val canProceed = amountRupees in MIN_AMOUNT..MAX_AMOUNT

    val view = LocalView.current
    // Keyed on Unit, so this runs once per entry with the view from that first composition. Dark
    // status bar icons are switched on for the cream background. On dispose the colour is put back
    // only when one was read from a window.
    DisposableEffect(Unit) {
        val window = (view.context as? Activity)?.window
        val originalStatusBarColor = window?.statusBarColor
        window?.statusBarColor = backgroundCream.toArgb()
        window?.let { WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = true }
        onDispose {
            if (originalStatusBarColor != null) window?.statusBarColor = originalStatusBarColor
        }
    }

    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text("Add Money", color = loginDarkGreenText, fontWeight = FontWeight.Bold)
                },
                navigationIcon = { EchoBackButton(onClick = onBack) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = backgroundCream)
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = "Select an amount",
                color = loginDarkGreenText,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.height(12.dp))

            // weight(1f) gives the grid all the height left over by the field and the button.
            // Those stay pinned at the bottom, and the grid scrolls within the rest.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Items are looked up by index into tiers. Keys come from each tier's amount, and
                // a lazy grid needs unique keys, so every tier must have a distinct amount.
                items(
                    count = tiers.size,
                    key = AddMoneyItemKey({ it.amountRupees }, tiers),
                    contentType = AddMoneyItemContentType({ "tier" }, tiers)
                ) { index ->
                    AddMoneyItemContent(tiers, selectedAmountState, customAmountState)(this, index)
                }
            }

            // Every edit goes through onAmountChanged, which filters the text and also updates the
            // selection.
            OutlinedTextField(
                value = customAmountState.value,
                onValueChange = { onAmountChanged(it, selectedAmountState, customAmountState) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Or enter an amount (₹)") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = loginButtonDark,
                    unfocusedBorderColor = loginStroke
                )
            )
            Spacer(Modifier.height(12.dp))
            Button(
                onClick = { if (canProceed) showPaymentDetails = true },
                enabled = canProceed,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark)
            ) {
                // The amount is shown only when it is in range. For example, 250 gives "Proceed to
                // Pay ₹250", while 0 or 200000 gives the plain label in grey on a disabled button.
                Text(
                    text = if (canProceed) "Proceed to Pay ₹$amountRupees" else "Proceed to Pay",
                    color = if (canProceed) white else grayDark,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The caller's bottomPadding is added to the fixed 16 dp gap below the button.
            Spacer(Modifier.height(16.dp + bottomPadding))
        }
    }

    // The details dialog stays up while the order is being created, then gives way to checkout.
    val isCreatingOrder = paymentState is PaymentState.Loading
    // When the state moves past Loading this condition fails and the dialog disappears at once,
    // before the LaunchedEffect below clears showPaymentDetails.
    if (showPaymentDetails && (paymentState is PaymentState.Idle || isCreatingOrder)) {
        // While an order is being created, outside taps and back are ignored, so the dialog stays
        // until the state changes.
        Dialog(
            onDismissRequest = { if (!isCreatingOrder) showPaymentDetails = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // onProceedToPay sends the rupee amount and the token count worked out above, so the
            // view model receives the same figures the dialog shows.
            PaymentDetailsDialogBody(
                isLoading = isCreatingOrder,
                onDismiss = { showPaymentDetails = false },
                canProceed = canProceed,
                amountRupees = amountRupees,
                onProceedToPay = { viewModel.initiatePayment(amountRupees, tokensToCredit) },
                tokensToCredit = tokensToCredit
            )
        }
    }

    // Once the order is created (or fails) the details dialog is done with.
    LaunchedEffect(paymentState) {
        // Clearing the flag matters on the way back. Without it, resetState after an error would
        // return to Idle with showPaymentDetails still true, and the details dialog would reopen
        // on its own.
        if (paymentState !is PaymentState.Idle && paymentState !is PaymentState.Loading) {
            showPaymentDetails = false
        }
    }

    // state is a local copy, so the smart casts in each branch hold; paymentState is a delegated
    // property and cannot be smart-cast.
    when (val state = paymentState) {
        is PaymentState.WebCheckout -> {
            // The inner dialog calls onDismiss only after the user confirms cancelling.
            CashfreeWebViewDialog(
                html = state.webHtml,
                onComplete = {
                    // The return page can be reported more than once; only the first report
                    // starts verification.
                    if (viewModel.paymentState.value is PaymentState.WebCheckout) {
                        viewModel.onWebCheckoutCompleted()
                    }
                },
                onDismiss = { viewModel.onPaymentCancelled() }
            )
        }

        // onDismissRequest does nothing, so back and outside taps cannot close the spinner while
        // the order is being verified.
        PaymentState.Verifying -> {
            Dialog(onDismissRequest = {}) {
                Surface(shape = RoundedCornerShape(16.dp), color = white) {
                    Row(
                        modifier = Modifier.padding(24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        CircularProgressIndicator(color = loginButtonDark, modifier = Modifier.size(28.dp))
                        Text("Verifying payment...", color = loginDarkGreenText)
                    }
                }
            }
        }

        is PaymentState.Success -> {
            // This dialog cannot be dismissed from outside. Only OK closes it: it resets the view
            // model state first, then leaves through onBack.
            AlertDialog(
                onDismissRequest = {},
                title = { Text("Payment Successful", fontWeight = FontWeight.Bold) },
                text = { Text("${state.tokensCredited} tokens have been added to your wallet.") },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.resetState()
                        onBack()
                    }) { Text("OK", color = loginButtonDark) }
                },
                containerColor = white
            )
        }

        is PaymentState.Error -> {
            // Unlike the success dialog, this one can be dismissed from outside. Either way
            // resetState runs and the user stays on this screen.
            AlertDialog(
                onDismissRequest = { viewModel.resetState() },
                title = { Text("Payment Not Completed", fontWeight = FontWeight.Bold) },
                text = { Text(state.message) },
                confirmButton = {
                    TextButton(onClick = { viewModel.resetState() }) { Text("OK", color = loginButtonDark) }
                },
                containerColor = white
            )
        }

        else -> Unit
    }
}

/**
 * Keeps digits only, at most six. A typed amount that equals a tier selects that tier.
 */
private fun onAmountChanged(
    value: String,
    selectedAmountState: MutableState<Int?>,
    customAmountState: MutableState<String>
) {
    // take(6) caps typed amounts at 999999; for example, pasting "1,500" keeps "1500". The
    // selection is set to the typed number whether or not a tier has that amount, and to null when
    // the field is empty.
    val digits = value.filter { it.isDigit() }.take(6)
    customAmountState.value = digits
    selectedAmountState.value = digits.toIntOrNull()
}

/** Selects a tier: the tier's amount becomes both the selection and the amount field's text. */
internal class TierSelectAction(
    private val tier: RechargeTier,
    private val selectedAmountState: MutableState<Int?>,
    private val customAmountState: MutableState<String>
) : () -> Unit {
    /**
     * Writing the text as well keeps the amount field, the token count and the pay button in step
     * with the card tapped.
     */
    override fun invoke() {
        selectedAmountState.value = tier.amountRupees
        customAmountState.value = tier.amountRupees.toString()
    }
}

@Composable
internal fun MoneyOptionCard(
    amountRupees: Int,
    bonusTokens: Int,
    totalTokens: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // A selected card gets the light green fill and a 2 dp dark border. The others are white with
    // a 1 dp loginStroke border.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = if (isSelected) greenBackgroundLight else white,
        border = BorderStroke(if (isSelected) 2.dp else 1.dp, if (isSelected) loginButtonDark else loginStroke)
    ) {
        Column(
            modifier = Modifier.padding(vertical = 14.dp, horizontal = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "₹$amountRupees",
                color = loginDarkGreenText,
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = "+$bonusTokens bonus",
                color = loginButtonDark,
                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(
                text = "$totalTokens tokens",
                color = loginGrayText,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** Amount to pay and tokens to receive, inside the payment details card. */
@Composable
internal fun PaymentDetailsAmountContent(amountRupees: Int, tokensToCredit: Int) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Amount", color = loginGrayText, style = MaterialTheme.typography.bodyMedium)
            Text(
                "₹$amountRupees",
                color = loginDarkGreenText,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
        }
        Spacer(Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Tokens", color = loginGrayText, style = MaterialTheme.typography.bodyMedium)
            Text(
                "$tokensToCredit",
                color = loginButtonDark,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

/** Pay button label; a spinner while the order is being created. */
@Composable
internal fun PaymentDetailsButtonLabel(isLoading: Boolean) {
    if (isLoading) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = white, strokeWidth = 2.dp)
    } else {
        Text("Proceed to Pay", color = white, fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
    }
}

/**
 * Full-screen checkout. The close icon asks for confirmation before cancelling; Done (or the
 * checkout's return page) reports completion.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CashfreeWebViewDialog(
    html: String,
    onComplete: () -> Unit,
    onDismiss: () -> Unit
) {
    // The flag is remembered inside the checkout composable, so it starts false each time checkout
    // opens.
    val showCancelConfirmDialog = remember { mutableStateOf(false) }
    // Back and outside taps only raise the confirmation. Cancelling needs a second tap in that
    // dialog.
    Dialog(
        onDismissRequest = { showCancelConfirmDialog.value = true },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            CenterAlignedTopAppBar(
                title = { Text("Complete Payment", color = loginDarkGreenText, fontWeight = FontWeight.Bold) },
                navigationIcon = { CancelConfirmIconButton(showCancelConfirmDialog)() },
                actions = { PaymentDoneButton(onComplete)(this) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = white)
            )
            Box(modifier = Modifier.fillMaxSize()) {
                // The factory builds the WebView once, and there is no update block, so a changed
                // html value would not reload it.
                AndroidView(
                    factory = { ctx -> createWebView(ctx, html, onComplete) },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        if (showCancelConfirmDialog.value) {
            AlertDialog(
                onDismissRequest = { showCancelConfirmDialog.value = false },
                title = { Text("Cancel Payment?", fontWeight = FontWeight.Bold) },
                text = { Text("Your payment is not complete. Do you want to cancel it?") },
                confirmButton = { DismissCancelButton(onDismiss, showCancelConfirmDialog)() },
                dismissButton = { KeepPaymentButton(showCancelConfirmDialog)() },
                containerColor = white
            )
        }
    }
}

/**
 * JavaScript and DOM storage are switched on for the checkout page, and the lint check for
 * JavaScript is suppressed. loadDataWithBaseURL gives the inline HTML the fixed base URL as its
 * origin, instead of the blank origin plain loadData would give. PaymentWebViewClient receives
 * onComplete and the context.
 */
@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(context: Context, html: String, onComplete: () -> Unit): WebView =
    WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = PaymentWebViewClient(onComplete, context)
        loadDataWithBaseURL("https://sampleapp.example/", html, "text/html", "UTF-8", null)
    }
