/*
 * Holds three fixed composable lambdas for a screen shown when a session is no longer valid. They
 * are an explanatory policy card body, a contact-support row and a login-again label. Because they
 * live in an object and capture nothing, each lambda is created once and reused across
 * recompositions. The two with a RowScope receiver can only be called inside a row scope supplied
 * by the caller.
 */
package com.belbeno.feature.auth.presentation.sessioninvalid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.loginDarkGreenText

/** Composable singletons for SessionInvalidScreen composables. */
public object ComposableSingletonsSessionInvalidScreenKt {
  /**
   * Stacks a heading over an explanation, both centred horizontally inside 16dp of padding.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Text(
          text = "\u2139\ufe0f Single Device Policy",
          color = Color(4279592384L),
          fontSize = 14.sp,
          fontWeight = FontWeight.SemiBold
      )
      Spacer(Modifier.height(8.dp))
      // TextAlign.Center centres each wrapped line, while the column alignment only centres the
      // text block as a whole.
      Text(
          text =
              "For security, only one device can be logged in at a time. If this wasn't you, please contact support.",
          color = loginDarkGreenText,
          fontSize = 13.sp,
          textAlign = TextAlign.Center
      )
    }
  }

  /**
   * Lays out a 20dp email icon, an 8dp gap and a label side by side in the caller's row.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Email,
        contentDescription = "Email",
        modifier = Modifier.size(20.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text(
        text = "Contact Support",
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
  }

  /**
   * Its label is white and 16sp, larger than the 14sp support label.
   */
  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text(
        text = "Login Again",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
  }
}
