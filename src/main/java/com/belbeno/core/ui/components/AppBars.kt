package com.belbeno.core.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginDarkGreenText

/**
 * A back arrow for top bars. onClick, onBackClick and onBack are one handler under the names the
 * callers use; the last one given wins (onBack over onBackClick over onClick).
 */
@Composable
fun EchoBackButton(
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = onClick,
    onBack: () -> Unit = onBackClick
) {
    IconButton(onClick = onBack, modifier = modifier) {
        Icon(
            imageVector = EchoIcons.arrowBack,
            contentDescription = "Back",
            tint = loginDarkGreenText
        )
    }
}
