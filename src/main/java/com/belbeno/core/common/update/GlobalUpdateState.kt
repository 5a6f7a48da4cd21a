package com.belbeno.core.common.update

/**
 * Global state telling whether the app update check has completed.
 */
object GlobalUpdateState {

    /**
     * true  → update check completed
     * false → check not completed
     */
    var updateCheckDone: Boolean = false
}
