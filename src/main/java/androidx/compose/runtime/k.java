/*
 * Serves as a one-argument callback for lambdas that capture two values, running one of nine cases
 * picked by kind and returning the helper's result. Each case passes target, arg1 and then the
 * call's own argument to a static helper. Despite its name, arg1 is a captured value, while the
 * invoke parameter is the value supplied at call time. The casts go unchecked until invoke, where
 * a mismatched pairing of kind and values throws ClassCastException.
 */
package androidx.compose.runtime;

import android.os.Bundle;
import android.os.Parcel;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.changelist.Operations;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.compose.runtime.snapshots.SnapshotStateList$Companion$CREATOR$1;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceRequestCache;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.savedstate.serialization.SavedStateConfiguration;

import com.belbeno.feature.auth.presentation.profile.ProfileSetupScreenKt;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;

/**
 * Shared {@code Function1} for several lambdas with two captured values;
 * {@code kind} selects the body, {@link #target} and {@link #arg1} hold the
 * captured values.
 */
public final class k implements Function1 {
    public final Object target;
    public final Object arg1;
    public final int kind;

    /**
     * Kind comes first here, unlike the target-then-kind order of the one-value Function1.
     */
    public k(int kind, Object target, Object arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public Object invoke(Object arg2) {
        switch (this.kind) {
            case 0:
                return Recomposer.c((Recomposer) this.target, (Throwable) this.arg1, (Throwable) arg2);
            case 1:
                return Recomposer.b((ControlledComposition) this.target, (MutableScatterSet) this.arg1, arg2);
            case 2:
                return Operations.a((Operations) this.target, (String) this.arg1, arg2);
            case 3:
                return SnapshotStateList$Companion$CREATOR$1.a((Parcel) this.target, (ClassLoader) this.arg1, (Integer) arg2);
            case 4:
                return FontFamilyResolverImpl.a((FontFamilyResolverImpl) this.target, (TypefaceRequest) this.arg1, (Function1<? super TypefaceResult.Immutable, kotlin.Unit>) arg2);
            case 5:
                return TypefaceRequestCache.a((TypefaceRequestCache) this.target, (TypefaceRequest) this.arg1, (TypefaceResult) arg2);
            // The captured EditCommand goes first and the processor second, the reverse of the
            // target-first pattern in the other cases.
            case 6:
                return EditProcessor.a((EditCommand) this.target, (EditProcessor) this.arg1, (EditCommand) arg2);
            case 7:
                return ProfileSetupScreenKt.onFullNameChanged((MutableState) this.target, (MutableState) this.arg1, (String) arg2);
            // Reached for kind 8 and any value outside 0 to 7; the call's argument must then be a
            // Bundle.
            default:
                return SerializableSaverKt.a((KSerializer) this.target, (SavedStateConfiguration) this.arg1, (Bundle) arg2);
        }
    }
}
