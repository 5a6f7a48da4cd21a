/*
 * Holds a back-navigation callback as a zero-argument composable lambda that draws EchoBackButton
 * and calls the callback on click.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composable
import com.belbeno.core.ui.components.EchoBackButton

internal class BackButtonItem(private val onNavigateBack: () -> Unit) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke(): Unit = EchoBackButton(onClick = onNavigateBack)
}
