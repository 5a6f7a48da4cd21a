/*
 * Both Hilt_MainActivity constructors register this listener, and it reaches MainActivity's fields
 * through the activity component.
 */
package com.belbeno.belbeno;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

// Injects the activity once its context becomes available.
class MainActivityContextListener implements OnContextAvailableListener {
  public final Hilt_MainActivity activity;

  public MainActivityContextListener(Hilt_MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The activity's shared flag makes repeated callbacks do nothing; the cast relies on ActivityC
    // implementing MainActivity_GeneratedInjector.
    if (!activity.injected) {
      activity.injected = true;
      ((MainActivity_GeneratedInjector) activity.generatedComponent())
          .injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(activity));
    }
  }
}
