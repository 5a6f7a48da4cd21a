/*
 * Runs one of six bodies, picked by the kind fixed at construction, each time this zero-argument
 * callback is invoked, casting the two captured objects to the types that body needs. Cases 0 to 4
 * pass both values to a static helper and return its result, except case 3, which calls the
 * captured callback with the nav item's route and returns Unit. Nothing checks the casts until
 * invoke, so a kind paired with values of the wrong types throws ClassCastException only then.
 */
package androidx.compose.runtime;

import android.content.Context;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.tooling.CompositionErrorContextImpl;

import com.belbeno.core.ui.components.EchoBottomNavItem;
import com.belbeno.feature.auth.presentation.blocked.BlockedUserScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.EnumSerializer;

/**
 * Shared {@code Function0} for several captured lambdas; {@code kind} selects
 * the body, {@code first} and {@code second} hold the captured values.
 */
public final class d implements Function0 {
    /**
     * Any value other than 0 to 4, negatives included, reaches the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public d(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposerImpl.a((ComposerImpl) this.first, (MovableContentStateReference) this.second);
            case 1:
                return Recomposer.d((MutableScatterSet) this.first, (ControlledComposition) this.second);
            case 2:
                return CompositionErrorContextImpl.a((CompositionErrorContextImpl) this.first, this.second);
            case 3:
                ((Function1<String, kotlin.Unit>) this.first).invoke(
                        ((EchoBottomNavItem) this.second).getRoute());
                return kotlin.Unit.INSTANCE;
            case 4:
                return BlockedUserScreenKt.sendAppealEmail((Context) this.first, (String) this.second);
            default: {
                // Builds the enum descriptor from the serializer's constants, named by this.second.
                EnumSerializer<?> serializer = (EnumSerializer<?>) this.first;
                // The size comes from the constants array, and the loop walks that array in order
                // with one call per constant, so an enum with three constants gives a size of 3
                // and three calls.
                EnumDescriptor descriptor =
                        new EnumDescriptor((String) this.second, serializer.values.length);
                for (Enum<?> value : (Enum<?>[]) serializer.values) {
                    descriptor.h(value.name());
                }
                return descriptor;
            }
        }
    }
}
