/*
 * A single Function0 that ends the call from either the audio or the video screen. It passes on
 * the view model, peer name and observed call state captured at construction.
 */
package com.belbeno.feature.calling.presentation.pip;

import androidx.compose.runtime.State;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function0;

public final class CallStateLambda implements Function0 {
   public final int kind;
   public final CallViewModel viewModel;
   public final String peerName;
   public final State callState;

   public CallStateLambda(CallViewModel viewModel, String peerName, State callState, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.peerName = peerName;
      this.callState = callState;
   }

   @Override
   public final Object invoke() {
      // Kind 0 ends an audio call; any other value ends a video call with the same captured
      // arguments.
      switch(this.kind) {
         case 0:
            String name = this.peerName;
            State state = this.callState;
            return CallActivityKt.endCallAudio(this.viewModel, name, state);
         default:
            name = this.peerName;
            state = this.callState;
            return CallActivityKt.endCallVideo(this.viewModel, name, state);
      }
   }
}
