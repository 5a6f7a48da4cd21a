/*
 * Dismiss callback for the review dialog that forwards to one of two dismiss helpers. Both helpers
 * receive the submitting flag and the dismiss function captured at construction.
 */
package com.belbeno.feature.calling.presentation.review;

import kotlin.jvm.functions.Function0;

public final class ReviewDialogLambda implements Function0 {
   public final int kind;
   public final boolean isSubmitting;
   public final Function0 onDismiss;

   public ReviewDialogLambda(boolean isSubmitting, Function0 onDismiss, int kind) {
      this.kind = kind;
      this.isSubmitting = isSubmitting;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke() {
      // Kind 0 uses the helper nested in the dialog's content lambda; any other value uses the
      // top-level one.
      switch(this.kind) {
         case 0:
            return ReviewDialogKt$ReviewDialog$2$1.dismissIfNotSubmitting(this.isSubmitting, this.onDismiss);
         default:
            return ReviewDialogKt.dismissIfNotSubmitting(this.isSubmitting, this.onDismiss);
      }
   }
}
