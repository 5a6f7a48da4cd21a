/*
 * Holds the composable content blocks of the terms screen, one value per numbered block. Block 1
 * draws the bold "Terms & Conditions" title itself. Block 12 is a plain no-argument composable
 * taken from TermsScreenSingletons. All the other blocks are LazyItemScope extensions, meant to be
 * used as items of a lazy list. Most of them hand over to a matching TermsScreenLambdaN object,
 * either by pointing at its lambda property or by calling that object inside the item scope.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.belbeno.core.ui.theme.loginDarkGreenText

// Blocks held by ComposableSingletonsTermsScreenKt. Block N is the body of TermsScreenLambdaN.
// Blocks 10, 11, 13, 14 and 15 (sections 15 to 19) have no body in the tree and draw nothing.

internal val ComposableSingletonsTermsScreenKt1: @Composable () -> Unit = {
    Text("Terms & Conditions", fontWeight = FontWeight.Bold, color = loginDarkGreenText)
}
/**
 * Unlike its neighbours, this block has no LazyItemScope receiver, so it can be placed outside a
 * lazy list.
 */
internal val ComposableSingletonsTermsScreenKt12: @Composable () -> Unit = TermsScreenSingletons.lambda2

/**
 * This style points straight at the object's lambda property, so the same value runs as the item
 * content with no extra wrapper.
 */
internal val ComposableSingletonsTermsScreenKt2: @Composable LazyItemScope.() -> Unit = TermsScreenLambda2.lambda
/**
 * This style wraps a call on the object, made with the lazy item scope in force. It relies on
 * TermsScreenLambda3 having an invoke that can be called in that scope.
 */
internal val ComposableSingletonsTermsScreenKt3: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda3) { invoke() } }
internal val ComposableSingletonsTermsScreenKt4: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda4) { invoke() } }
internal val ComposableSingletonsTermsScreenKt5: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda5) { invoke() } }
internal val ComposableSingletonsTermsScreenKt6: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda6) { invoke() } }
internal val ComposableSingletonsTermsScreenKt7: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda7) { invoke() } }
internal val ComposableSingletonsTermsScreenKt8: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda8) { invoke() } }
internal val ComposableSingletonsTermsScreenKt9: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda9) { invoke() } }
internal val ComposableSingletonsTermsScreenKt10: @Composable LazyItemScope.() -> Unit = {}
internal val ComposableSingletonsTermsScreenKt11: @Composable LazyItemScope.() -> Unit = {}
internal val ComposableSingletonsTermsScreenKt13: @Composable LazyItemScope.() -> Unit = {}
internal val ComposableSingletonsTermsScreenKt14: @Composable LazyItemScope.() -> Unit = {}
internal val ComposableSingletonsTermsScreenKt15: @Composable LazyItemScope.() -> Unit = {}
/**
 * Blocks 16 to 24 all use the direct property style of block 2.
 */
internal val ComposableSingletonsTermsScreenKt16: @Composable LazyItemScope.() -> Unit = TermsScreenLambda16.lambda
internal val ComposableSingletonsTermsScreenKt17: @Composable LazyItemScope.() -> Unit = TermsScreenLambda17.lambda
internal val ComposableSingletonsTermsScreenKt18: @Composable LazyItemScope.() -> Unit = TermsScreenLambda18.lambda
internal val ComposableSingletonsTermsScreenKt19: @Composable LazyItemScope.() -> Unit = TermsScreenLambda19.lambda
internal val ComposableSingletonsTermsScreenKt20: @Composable LazyItemScope.() -> Unit = TermsScreenLambda20.lambda
internal val ComposableSingletonsTermsScreenKt21: @Composable LazyItemScope.() -> Unit = TermsScreenLambda21.lambda
internal val ComposableSingletonsTermsScreenKt22: @Composable LazyItemScope.() -> Unit = TermsScreenLambda22.lambda
internal val ComposableSingletonsTermsScreenKt23: @Composable LazyItemScope.() -> Unit = TermsScreenLambda23.lambda
internal val ComposableSingletonsTermsScreenKt24: @Composable LazyItemScope.() -> Unit = TermsScreenLambda24.lambda
internal val ComposableSingletonsTermsScreenKt25: @Composable LazyItemScope.() -> Unit = { with(TermsScreenLambda25) { invoke() } }
