/*
 * Supplies fixed pieces of the healer details screen as shared lambda values: an empty slot, a
 * "Try Again" label, a heading and a bottom spacer for list items, a centered person placeholder
 * icon, a white call icon and a "View all Reviews" label. lambda_1 to lambda_4 forward to the
 * private functions below, and the last three of these pass their receiver scope along, which
 * those functions never use. lambda_5 to lambda_7 build their content inline.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.white

/**
 * Parameterless composables can be cached as Compose singleton lambdas.
 */
internal object ComposableSingletonsHealerDetailsScreen {
  internal val lambda_1: @Composable () -> Unit =
      { healerDetailsScreenLambda1() }

  internal val lambda_2: @Composable RowScope.() -> Unit = { healerDetailsScreenLambda2(this) }

  internal val lambda_3: @Composable LazyItemScope.() -> Unit = { healerDetailsScreenLambda3(this) }

  internal val lambda_4: @Composable LazyItemScope.() -> Unit = { healerDetailsScreenLambda4(this) }

  internal val lambda_5: @Composable () -> Unit =
      {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      // Because the Box fills the maximum size it is given, the 34.dp icon sits in the middle of
      // whatever area the caller provides, and a null description keeps accessibility services
      // from announcing it.
      Icon(imageVector = EchoIcons.person, contentDescription = null, modifier =
          Modifier.size(34.dp), tint = loginButtonDark)
    }
  }

  internal val lambda_6: @Composable () -> Unit =
      {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      // Unlike the placeholder icon above, this one has the label "Call" for accessibility
      // services.
      Icon(imageVector = EchoIcons.call, contentDescription = "Call", modifier =
          Modifier.size(24.dp), tint = white)
    }
  }

  /**
   * The text style comes from copying titleMedium, which keeps its other attributes and changes
   * only the weight and the size (12.sp).
   */
  internal val lambda_7: @Composable RowScope.() -> Unit =
      {
    Text(text = "View all Reviews", color = white, style =
        MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium, fontSize = 12.sp))
  }
}

/** Empty top-bar title of the details screen. */
@Composable
private fun healerDetailsScreenLambda1() {
}

/** Label of the retry button. */
@Composable
private fun healerDetailsScreenLambda2(scope: RowScope) {
  // With no style or color given, the text uses the defaults of the surrounding Material theme.
  Text("Try Again")
}

/** Heading item of the details list. */
@Composable
private fun healerDetailsScreenLambda3(scope: LazyItemScope) {
  // Copying bodyMedium keeps its other attributes and changes only the font size, to 16.sp.
  Text(text = "Healer Details", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp))
}

/** Bottom spacer item of the details list. */
@Composable
private fun healerDetailsScreenLambda4(scope: LazyItemScope) {
  Spacer(modifier = Modifier.height(16.dp))
}
