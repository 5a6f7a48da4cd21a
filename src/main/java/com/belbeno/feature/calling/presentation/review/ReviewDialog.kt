/*
 * Collects a star rating and an optional comment, then hands both to the caller. The rating and
 * comment live in local remembered state, so they reset only when the dialog leaves composition.
 * The caller owns isSubmitting and decides when to hide the dialog after onSubmit or onSkip.
 */
package com.belbeno.feature.calling.presentation.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark

/**
 * Post-call review: a 1 to 5 star rating and an optional comment. Submit needs a rating; neither
 * button nor an outside tap works while the review is being submitted.
 */
@Composable
fun ReviewDialog(
    healerName: String,
    onSubmit: (rating: Int, comment: String) -> Unit,
    onSkip: () -> Unit,
    isSubmitting: Boolean = false
) {
    // Zero means no star has been chosen yet. It keeps Submit disabled until a star is tapped.
    var rating by remember { mutableIntStateOf(0) }
    var comment by remember { mutableStateOf("") }

    // An outside tap or back press is treated as Skip, but only while no submission is in
    // progress.
    AlertDialog(
        onDismissRequest = { if (!isSubmitting) onSkip() },
        title = {
            Text(
                text = "Rate your session with $healerName",
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping a star sets the rating to that star's number, and every star up to it is
                // filled. For example, tapping 3 fills stars 1 to 3. There is no way back to zero
                // once a star has been picked.
                Row(horizontalArrangement = Arrangement.Center) {
                    (1..5).forEach { star ->
                        IconButton(onClick = { rating = star }, enabled = !isSubmitting) {
                            Icon(
                                imageVector = if (star <= rating) Icons.Filled.Star else Icons.Outlined.StarOutline,
                                contentDescription = "$star star",
                                tint = if (star <= rating) Color(0xFFFFC107) else Color.Gray,
                                modifier = Modifier.size(32.dp)
                            )
                        }
                    }
                }
                // maxLines limits how many lines are visible, not how long the text can be. The
                // text is trimmed on submit, so whitespace alone arrives as an empty comment.
                OutlinedTextField(
                    value = comment,
                    onValueChange = { comment = it },
                    placeholder = { Text("Share your experience (optional)") },
                    enabled = !isSubmitting,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 4
                )
            }
        },
        confirmButton = {
            Button(
                onClick = { onSubmit(rating, comment.trim()) },
                enabled = rating > 0 && !isSubmitting,
                colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark)
            ) {
                // The spinner replaces the label while the button is disabled, so its width can
                // change during submission.
                if (isSubmitting) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text("Submit")
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onSkip, enabled = !isSubmitting) { Text("Skip") }
        }
    )
}
