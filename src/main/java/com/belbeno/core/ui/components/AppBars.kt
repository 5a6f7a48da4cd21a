package com.belbeno.core.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginDarkGreenText

/**
 * A back arrow for top bars.
 */
@Composable
fun EchoBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            imageVector = EchoIcons.arrowBack,
            contentDescription = "Back",
            tint = loginDarkGreenText
        )
    }
}
