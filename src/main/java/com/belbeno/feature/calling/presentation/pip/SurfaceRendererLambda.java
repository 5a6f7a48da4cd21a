/*
 * Callback that stores a WebRTC SurfaceViewRenderer into a captured Compose MutableState. The kind
 * chosen at construction selects the picture-in-picture remote, local or remote renderer slot.
 */
package com.belbeno.feature.calling.presentation.pip;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import org.webrtc.SurfaceViewRenderer;

public final class SurfaceRendererLambda implements Function1 {
   public final int kind;
   public final MutableState rendererState;

   public SurfaceRendererLambda(MutableState rendererState, int kind) {
      this.kind = kind;
      this.rendererState = rendererState;
   }

   @Override
   public final Object invoke(Object renderer) {
      // The argument is cast to SurfaceViewRenderer for every kind. Kind 0 picks the
      // picture-in-picture remote store, kind 1 the local one, and any other value the remote one.
      switch(this.kind) {
         case 0:
            return CallActivityKt.storePipRemoteRenderer(this.rendererState, (SurfaceViewRenderer)renderer);
         case 1:
            return CallActivityKt.storeLocalRenderer(this.rendererState, (SurfaceViewRenderer)renderer);
         default:
            return CallActivityKt.storeRemoteRenderer(this.rendererState, (SurfaceViewRenderer)renderer);
      }
   }
}
