/*
 * Draws EchoIcons.Close as an 18 dp square tinted with loginGrayText; its accessibility
 * description is "Clear", not "Close", so screen readers announce "Clear".
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginGrayText

internal object ComposableSingletonsUserHomeScreenKt12 {
    @Composable
    fun invoke() {
        Icon(EchoIcons.Close, "Clear", Modifier.size(18.dp), tint = loginGrayText)
    }
}
