/*
 * Wraps twenty-five block objects in Compose lambdas through composableLambdaInstance and exposes
 * each one as a typed function value. Kotlin initialises all of these properties together the
 * first time the object is used, so every later read returns that same instance rather than a
 * fresh lambda. The first two take a Composer and an Int, and the other twenty-three also take a
 * LazyItemScope first.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of the terms screen, each created once and shared through its key.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsTermsScreenKt {
  /**
   * composableLambdaInstance takes a group key, a tracked flag and the block, and false skips
   * recording which composition scopes invoked the lambda. Its return type is looser than the
   * property type, so the cast is unchecked and is not verified here. A block that cannot take a
   * Composer and the Int change flags would fail only when the lambda is called.
   */
  internal val lambda1: (Composer, Int) -> Unit =
      composableLambdaInstance(-942505173, false, ComposableSingletonsTermsScreenKt1) as (Composer, Int) -> Unit

  internal val lambda2: (Composer, Int) -> Unit =
      composableLambdaInstance(2134240757, false, ComposableSingletonsTermsScreenKt12) as (Composer, Int) -> Unit

  /**
   * (LazyItemScope, Composer, Int) -> Unit is the runtime form of LazyListScope.item content, so
   * the scope that the list supplies reaches the block together with the Composer and the change
   * flags.
   */
  internal val lambda3: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(800518554, false, ComposableSingletonsTermsScreenKt19) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda4: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-1569755183, false, ComposableSingletonsTermsScreenKt20) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda5: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-303684398, false, ComposableSingletonsTermsScreenKt21) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda6: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(962386387, false, ComposableSingletonsTermsScreenKt22) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda7: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-2066510124, false, ComposableSingletonsTermsScreenKt23) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda8: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-800439339, false, ComposableSingletonsTermsScreenKt24) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda9: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(465631446, false, ComposableSingletonsTermsScreenKt25) as (LazyItemScope, Composer, Int) -> Unit

  /**
   * Property numbers do not follow block numbers: lambda10 wraps
   * ComposableSingletonsTermsScreenKt2, so find a block by the name passed here, not by the
   * property's suffix.
   */
  internal val lambda10: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(1731702231, false, ComposableSingletonsTermsScreenKt2) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda11: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-1297194280, false, ComposableSingletonsTermsScreenKt3) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda12: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-31123495, false, ComposableSingletonsTermsScreenKt4) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda13: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(1513770771, false, ComposableSingletonsTermsScreenKt5) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda14: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-1515125740, false, ComposableSingletonsTermsScreenKt6) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda15: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-249054955, false, ComposableSingletonsTermsScreenKt7) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda16: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(1017015830, false, ComposableSingletonsTermsScreenKt8) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda17: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-2011880681, false, ComposableSingletonsTermsScreenKt9) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda18: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-745809896, false, ComposableSingletonsTermsScreenKt10) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda19: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(520260889, false, ComposableSingletonsTermsScreenKt11) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda20: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(1786331674, false, ComposableSingletonsTermsScreenKt13) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda21: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-1242564837, false, ComposableSingletonsTermsScreenKt14) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda22: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(23505948, false, ComposableSingletonsTermsScreenKt15) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda23: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(2107259442, false, ComposableSingletonsTermsScreenKt16) as (LazyItemScope, Composer, Int) -> Unit

  internal val lambda24: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(-921637069, false, ComposableSingletonsTermsScreenKt17) as (LazyItemScope, Composer, Int) -> Unit

  /**
   * All twenty-five keys are distinct, and each one is the group key used when its lambda runs, so
   * a new entry needs a key that is not already listed.
   */
  internal val lambda25: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(344433716, false, ComposableSingletonsTermsScreenKt18) as (LazyItemScope, Composer, Int) -> Unit
}
