/*
 * Closes the given navigation drawer, suspending until the close finishes.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material3.DrawerState

internal suspend fun CloseDrawerFirst(drawerState: DrawerState) { drawerState.close() }
