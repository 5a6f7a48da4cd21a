/*
 * Replays one of seven captured composable calls when the Compose runtime invokes it with a
 * composer and an int. The four constructors share a few Object-typed slots: payload, callback and
 * modifier hold different value types per kind, and invoke casts them back according to kind.
 * Three constructors fix their kind (6, 1 and 3), while the first takes kind as an argument and
 * serves the branches whose slots hold a payload object, a Function0 and a Modifier. Kind 0 calls
 * the bottom navigation item directly; the other kinds delegate to helpers that receive the raw
 * masks and the incoming int.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.domain.model.SessionHistory;
import com.belbeno.feature.calling.presentation.audio.AudioDevice;
import com.belbeno.feature.calling.presentation.audio.AudioOutputSelectorKt;
import com.belbeno.feature.calling.presentation.components.VideoRendererKt;
import com.belbeno.feature.calling.presentation.gift.GiftDialogKt;
import com.belbeno.feature.calling.presentation.gift.GiftItem;
import com.belbeno.feature.calling.presentation.history.SessionHistoryScreenKt;
import com.belbeno.feature.user.home.presentation.ui.BecomeListenerScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.webrtc.EglBase;

public final class ComponentContentLambda implements Function2 {
    public final int kind;
    /**
     * A Modifier in most kinds, but a List in kind 6.
     */
    public final Object modifier;
    /**
     * The main data value of the call: a nav item, an audio device, a gift, a session, a
     * Function2, an EGL context or a String, depending on kind.
     */
    public final Object payload;
    public final boolean selected;
    /**
     * A Function0 in most kinds, a Function1 in kind 3 and a String in kind 6.
     */
    public final Object callback;
    public final int changed;
    public final int changedFlags;

    /**
     * The caller picks kind. Only kinds whose branches expect a payload object, a Function0
     * callback and a Modifier fit this signature; for example kind 3 would fail casting the
     * Function0 to Function1.
     */
    public ComponentContentLambda(Object payload, boolean selected, Function0 callback, Modifier modifier, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.selected = selected;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 6, which invoke reaches through the default branch, reading the three slots as
     * two Strings and a List.
     */
    public ComponentContentLambda(String payload, String callback, List modifier, boolean selected, int changed, int changedFlags) {
        this.kind = 6;
        this.payload = payload;
        this.callback = callback;
        this.modifier = modifier;
        this.selected = selected;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 1; the Function2 is stored in payload and the Function0 in callback.
     */
    public ComponentContentLambda(Function0 callback, boolean selected, Modifier modifier, Function2 payload, int changed, int changedFlags) {
        this.kind = 1;
        this.selected = selected;
        this.callback = callback;
        this.modifier = modifier;
        this.payload = payload;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 3; the EGL context is stored in payload and the Function1 frame callback in
     * callback.
     */
    public ComponentContentLambda(Modifier modifier, EglBase.Context payload, boolean selected, Function1 callback, int changed, int changedFlags) {
        this.kind = 3;
        this.modifier = modifier;
        this.payload = payload;
        this.selected = selected;
        this.callback = callback;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Each branch casts the shared slots to that kind's types; a mismatch between constructor
        // and kind shows up here as a ClassCastException.
        switch (kind) {
            case 0: {
                EchoBottomNavItem item = (EchoBottomNavItem) payload;
                Function0 onClick = (Function0) callback;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Setting bit 0 forces the restarted call, and updateChangedFlags adapts the
                // stored mask; changedFlags is passed as stored.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomNavigationKt.BottomNavItem(item, selected, onClick, modifier, composer, changed, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 selectedIcon = (Function0) callback;
                Modifier modifier = (Modifier) this.modifier;
                Function2 unselectedIcon = (Function2) payload;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LoadingIndicatorsKt.EchoPullToRefresh(selected, selectedIcon, modifier, unselectedIcon, composer, changed, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                AudioDevice device = (AudioDevice) payload;
                Function0 unselectedIcon = (Function0) callback;
                Modifier modifier = (Modifier) this.modifier;
                // This branch and kinds 3 to 5 pass the untranslated masks and the incoming int to
                // the helper rather than calling the composable directly.
                return AudioOutputSelectorKt.recomposeAudioDeviceButton(device, selected, unselectedIcon, modifier, changed, changedFlags, (Composer) composerObj, ((Integer) changedObj).intValue());
            }
            case 3: {
                Modifier modifier = (Modifier) this.modifier;
                EglBase.Context context = (EglBase.Context) payload;
                Function1 callback = (Function1) this.callback;
                return VideoRendererKt.recomposeVideoRenderer(modifier, context, selected, callback, changed, changedFlags, (Composer) composerObj, ((Integer) changedObj).intValue());
            }
            case 4: {
                GiftItem gift = (GiftItem) payload;
                Function0 onClick = (Function0) callback;
                Modifier modifier = (Modifier) this.modifier;
                return GiftDialogKt.relaunchGiftOptionButton(gift, selected, onClick, modifier, changed, changedFlags, (Composer) composerObj, ((Integer) changedObj).intValue());
            }
            case 5: {
                SessionHistory session = (SessionHistory) payload;
                Function0 onClick = (Function0) callback;
                Modifier modifier = (Modifier) this.modifier;
                return SessionHistoryScreenKt.recomposeSessionHistoryItem(session, selected, onClick, modifier, changed, changedFlags, (Composer) composerObj, ((Integer) changedObj).intValue());
            }
            // Reached by kind 6 and by any value the constructor accepted that matches no case
            // above.
            default: {
                String fcmToken = (String) payload;
                String platform = (String) callback;
                List keywords = (List) modifier;
                return BecomeListenerScreenKt.invokeAgreementSection(fcmToken, platform, keywords, selected, changed, changedFlags, (Composer) composerObj, ((Integer) changedObj).intValue());
            }
        }
    }
}
