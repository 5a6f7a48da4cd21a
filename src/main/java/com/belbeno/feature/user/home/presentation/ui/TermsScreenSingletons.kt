/*
 * Holds one composable lambda that draws the terms summary sentence with 16dp padding in the dark
 * green body style.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginDarkGreenText

/**
 * Because this is an object, the lambda is built once and shared rather than recreated on every
 * recomposition of its caller.
 */
internal object TermsScreenSingletons {
    /** Content of the summary card under the terms header (TermsScreenLambda19). */
    val lambda2: @Composable () -> Unit = {
        Text(
            text = "By using the Platform you agree to these Terms & Conditions. Please read them carefully.",
            modifier = Modifier.padding(16.dp),
            color = loginDarkGreenText,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
