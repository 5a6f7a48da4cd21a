/*
 * Composables for the healer profile edit form: a round photo picker, a labelled text field, chip
 * groups for languages and specialisations, loading and error cards, and section headers. The two
 * chip fields are thin wrappers that pass a fixed option list to one private ToggleChipGroup. None
 * of these composables holds state. The chip group only renders the set it is given and reports a
 * new set through its callback, so the caller must store that set and pass it back, or taps show
 * no change.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.belbeno.core.ui.components.EchoAuthTextField
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.olivePrimary
import com.belbeno.core.ui.theme.white

/** Languages a healer can offer, the same set the user side filters on. */
internal val HealerLanguageOptions = listOf("Hindi", "English", "Tamil", "Telugu", "Bengali", "Marathi")

/** Specialisations a healer can offer, the same list as [SpecializationsItem]. */
internal val HealerSpecializationOptions = listOf(
    "Stress", "Anxiety", "Depression", "Relationship", "Career",
    "Family", "Self-esteem", "Mood", "Trauma", "Grief"
)

/**
 * Round profile photo with a camera badge; tapping either calls onPickImage. photoUrl may be a
 * remote URL or a just-picked content URI.
 */
@Composable
internal fun PhotoPickerSection(photoUrl: String?, onPickImage: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 120dp box is the click target, so the camera badge drawn inside it also calls
        // onPickImage. The caption below sits outside the box and is not clickable.
        Box(
            modifier = Modifier
                .size(120.dp)
                .clickable(onClick = onPickImage),
            contentAlignment = Alignment.Center
        ) {
            // Both null and "" show the placeholder. Any other string goes to AsyncImage, which is
            // given no placeholder or error painter here.
            if (!photoUrl.isNullOrEmpty()) {
                // Crop fills the square box, then clip cuts it to a circle. The border follows the
                // same CircleShape, so the ring lines up with the image edge.
                AsyncImage(
                    model = photoUrl,
                    contentDescription = "Profile Photo",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .border(3.dp, loginButtonDark, CircleShape)
                )
            } else {
                // The placeholder uses the same size, clip and border as the photo, so the circle
                // keeps its look when a photo URL arrives.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(loginTextFieldBg)
                        .border(3.dp, loginButtonDark, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = EchoIcons.person,
                        contentDescription = null,
                        tint = loginButtonDark,
                        modifier = Modifier.size(56.dp)
                    )
                }
            }
            // The badge is declared after the image, so it is drawn on top of it. BottomEnd puts
            // it over the lower right edge of the 120dp circle.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.BottomEnd)
                    .clip(CircleShape)
                    .background(loginButtonDark),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = EchoIcons.cameraAlt,
                    contentDescription = "Change photo",
                    tint = white,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Plain hint text with no click handler of its own.
        Text(
            text = "Tap to change photo",
            color = loginGrayText,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Labelled text field of the edit form. isNumber and isEmail only pick the keyboard; nothing is
 * filtered or validated here.
 */
@Composable
internal fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    readOnly: Boolean = false,
    isNumber: Boolean = false,
    isEmail: Boolean = false
) {
    // The label also serves as the placeholder, so an empty field still names what it expects.
    EchoAuthTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        placeholder = label,
        modifier = Modifier.fillMaxWidth(),
        readOnly = readOnly,
        keyboardOptions = KeyboardOptions(
            keyboardType = when {
                // isNumber is checked first, so passing both isNumber = true and isEmail = true
                // gives the Number keyboard.
                isNumber -> KeyboardType.Number
                isEmail -> KeyboardType.Email
                else -> KeyboardType.Text
            }
        )
    )
}

/** Language chips; each tap adds or removes one language. */
@Composable
internal fun CustomLauguageTextField(
    languages: Set<String>,
    onLanguagesChange: (Set<String>) -> Unit,
    label: String,
    readOnly: Boolean = false
) {
    // Same set in, same set type out. The caller decides what to do with the updated set.
    ToggleChipGroup(
        label = label,
        options = HealerLanguageOptions,
        selected = languages,
        onSelectedChange = onLanguagesChange,
        readOnly = readOnly
    )
}

/** Specialisation chips; each tap adds or removes one specialisation. */
@Composable
internal fun CustomSpecializationsTextField(
    specializationList: Set<String>,
    onSpecializationsChange: (Set<String>) -> Unit,
    label: String,
    readOnly: Boolean = false
) {
    // Unlike the languages, these options can also be reached through HealerSpecializationOptions,
    // which is shared with the user side.
    ToggleChipGroup(
        label = label,
        options = HealerSpecializationOptions,
        selected = specializationList,
        onSelectedChange = onSpecializationsChange,
        readOnly = readOnly
    )
}

/**
 * Values already selected that are not among the options (for example from an older profile) are
 * shown as chips too, so they can still be removed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ToggleChipGroup(
    label: String,
    options: List<String>,
    selected: Set<String>,
    onSelectedChange: (Set<String>) -> Unit,
    readOnly: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            color = loginDarkGreenText,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        // Chips are the fixed options in list order, followed by any selected values not in that
        // list. filterNot keeps an option from appearing twice. For example, with selected
        // {"English", "Yoga"}: the six languages show with English highlighted, then "Yoga".
        // Tapping English reports {"Yoga"}. Tapping Yoga then reports {}, and the Yoga chip
        // disappears on the next composition because it is neither an option nor selected. When
        // readOnly is set, the chips are disabled and onClick never fires.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            (options + selected.filterNot { it in options }).forEach { option ->
                FilterChip(
                    selected = option in selected,
                    enabled = !readOnly,
                    onClick = {
                        onSelectedChange(if (option in selected) selected - option else selected + option)
                    },
                    label = { Text(option) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = loginButtonDark,
                        selectedLabelColor = white
                    )
                )
            }
        }
    }
}

/** Card with a spinner and a message, shown while the profile is being saved. */
@Composable
internal fun LoadingCard(message: String) {
    // The card fills the width with a white container, the same shape and colours ErrorCard uses,
    // so swapping one for the other does not shift the layout.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // A small 24dp spinner with a 2dp stroke, sized to sit on one line with the message.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = loginButtonDark,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(text = message, color = loginDarkGreenText, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** Card with the error message and a Retry button. */
@Composable
internal fun ErrorCard(message: String, onRetry: () -> Unit) {
    // The card never hides itself. Whether it stays after Retry depends on what the caller shows
    // next.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is decorative and left out of accessibility; the message text carries the
            // meaning.
            Icon(
                imageVector = EchoIcons.error,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
                modifier = Modifier.size(40.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Centred text, so long error messages wrap evenly under the icon.
            Text(
                text = message,
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(16.dp))
            // onRetry is passed straight through with no debounce, so repeated taps call it
            // repeatedly.
            Button(
                onClick = onRetry,
                colors = ButtonDefaults.buttonColors(containerColor = olivePrimary)
            ) {
                Text("Retry", color = white)
            }
        }
    }
}

/** Section title of the edit form, with an optional leading icon. */
@Composable
internal fun SectionHeader(title: String, icon: ImageVector? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no icon, both the icon and its 8dp spacer are skipped, so the title starts at the
        // row's left edge.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = loginButtonDark,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = title,
            color = loginDarkGreenText,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}
