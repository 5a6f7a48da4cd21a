package com.belbeno.feature.user.home.presentation.ui

import android.content.Context
import android.content.Intent
import com.belbeno.feature.calling.presentation.pip.CallActivity

/**
 * Intent that returns to the call in progress. It carries no call extras, so the running
 * CallActivity keeps its own call id and type and is only brought back to the front.
 */
internal object CallLaunchIntentBuilder {
    fun createCallModeIntent(context: Context): Intent =
        Intent(context, CallActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
        }
}
