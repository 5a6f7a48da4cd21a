/*
 * Wraps CommitmentContent in a full-width Surface with 16 dp rounded corners and the
 * loginTextFieldBg fill, for use as one lazy list item.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbeno.core.ui.theme.loginTextFieldBg

@Composable
fun LazyItemScope.CommitmentItem() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = loginTextFieldBg
    ) {
        // The Surface clips and fills behind the column, so the column's 20 dp padding sits inside
        // the rounded card.
        CommitmentContent()
    }
}
