/*
 * Packs four one-argument call-screen handlers into one Function1 class. The kind chosen at
 * construction decides which handler runs and how the target and argument are cast.
 */
package com.belbeno.feature.calling.presentation.pip;

import androidx.compose.runtime.DisposableEffectScope;

import com.belbeno.feature.calling.presentation.audio.AudioDevice;
import com.belbeno.feature.calling.presentation.gift.GiftItem;
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function1;

public final class CallEventLambda implements Function1 {
   public final int kind;
   /**
    * Holds a CallViewModel for kinds 0 to 2 and a String for any other kind; a kind paired with
    * the wrong target fails with ClassCastException on invoke.
    */
   public final Object target;

   public CallEventLambda(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object argument) {
      switch(this.kind) {
         case 0:
            return CallActivityKt.sendGift((CallViewModel)this.target, (GiftItem)argument);
         case 1:
            return CallActivityKt.selectAudioDeviceVideo((CallViewModel)this.target, (AudioDevice)argument);
         case 2:
            return CallActivityKt.selectAudioDeviceAudio((CallViewModel)this.target, (AudioDevice)argument);
         // Every kind other than 0, 1 or 2 lands here and treats the argument as a
         // DisposableEffectScope.
         default:
            return CallActivityKt.disposeCallEffect((String)this.target, (DisposableEffectScope)argument);
      }
   }
}
