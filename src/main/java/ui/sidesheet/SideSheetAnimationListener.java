/*
 * Relays every frame of a ValueAnimator to the static SideSheetBehavior.g, along with the
 * behavior, margin params, margin value and view fixed at construction.
 */
package ui.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final SideSheetBehavior behavior;
  public final ViewGroup.MarginLayoutParams marginParams;
  public final int marginValue;
  public final View view;

  public SideSheetAnimationListener(
      SideSheetBehavior behavior, ViewGroup.MarginLayoutParams marginParams, int marginValue, View view
  ) {
    this.behavior = behavior;
    this.marginParams = marginParams;
    this.marginValue = marginValue;
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    int marginValue = this.marginValue;
    View view = this.view;
    // Only the animator varies between frames; the other arguments are final fields, so each frame
    // passes the same objects.
    SideSheetBehavior.g(behavior, marginParams, marginValue, view, animator);
  }
}
