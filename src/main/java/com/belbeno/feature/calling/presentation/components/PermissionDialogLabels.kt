/*
 * Unstyled cancel and allow labels that take their color and size from the enclosing button's
 * theme defaults.
 */
package com.belbeno.feature.calling.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val permissionCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

internal val permissionAllowLabel: @Composable RowScope.() -> Unit = {
    Text("Allow")
}
