/*
 * Supplies three fixed pieces of home UI as shared lambda values: a centered person placeholder
 * icon, a close icon and a "Low to High" label for a row-scoped slot. Each one builds its content
 * inline, using colors from the app theme.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText

/**
 * Parameterless composables can be cached as Compose singleton lambdas.
 */
internal object ComposableSingletonsHomeComponentsKt {
  internal val lambda_1: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      // This is the same placeholder as lambda_5 of ComposableSingletonsHealerDetailsScreen: a
      // 34.dp icon centered in a Box that fills its space, with no description for accessibility
      // services.
      Icon(imageVector = EchoIcons.person, contentDescription = null, modifier =
          Modifier.size(34.dp), tint = loginButtonDark)
    }
  }

  /**
   * No size modifier is set, so the icon takes the Material3 Icon default size, and "Close" is
   * announced to accessibility services.
   */
  internal val lambda_2: @Composable () -> Unit = { Icon(imageVector =
      EchoIcons.close, contentDescription = "Close", tint = loginDarkGreenText) }

  internal val lambda_3: @Composable RowScope.() -> Unit = { Text(text = "Low to High",
      color = loginButtonDark) }
}
