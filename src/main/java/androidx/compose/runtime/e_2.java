package androidx.compose.runtime;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.savedstate.serialization.SavedStateConfiguration;

import kotlin.jvm.functions.Function2;

import kotlinx.serialization.KSerializer;

/**
 * Shared {@code Function2} for several captured lambdas; {@code kind} selects
 * the body, {@link #first} and {@link #second} hold the captured values.
 */
public final class e_2 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public e_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // Only kind 0 has its own body. Every other value, including negatives, takes the saver
        // branch.
        switch (this.kind) {
            case 0:
                // Here arg1 must be a boxed Integer, while the other branch needs a SaverScope in
                // the same position.
                return ComposerKt.b((RememberManager) this.first, (SlotWriter) this.second, (Integer) arg1, arg2);
            default:
                return SerializableSaverKt.b((KSerializer) this.first, (SavedStateConfiguration) this.second, (SaverScope) arg1, arg2);
        }
    }
}
