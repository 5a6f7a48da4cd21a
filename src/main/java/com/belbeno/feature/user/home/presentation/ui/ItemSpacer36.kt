/*
 * Adds an empty spacer 36 dp tall as a lazy list item, giving callers a fixed vertical gap between
 * list entries.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ItemSpacer36() {
    Spacer(modifier = Modifier.height(36.dp))
}
