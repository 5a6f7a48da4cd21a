/*
 * Shows one fixed paragraph of introductory text in the theme's bodyLarge style. It is declared on
 * LazyItemScope, so it can only be called from inside a lazy list item.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.belbeno.core.ui.theme.loginDarkGreenText

@Composable
fun LazyItemScope.IntroTextItem() {
   // Justify stretches each full line to the edges. The 15 sp size and 24 sp line height override
   // bodyLarge, and with no modifier the width follows the item's constraints.
   Text(
     text = "Belbeno operates as an independent digital service and acts as an intermediary for user-generated content. We do not guarantee outcomes, relationships, or interactions, but we strive to offer a reliable and well-moderated platform experience.",
     style = MaterialTheme.typography.bodyLarge.copy(
         lineHeight = 24.sp,
         fontSize = 15.sp
     ),
     color = loginDarkGreenText,
     textAlign = TextAlign.Justify
   )
}
