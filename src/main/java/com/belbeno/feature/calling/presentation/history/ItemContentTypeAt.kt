package com.belbeno.feature.calling.presentation.history

import com.belbeno.feature.calling.domain.model.SessionHistory

// Maps a lazy list index to the content type of the item at that position
internal fun itemContentTypeAt(
    contentType: Any?.() -> Any?,
    items: List<SessionHistory>
): (Int) -> Any? = { index ->
    items[index].contentType()
}
