/*
 * Three no-argument callbacks for the floating call overlay and bubble, selected by kind: end the
 * call through a wrapped function, move the activity to the back, or end the call through
 * PipManager.
 */
package com.belbeno.feature.calling.presentation.pip;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class FloatingOverlayLambda implements Function0 {
   public final int kind;
   /**
    * Its type depends on kind: Function0 for 0, Context for 1, and PipManager otherwise.
    */
   public final Object target;

   public FloatingOverlayLambda(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            return FloatingCallOverlayKt$FloatingCallBubble$2$5$1$3.runEndCall((Function0)this.target);
         case 1:
            return FloatingCallOverlayKt$FloatingCallOverlay$1.invoke$moveActivityToBack((Context)this.target);
         default:
            return FloatingCallOverlayKt$FloatingCallOverlay$1.invoke$endCallFromPip((PipManager)this.target);
      }
   }
}
