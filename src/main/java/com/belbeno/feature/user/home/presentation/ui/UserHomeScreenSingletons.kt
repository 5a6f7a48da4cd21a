/*
 * The slot contents are kept as object properties, so each lambda is allocated once and reused
 * each time the dialog composes.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText

/**
 * Icon, title and text of the logout confirmation dialog.
 */
internal object UserHomeScreenSingletons {
    /**
     * The icon has no content description because the title that follows names the action.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(imageVector = EchoIcons.logout, contentDescription = null, tint = loginButtonDark)
    }

    val lambda4: @Composable () -> Unit = {
        Text("Logout", style = MaterialTheme.typography.titleMedium, color = loginDarkGreenText)
    }

    /**
     * The body text sets no style or color, so it takes both from the surrounding dialog, unlike
     * the title.
     */
    val lambda5: @Composable () -> Unit = {
        Text("Are you sure you want to logout?")
    }
}
