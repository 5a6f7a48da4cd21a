/*
 * Emits a centered gray "Fill your details" heading followed by a 24dp vertical gap.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belbeno.core.ui.theme.loginGrayText

/**
 * As a LazyItemScope extension, it can be called only within a lazy list's item content.
 */
@Composable
private fun LazyItemScope.FillDetailsItem() {
    // fillMaxWidth widens the text to the full available width, so TextAlign.Center centers it
    // across that width.
    Text(
        text = "Fill your details",
        modifier = Modifier.fillMaxWidth(),
        color = loginGrayText,
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center
    )
    // This spacer adds 24dp below the heading within the same item.
    Spacer(modifier = Modifier.height(24.dp))
}
