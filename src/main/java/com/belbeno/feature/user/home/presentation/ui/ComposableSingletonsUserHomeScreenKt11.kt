/*
 * Draws the EchoIcons.Menu icon as a 30 dp square tinted with loginDarkGreenText, with "Menu" as
 * the description that accessibility services read aloud.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginDarkGreenText

internal object ComposableSingletonsUserHomeScreenKt11 {
    @Composable
    fun invoke() {
        Icon(EchoIcons.Menu, "Menu", Modifier.size(30.dp), tint = loginDarkGreenText)
    }
}
