/*
 * Routes fourteen no-argument call-screen actions to their handlers on one captured CallViewModel,
 * picked by an integer kind. The actions cover microphone, camera, gift dialog, gift animation,
 * review skipping and audio-device selector handling.
 */
package com.belbeno.feature.calling.presentation.pip;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function0;

public final class CallViewModelLambda implements Function0 {
   public final int kind;
   public final CallViewModel viewModel;

   public CallViewModelLambda(CallViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 to 12 map one-to-one to handlers, and the audio and video screens have separate
      // entries for the same action. For example, kind 0 toggles the mic on the audio screen and
      // kind 8 does so on the video screen.
      switch(this.kind) {
         case 0:
            return CallActivityKt.toggleMicAudio(this.viewModel);
         case 1:
            return CallActivityKt.showGiftDialogAudio(this.viewModel);
         case 2:
            return CallActivityKt.hideGiftDialog(this.viewModel);
         case 3:
            return CallActivityKt.dismissGiftAnimationAudio(this.viewModel);
         case 4:
            return CallActivityKt.dismissGiftAnimationVideo(this.viewModel);
         case 5:
            return CallActivityKt.skipReview(this.viewModel);
         case 6:
            return CallActivityKt.showAudioDeviceSelectorVideo(this.viewModel);
         case 7:
            return CallActivityKt.hideAudioDeviceSelectorVideo(this.viewModel);
         case 8:
            return CallActivityKt.toggleMicVideo(this.viewModel);
         case 9:
            return CallActivityKt.toggleCameraVideo(this.viewModel);
         case 10:
            return CallActivityKt.switchCamera(this.viewModel);
         case 11:
            return CallActivityKt.showGiftDialogVideo(this.viewModel);
         case 12:
            return CallActivityKt.showAudioDeviceSelectorAudio(this.viewModel);
         // Any kind outside 0 to 12, such as 13, hides the audio-screen device selector.
         default:
            return CallActivityKt.hideAudioDeviceSelectorAudio(this.viewModel);
      }
   }
}
