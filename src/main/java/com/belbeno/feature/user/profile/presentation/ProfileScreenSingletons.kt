/*
 * Each composable lambda lives in a top-level val, so it is built once and callers pass the same
 * object on every recomposition. Five of the lambdas take a RowScope receiver and the rest take
 * none. Four forward to composables declared alongside: the delete and cancel labels, the arrow
 * icon and the delete-account content. The others call ProfileScreenLambda functions.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the profile screen's buttons, dialogs and fields.
internal val lambda1: @Composable RowScope.() -> Unit = @Composable {
  ProfileScreenLambda1()
}

/**
 * The RowScope receiver is required because DeleteButtonText is a RowScope extension, so this
 * lambda can only fill row-typed slots.
 */
internal val lambda2: @Composable RowScope.() -> Unit = @Composable {
  DeleteButtonText()
}

internal val lambda3: @Composable RowScope.() -> Unit = @Composable {
  CancelButtonText()
}

/**
 * Without a receiver, this lambda fits plain composable slots, unlike the RowScope lambdas.
 */
internal val lambda4: @Composable () -> Unit = @Composable {
  ProfileScreenLambda4()
}

internal val lambda5: @Composable () -> Unit = @Composable {
  ProfileScreenLambda5()
}

internal val lambda6: @Composable () -> Unit = @Composable {
  ProfileScreenLambda6()
}

internal val lambda7: @Composable () -> Unit = @Composable {
  ProfileScreenLambda7()
}

internal val lambda8: @Composable () -> Unit = @Composable {
  ProfileScreenLambda8()
}

internal val lambda9: @Composable RowScope.() -> Unit = @Composable {
  ProfileScreenLambda9()
}

internal val lambda10: @Composable () -> Unit = @Composable {
  ProfileScreenLambda10()
}

internal val lambda11: @Composable () -> Unit = @Composable {
  ProfileScreenLambda11()
}

internal val lambda12: @Composable () -> Unit = @Composable {
  ProfileScreenLambda12()
}

internal val lambda13: @Composable () -> Unit = @Composable {
  ProfileScreenLambda13()
}

/**
 * There is no receiver here, matching ArrowDropDownIcon, which needs no scope.
 */
internal val lambda14: @Composable () -> Unit = @Composable {
  ArrowDropDownIcon()
}

/**
 * The caller's RowScope is passed on so the icon, spacer and label line up in that row.
 */
internal val lambda15: @Composable RowScope.() -> Unit = @Composable {
  DeleteAccountTextButtonContent()
}
