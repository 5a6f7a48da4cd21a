package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.user.home.presentation.viewmodel.HealerFilters

/**
 * One healer in the home list. Tapping the card opens the healer; the round button inside calls an
 * online healer or asks to be notified about an offline one (see [HealerCardContent]).
 */
@Composable
internal fun HealerCard(
    healer: HealerWithUser,
    onCallClick: () -> Unit,
    onRequestClick: () -> Unit,
    onHealerClick: () -> Unit
) {
    Surface(
        onClick = onHealerClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = white,
        shadowElevation = 4.dp
    ) {
        HealerCardContent(healer, onCallClick, onRequestClick)()
    }
}

/**
 * Filter dialog of the home list. Edits go to a copy of [filters]; onApply receives the copy.
 */
@Composable
internal fun FilterDialog(
    filters: HealerFilters,
    onDismiss: () -> Unit,
    onApply: (HealerFilters) -> Unit,
    onClear: () -> Unit
) {
    val editedFilters = remember { mutableStateOf(filters) }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(24.dp),
            color = white
        ) {
            FilterDialogContent(
                onDismiss = onDismiss,
                filters = editedFilters,
                onClearFilters = onClear,
                onApplyFilters = onApply
            ).Content()
        }
    }
}

@Composable
internal fun SpecializationLabel(specialization: String) {
    Text(text = specialization, fontSize = 14.sp, color = loginDarkGreenText)
}
