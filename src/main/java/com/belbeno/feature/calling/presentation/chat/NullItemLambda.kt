package com.belbeno.feature.calling.presentation.chat

// Default content type for lazy list items: always null
internal object NullItemLambda : Function1<Any?, Nothing?> {
    /**
     * Every item gets null, so all items count as one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
