/*
 * Renders the blocked-account screen and the e-mail appeal it can start. BlockedUserScreen holds
 * no state: it shows the reason, reading a null reason as "Not specified", and leaves navigation
 * to the caller through onNavigateToLogin. The appeal button passes the reason to sendAppealEmail,
 * which builds a mail intent with a fixed subject and body. If no app can take that intent, it
 * shows a toast.
 */
package com.belbeno.feature.auth.presentation.blocked

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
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
import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText

/**
 * Shown to a user whose account an admin has blocked: the reason, an appeal by e-mail, and the
 * way back to the login screen.
 */
@Composable
fun BlockedUserScreen(
    reason: String?,
    onNavigateToLogin: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read here during composition because the click lambda below runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxSize().background(backgroundCream).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Filled.Block, contentDescription = null, tint = error, modifier = Modifier.size(64.dp))
        Spacer(Modifier.height(16.dp))
        Text("Account Blocked", color = loginDarkGreenText, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Reason: ${reason ?: "Not specified"}",
            color = loginDarkGreenText,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        Button(
            onClick = { sendAppealEmail(context, reason ?: "") },
            colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark),
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Appeal by Email")
        }
        Spacer(Modifier.height(12.dp))
        OutlinedButton(onClick = onNavigateToLogin, modifier = Modifier.fillMaxWidth()) {
            Text("Back to Login", color = loginDarkGreenText)
        }
    }
}

/**
 * Opens the user's mail app with an appeal addressed to support, quoting the block reason.
 */
fun sendAppealEmail(context: Context, reason: String) {
    // ACTION_SENDTO with a mailto URI limits the handlers to e-mail apps. The recipient comes from
    // the URI, and the subject and body come from the extras.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example")).apply {
        putExtra(Intent.EXTRA_SUBJECT, "Account block appeal")
        putExtra(Intent.EXTRA_TEXT, "My account was blocked (reason: $reason). I would like to appeal.")
    }
    try {
        // startActivity throws when no app handles the intent, and the catch turns any exception
        // into a long toast so the screen stays up.
        context.startActivity(intent)
    } catch (e: Exception) {
        Toast.makeText(context, "No email app found to send the appeal.", Toast.LENGTH_LONG).show()
    }
}
