/*
 * Key function that ignores the item and always returns null.
 */
package com.belbeno.feature.user.home.presentation.ui

object ConnectContentDefaultKey : Function1<Any?, Any?> {
    public override fun invoke(item: Any?): Any? {
        return null
    }
}
