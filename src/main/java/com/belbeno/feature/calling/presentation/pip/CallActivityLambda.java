/*
 * Wraps two no-argument callbacks from the call activity's creation logic in one Function0, chosen
 * by the integer kind given at construction.
 */
package com.belbeno.feature.calling.presentation.pip;

import kotlin.jvm.functions.Function0;

public final class CallActivityLambda implements Function0 {
   public final int kind;
   public final CallActivity activity;

   public CallActivityLambda(CallActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            return CallActivity$onCreate$2$1.invoke$lambda$0(this.activity);
         // Any kind other than 0 runs the second callback, so an unexpected value does not throw.
         default:
            return CallActivity$onCreate$2$1.invoke$lambda$1(this.activity);
      }
   }
}
