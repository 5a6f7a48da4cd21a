package com.belbeno.feature.calling.presentation.history

// Lazy list items share no content type by default
internal fun defaultItemContentType(item: Any?): Nothing? {
    // The item is ignored, so any input, including null, gives null.
    return null
}
