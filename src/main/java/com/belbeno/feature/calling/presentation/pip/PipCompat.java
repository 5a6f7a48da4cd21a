/*
 * Thin static wrappers for newer platform calls: rounded-corner lookup on window insets, seamless
 * picture-in-picture resizing, and including other apps' networks in a network request.
 */
package com.belbeno.feature.calling.presentation.pip;

import android.app.PictureInPictureParams;
import android.net.NetworkRequest;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class PipCompat {
   public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
      // 0 and 1 are the platform's top-left and top-right rounded-corner positions.
      return insets.getRoundedCorner(0);
   }

   public static void enableSeamlessResize(PictureInPictureParams.Builder builder) {
      builder.setSeamlessResizeEnabled(true);
   }

   public static void include(NetworkRequest.Builder builder) {
      builder.setIncludeOtherUidNetworks(true);
   }

   public static RoundedCorner getTopRightCorner(WindowInsets insets) {
      return insets.getRoundedCorner(1);
   }
}
