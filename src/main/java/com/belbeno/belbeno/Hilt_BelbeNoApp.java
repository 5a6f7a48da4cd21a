/*
 * Builds the app's root container lazily through a component manager and injects the Application
 * into itself once in onCreate, before the framework's onCreate runs.
 */
package com.belbeno.belbeno;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BelbeNoApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs when the manager first needs the component and hands this Application to
   * ApplicationContextModule as the app-wide Context.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBelbeNoApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BelbeNoApp.this)).build();
    }
  });
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The flag stops a repeated onCreate from injecting twice; the cast works because SingletonC
    // implements BelbeNoApp_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((BelbeNoApp_GeneratedInjector) generatedComponent())
          .injectBelbeNoApp(UnsafeCasts.<BelbeNoApp>unsafeCast(this));
    }

    super.onCreate();
  }
}
