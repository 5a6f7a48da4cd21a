/*
 * Declares a private composable whose body is empty, so calling it emits no UI.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composable

@Composable
private fun ConnectScreenPlaceholder() {
}
