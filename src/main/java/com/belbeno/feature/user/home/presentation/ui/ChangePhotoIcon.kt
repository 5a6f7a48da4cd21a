/*
 * Draws a 15dp white camera icon centered in the space its parent gives it, and has no click
 * handling of its own.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.white

@Composable
private fun ChangePhotoIcon() {
    // fillMaxSize makes the Box fill the parent's bounds, so Center alignment puts the icon in the
    // middle of that area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Unlike the check icon in AcceptanceSection, this icon has a content description, so
        // screen readers announce it.
        Icon(
            imageVector = EchoIcons.photoCamera,
            contentDescription = "Change Photo",
            modifier = Modifier.size(15.dp),
            tint = white
        )
    }
}
