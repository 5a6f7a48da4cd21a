/*
 * Base activity that wires CallActivity into Hilt dependency injection. Injection runs once, from
 * a context-available listener that either constructor registers. The component manager is created
 * lazily and supplies both the generated component and the SavedStateHandleHolder. onCreate sets
 * up that holder and onDestroy clears it. The default view model factory is wrapped so
 * Hilt-provided view models can be created for this activity.
 */
package com.belbeno.feature.calling.presentation.pip;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager sees a fully published instance
     * created on another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so a repeated context-available callback does not inject a second time.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_CallActivity() {
        _initHiltInternal();
    }

    public Hilt_CallActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    /**
     * Both constructors call this, so injection is tied to context availability rather than to
     * which constructor ran.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        Application app = getApplication();
        // Runs only when the application hosts Hilt's generated component; otherwise the holder
        // stays null and onDestroy skips clearing it.
        if (app instanceof GeneratedComponentManager) {
            ActivityComponentManager componentManager = componentManager();
            savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
            // An invalid holder is given the activity's default creation extras so saved-state
            // handles can be built for view models.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check avoids taking the lock once the manager exists,
        // and the inner check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so a reentrant call during injection returns without injecting
            // again.
            injected = true;
            ((CallActivity_GeneratedInjector) generatedComponent()).injectCallActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * CallSuper means subclasses must call this, or the saved-state holder is never set up.
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application was not a generated component manager, as left by
        // initSavedStateHandleHolder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
