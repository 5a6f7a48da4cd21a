package com.belbeno.belbeno;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BelbeNoApp.class
)
@InstallIn({SingletonComponent.class})
@GeneratedEntryPoint
public interface BelbeNoApp_GeneratedInjector {
  // SingletonC implements this interface, so Hilt_BelbeNoApp can cast its generated component to
  // it and inject the Application.
  void injectBelbeNoApp(BelbeNoApp belbeNoApp);
}
