/*
 * Renders the screen shown after a sign-in on another device ended this device's session. It is a
 * centred column with a title, an explanation, a tinted card, a primary button that calls
 * onNavigateToLogin and an outlined button that opens a mail app. The card body and both button
 * labels come from lambdas in ComposableSingletonsSessionInvalidScreenKt, so their content is not
 * set in this function. The screen keeps no state, and leaving it is up to the caller.
 */
package com.belbeno.feature.auth.presentation.sessioninvalid

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText

/**
 * Shown after another device signed in to the same account: this device was signed out.
 */
@Composable
fun SessionInvalidScreen(
    onNavigateToLogin: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxSize().background(backgroundCream).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Session Ended",
            color = loginDarkGreenText,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Your account was signed in on another device, so you were logged out here.",
            color = loginDarkGreenText,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // The light green container sets the card's content apart from the cream screen behind it.
        Card(
            colors = CardDefaults.cardColors(containerColor = greenBackgroundLight),
            modifier = Modifier.fillMaxWidth()
        ) {
            ComposableSingletonsSessionInvalidScreenKt.`lambda-1`()
        }
        Spacer(Modifier.height(24.dp))
        // The primary action is fixed at 50dp high, while the outlined button below keeps its
        // default height.
        Button(
            onClick = onNavigateToLogin,
            colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark),
            modifier = Modifier.fillMaxWidth().height(50.dp),
            content = ComposableSingletonsSessionInvalidScreenKt.`lambda-3`
        )
        Spacer(Modifier.height(12.dp))
        // The mail intent carries only the recipient, with no subject or body. If no app handles
        // it, the exception is caught and the tap has no visible effect.
        OutlinedButton(
            onClick = {
                try {
                    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example")))
                } catch (e: Exception) {
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsSessionInvalidScreenKt.`lambda-2`
        )
    }
}
