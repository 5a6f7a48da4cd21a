/*
 * Draws a filter panel with a close header, an online-only switch, wrapping chips for languages
 * and expertise, a two-way price sort choice, and Clear and Apply buttons. Every control edits the
 * MutableState passed in as filters by replacing filters.value with a copy of HealerFilters that
 * has one field changed. Because Compose tracks that state, each control that reads it redraws
 * with the new selections. Nothing reaches onApplyFilters until Apply is tapped, and it then gets
 * whatever filters.value holds at that moment. The close icon and both action buttons end by
 * calling onDismiss.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.user.home.presentation.viewmodel.HealerFilters
import com.belbeno.feature.user.home.presentation.viewmodel.PriceSort

/**
 * Holds only the three callbacks and the state holder and keeps no copy of the filters. Every read
 * therefore goes through filters.value and sees the latest edit made by any control in the panel.
 */
internal data class FilterDialogContent(
    private val onDismiss: () -> Unit,
    private val filters: MutableState<HealerFilters>,
    private val onClearFilters: () -> Unit,
    private val onApplyFilters: (HealerFilters) -> Unit
) {
/**
 * FlowRow needs the ExperimentalLayoutApi opt-in. Content must run inside composition. It reads
 * filters.value in many places, which subscribes this scope to the state, so each write from a
 * switch, chip or button recomposes it with fresh selected flags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Content() {
        // These labels are also the values stored in languages, and matching is by string
        // equality. Renaming one here leaves any entry saved under the old name selected in
        // filters but shown on no chip.
        val languages = listOf("Hindi", "English", "Tamil", "Telugu", "Bengali", "Marathi")
        // As with languages, each label is the exact value kept in specializations, so the text
        // must stay stable for saved selections to show as selected.
        val expertise =
            listOf(
                "Stress",
                "Anxiety",
                "Depression",
                "Relationship",
                "Career",
                "Family",
                "Self-esteem",
            )
        // Each style is a copy of a theme typography style with only size and weight overridden.
        // Attributes that are not overridden, such as line height and letter spacing, still come
        // from MaterialTheme.
        val titleTextStyle =
            MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
            )
        val bodyTextStyle =
            MaterialTheme.typography.bodyLarge.copy(
                fontSize = 16.sp,
            )
        // Shared by the three section headings, Languages, Expertise and Price, so changing it
        // restyles all of them together.
        val sectionTitleStyle =
            MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp,
            )

        // The column fills the width with 20dp padding on every side. Children stack top to bottom
        // in the order they are drawn, and fixed Spacers set the gaps between them rather than a
        // spaced arrangement.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header with title and close button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Filters",
                    color = loginDarkGreenText,
                    style = titleTextStyle,
                )

                // Closing only calls onDismiss. Edits already written to filters.value stay there,
                // are not rolled back, and are not passed to onApplyFilters.
                IconButton(onClick = onDismiss) {
                    // Because the button shows only an icon, its contentDescription "Close" is the
                    // text that accessibility services announce for it.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Close",
                        tint = loginDarkGreenText,
                    )
                }
            }

            // A 20dp gap separates the header from the first control. The same gap is used between
            // sections further down.
            Spacer(modifier = Modifier.height(20.dp))

            // Show Online Only Switch
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Show Online Only",
                    color = loginDarkGreenText,
                    style = bodyTextStyle,
                )
                // The switch shows isOnlineOnly, and each toggle writes a copy with only that flag
                // changed, so the chosen languages, expertise and price sort are kept. The new
                // value is live in filters at once but reaches onApplyFilters only through Apply.
                Switch(
                    checked = (filters.value).isOnlineOnly,
                    onCheckedChange = { filters.value = filters.value.copy(isOnlineOnly = it) },
                    colors =
                        SwitchDefaults.colors(
                            // Thumb (the circle that slides)
                            checkedThumbColor = white,
                            checkedTrackColor = loginButtonDark,
                            uncheckedThumbColor = white,
                            uncheckedTrackColor = loginGrayText.copy(alpha = 0.3f),
                        ),
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Languages Section
            Text(
                text = "Languages",
                color = loginDarkGreenText,
                style = sectionTitleStyle,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Language chips with wrapping
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each label gets one chip, and its selected flag is worked out from filters on
                // every composition rather than held in the chip. The label Text sets its own
                // color from the same contains check, which overrides the chip's labelColor and
                // selectedLabelColor, so changing only the chip colors will not recolor the text.
                // The border is transparent in both states, so selection shows through the
                // container color alone.
                languages.forEach { language ->
                    FilterChip(
                        selected = (filters.value).languages.contains(language),
                        onClick = {
                            filters.value =
                                if ((filters.value).languages.contains(language)) {
                                    // This branch removes a language that is already selected. For
                                    // example, with languages holding English and Hindi, tapping
                                    // Hindi leaves only English. The branch is chosen by the same
                                    // contains check that drives the chip's selected look, so what
                                    // the user sees and what the tap does always agree.
                                    filters.value.copy(
                                        languages =
                                            (filters.value)
                                                .languages
                                                .minus(language),
                                    )
                                } else {
                                    // This branch is reached only when the label is absent, so
                                    // plus never adds a second copy of it. For example, starting
                                    // from English, tapping Tamil gives English then Tamil, with
                                    // the new label last.
                                    filters.value.copy(
                                        languages =
                                            (filters.value)
                                                .languages
                                                .plus(language),
                                    )
                                }
                        },
                        label = {
                            Text(
                                text = language,
                                fontSize = 14.sp,
                                color =
                                    if ((filters.value).languages.contains(language)) white
                                    else loginDarkGreenText,
                            )
                        },
                        colors =
                            FilterChipDefaults.filterChipColors(
                                selectedContainerColor = loginButtonDark,
                                selectedLabelColor = white,
                                selectedLeadingIconColor = white,
                                containerColor = loginTextFieldBg,
                                labelColor = loginDarkGreenText,
                                disabledContainerColor = loginTextFieldBg,
                                disabledLabelColor = loginGrayText,
                            ),
                        border =
                            FilterChipDefaults.filterChipBorder(
                                enabled = true,
                                selected = (filters.value).languages.contains(language),
                                borderColor = Color.Transparent,
                                selectedBorderColor = Color.Transparent,
                            ),
                        modifier = Modifier,
                    )
                }
            }

            // The gap before each section heading is 20dp, and each heading is followed by 12dp
            // before its controls.
            Spacer(modifier = Modifier.height(20.dp))

            // Expertise Section
            Text(
                text = "Expertise",
                color = loginDarkGreenText,
                style = sectionTitleStyle,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Expertise chips with wrapping
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Mirrors the language chips but reads and writes specializations instead. A
                // change to the toggle logic, label color or chip colors in one block must be
                // repeated in the other to keep the two sections alike.
                expertise.forEach { exp ->
                    FilterChip(
                        selected = (filters.value).specializations.contains(exp),
                        onClick = {
                            filters.value =
                                if ((filters.value).specializations.contains(exp)) {
                                    // This branch removes exp when it is already selected. For
                                    // example, with Stress and Career selected, tapping Stress
                                    // leaves only Career.
                                    filters.value.copy(
                                        specializations =
                                            (filters.value)
                                                .specializations
                                                .minus(exp),
                                    )
                                } else {
                                    // This branch adds exp only when the contains check found it
                                    // missing, so repeated taps alternate between adding and
                                    // removing and never stack copies.
                                    filters.value.copy(
                                        specializations =
                                            (filters.value)
                                                .specializations
                                                .plus(exp),
                                    )
                                }
                        },
                        label = {
                            Text(
                                text = exp,
                                fontSize = 14.sp,
                                color =
                                    if ((filters.value).specializations.contains(exp)) white
                                    else loginDarkGreenText,
                            )
                        },
                        colors =
                            FilterChipDefaults.filterChipColors(
                                selectedContainerColor = loginButtonDark,
                                selectedLabelColor = white,
                                selectedLeadingIconColor = white,
                                containerColor = loginTextFieldBg,
                                labelColor = loginDarkGreenText,
                                disabledContainerColor = loginTextFieldBg,
                                disabledLabelColor = loginGrayText,
                            ),
                        border =
                            FilterChipDefaults.filterChipBorder(
                                enabled = true,
                                selected = (filters.value).specializations.contains(exp),
                                borderColor = Color.Transparent,
                                selectedBorderColor = Color.Transparent,
                            ),
                        modifier = Modifier,
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Price Section
            Text(
                text = "Price",
                color = loginDarkGreenText,
                style = sectionTitleStyle,
            )

            // Both price buttons take weight 1f, so they split the width left after the 12dp gap
            // equally. Tapping one sets priceSort outright, and tapping the highlighted one again
            // writes the same value. No tap in this row moves priceSort to any value other than
            // these two.
            Spacer(modifier = Modifier.height(12.dp))

            // Price segmented control
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Low to High Button
                OutlinedButton(
                    onClick = {
                        filters.value = filters.value.copy(
                            priceSort = PriceSort.LOW_TO_HIGH
                        )
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors =
                        ButtonDefaults.outlinedButtonColors(
                            containerColor =
                                if ((filters.value).priceSort == PriceSort.LOW_TO_HIGH) loginTextFieldBg
                                else Color.Transparent,
                        ),
                ) {
                    // The choice is marked only by container color: loginTextFieldBg when
                    // priceSort equals LOW_TO_HIGH, transparent otherwise. If priceSort holds any
                    // other value, neither button is filled.
                    Text(
                        text = "Low to High",
                        color = loginDarkGreenText,
                    )
                }

                // High to Low Button
                OutlinedButton(
                    onClick = {
                        filters.value = filters.value.copy(
                            priceSort = PriceSort.HIGH_TO_LOW
                        )
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors =
                        ButtonDefaults.outlinedButtonColors(
                            containerColor =
                                if ((filters.value).priceSort == PriceSort.HIGH_TO_LOW) loginTextFieldBg
                                else Color.Transparent,
                        ),
                ) {
                    // Mirrors the Low to High button for HIGH_TO_LOW. The text stays
                    // loginDarkGreenText in both states, so only the fill shows which sort is
                    // chosen.
                    Text(
                        text = "High to Low",
                        color = loginDarkGreenText,
                    )
                }
            }

            // This 24dp gap is slightly larger than the 20dp between sections, which sets the
            // action buttons apart from the filter controls above.
            Spacer(modifier = Modifier.height(24.dp))

            // Action Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Clear Filters Button
                OutlinedButton(
                    onClick = {
                        onClearFilters()
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    // The Clear button calls onClearFilters and then onDismiss, and never writes
                    // filters.value itself. Any reset of the chips, switch or price choice shown
                    // here therefore depends entirely on what onClearFilters does with the state.
                    Text(
                        text = "Clear Filters",
                        color = loginDarkGreenText,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                    )
                }

                // Apply Filters Button
                Button(
                    onClick = {
                        onApplyFilters(filters.value)
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = loginButtonDark,
                        ),
                ) {
                    // Apply passes filters.value as it is at tap time, with every edit made since
                    // the panel opened, and only then calls onDismiss. As a result, onApplyFilters
                    // always runs before the host is asked to close the panel.
                    Text(
                        text = "Apply Filters",
                        color = white,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                    )
                }
            }
        }
}
}
