package com.belbeno.feature.calling.presentation.ringing

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * End call icon content: the Call icon at 32dp
 */
val endCallIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Call,
        contentDescription = "End call",
        modifier = Modifier.size(32.dp)
    )
}
