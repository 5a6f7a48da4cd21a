/*
 * Draws the EchoIcons star at 28 dp, tinted loginButtonDark, centered in a Box that fills the
 * space it is given.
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
import com.belbeno.core.ui.theme.loginButtonDark

@Composable
fun StarIcon() {
    // fillMaxSize makes the Box as large as its parent allows, so the star lands in the middle of
    // whatever area the caller provides.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the star as decorative for accessibility services.
        Icon(
            imageVector = EchoIcons.star,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = loginButtonDark
        )
    }
}
