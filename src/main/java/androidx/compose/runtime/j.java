/*
 * Serves as a one-argument callback that runs one of eleven cases picked by kind, passing the
 * captured target first and the call's argument second to a static helper and returning its
 * result. Cases 6 to 9 cast the argument to boxed Double, Float, Integer and Long to match the
 * primitive state type of the target, so a value of another box type throws ClassCastException.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import kotlin.jvm.functions.Function1;

/**
 * Shared {@code Function1} for several captured lambdas; {@code kind} selects
 * the body and {@link #target} holds the captured value.
 */
public final class j implements Function1 {
    public final Object target;
    public final int kind;

    /**
     * Arguments come as target then kind, the reverse of the kind-first order used by the
     * two-value Function1.
     */
    public j(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return NestedContentMap.a((MovableContentStateReference) this.target, (NestedMovableContent) value);
            case 1:
                return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.b((MutableScatterSet) this.target, value);
            case 2:
                return ComposerImpl.c(this.target, value);
            case 3:
                return MovableContentState.a((MovableContentState) this.target, (MovableContentStateReference) value);
            case 4:
                return Recomposer.a((ControlledComposition) this.target, value);
            case 5:
                return Recomposer.g((Recomposer) this.target, (Throwable) value);
            case 6:
                return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) this.target, (Double) value);
            case 7:
                return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) this.target, (Float) value);
            case 8:
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) this.target, (Integer) value);
            case 9:
                return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) this.target, (Long) value);
            // Reached for kind 10 and any value outside 0 to 9; here the argument is passed on
            // without a cast.
            default:
                return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) this.target, value);
        }
    }
}
