/*
 * Draws the drop-down arrow icon tinted loginButtonDark, with "Select" as the description read by
 * accessibility services.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark

@Composable
internal fun ArrowDropDownIcon() {
    Icon(
        imageVector = EchoIcons.arrowDropDown,
        contentDescription = "Select",
        tint = loginButtonDark,
    )
}
