/*
 * Hilt entry point installed in the activity component; Hilt's generated implementation fills
 * CallActivity's injected fields when injectCallActivity runs.
 */
package com.belbeno.feature.calling.presentation.pip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CallActivity.class
)
public interface CallActivity_GeneratedInjector {
  void injectCallActivity(CallActivity callActivity);
}
