/*
 * Combines three one-argument callbacks from different screens into one Function1 whose meaning
 * depends on which constructor built it. Selector 0 handles a permission-result Map for the
 * permission dialog. Selector 1 builds a video renderer view from an Android Context. Selector 2
 * fills a LazyColumn on the healer dashboard from a content list. The fields are reused across
 * these shapes with loose types, and invoke casts them back per selector, so the parameter name
 * permissionInfo fits only the first case.
 */
package com.belbeno.feature.calling.presentation.components;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardScreenKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.webrtc.EglBase;

public final class ComponentCallbackHandler implements Function1 {
    public final /* synthetic */ int selector;
    /**
     * Holds a Function0, an EGL context or a content list, depending on the selector. secondary
     * and callback likewise hold a MutableState, a String or a function.
     */
    public final /* synthetic */ Object source;
    public final /* synthetic */ Object secondary;
    /**
     * Passed to every target, but at a different position each time: first for selector 0, second
     * for 1 and third for 2.
     */
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ Object callback;

    public /* synthetic */ ComponentCallbackHandler(boolean flag, Function0 source, MutableState secondary, MutableState callback) {
        this.selector = 0;
        this.flag = flag;
        this.source = source;
        this.secondary = secondary;
        this.callback = callback;
    }

    public /* synthetic */ ComponentCallbackHandler(EglBase.Context source, boolean flag, Function1 callback,
            MutableState secondary) {
        this.selector = 1;
        this.source = source;
        this.flag = flag;
        this.callback = callback;
        this.secondary = secondary;
    }

    public /* synthetic */ ComponentCallbackHandler(List contentList, String lastSelectedLabel, boolean isVerified,
            Function1 action) {
        this.selector = 2;
        this.source = contentList;
        this.secondary = lastSelectedLabel;
        this.flag = isVerified;
        this.callback = action;
    }

    @Override
    public final Object invoke(Object permissionInfo) {
        int sel = this.selector;

        // Only the constructors set the selector, so each branch's casts match the types stored
        // for it.
        switch (sel) {
            case 0: {
                Function0 source = (Function0) this.source;
                MutableState secondary = (MutableState) this.secondary;
                MutableState callback = (MutableState) this.callback;
                Map perms = (Map) permissionInfo;
                return PermissionDialogKt.onPermissionsResult(flag, source, secondary, callback, perms);
            }
            case 1: {
                EglBase.Context source = (EglBase.Context) this.source;
                Function1 callback = (Function1) this.callback;
                MutableState secondary = (MutableState) this.secondary;
                Context context = (Context) permissionInfo;

                return VideoRendererKt.createRendererView(source, flag, callback, secondary, context);
            }
            default: {
                List contentList = (List) this.source;
                String lastSelectedLabel = (String) this.secondary;
                Function1 action = (Function1) this.callback;
                // The argument is the LazyColumn's item-building scope, so this branch runs while
                // the list's items are being declared.
                LazyListScope $this$LazyColumn = (LazyListScope) permissionInfo;
                return HealerDashboardScreenKt.populateHealerHomeList(
                        contentList, lastSelectedLabel, flag, action, $this$LazyColumn);
            }
        }
    }
}
