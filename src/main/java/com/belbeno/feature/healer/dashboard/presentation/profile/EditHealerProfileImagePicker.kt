/*
 * Shows a circular profile photo inside a lazy list item and lets the user pick a replacement
 * image. Tapping the photo or the small corner badge launches the caller's launcher with an image
 * MIME filter, so the chosen Uri goes to that launcher's owner. photoUrl supplies the image model.
 * Coil's loading, success and error callbacks drive isImageLoading, which decides whether a
 * spinner covers the photo. Both states are MutableState shared with the caller.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.utils.NoRippleIndication

/** Photo picker for Healer Profile. */
class EditHealerProfileImagePicker(
    private val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val photoUrl: MutableState<String>,
    private val isImageLoading: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Keyed on the launcher, so a new launcher instance gets a fresh click lambda;
            // otherwise the same lambda survives recompositions.
            val onPhotoClick = remember(imagePickerLauncher) { { launchImagePicker(imagePickerLauncher) } }

            // This 120dp tap target holds the photo, spinner and badge, and NoRippleIndication
            // means clicks show no ripple.
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = NoRippleIndication,
                        onClick = onPhotoClick,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Reading photoUrl.value here subscribes this composable to it, so a new URL
                // triggers a reload; the image is cropped to fill the circle.
                AsyncImage(
                    model = photoUrl.value,
                    contentDescription = "Profile Photo",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .border(3.dp, loginButtonDark, CircleShape)
                        .background(loginTextFieldBg, CircleShape),
                    onLoading = remember { { onImageLoading(isImageLoading, it) } },
                    onSuccess = remember { { onImageSuccess(isImageLoading, it) } },
                    onError = remember { { onImageError(isImageLoading, it) } },
                    contentScale = ContentScale.Crop,
                )

                // Overlays a 40dp spinner centred on the photo while a load is in flight; it
                // appears on Loading and clears on Success or Error.
                if (isImageLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp).align(Alignment.Center),
                        color = loginButtonDark,
                        strokeWidth = 3.dp,
                    )
                }

                // The badge gets its own click handler, keyed on the launcher like onPhotoClick.
                val onBadgeClick = remember(imagePickerLauncher) {
                    { launchImagePickerFromBadge(imagePickerLauncher) }
                }

                // A 36dp filled circle pinned to the bottom-end corner and pulled 4dp inward on
                // both axes; its content slot is empty, so only its colour shows.
                Surface(
                    modifier = Modifier
                        .size(36.dp)
                        .align(Alignment.BottomEnd)
                        .offset(x = (-4).dp, y = (-4).dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = NoRippleIndication,
                            onClick = onBadgeClick,
                        ),
                    shape = CircleShape,
                    color = loginButtonDark,
                ) { }
            }

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Tap to change photo",
                color = loginGrayText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This 24dp gap sits outside the Column and separates the picker from the next list item.
        Spacer(modifier = Modifier.height(24.dp))
    }

    companion object {
        fun launchImagePicker(launcher: ManagedActivityResultLauncher<String, Uri?>) {
            launcher.launch("image/*")
        }

        /**
         * Launches the picker the same way as launchImagePicker, as a separate entry point for the
         * badge.
         */
        fun launchImagePickerFromBadge(launcher: ManagedActivityResultLauncher<String, Uri?>) {
            launcher.launch("image/*")
        }

        /**
         * The state parameter only lets this match the AsyncImage onLoading signature; its payload
         * is ignored.
         */
        fun onImageLoading(isImageLoading: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") state: AsyncImagePainter.State.Loading) {
            isImageLoading.value = true
        }

        fun onImageSuccess(isImageLoading: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") state: AsyncImagePainter.State.Success) {
            isImageLoading.value = false
        }

        /**
         * Clears the flag on failure too, so a broken URL does not leave the spinner showing.
         */
        fun onImageError(isImageLoading: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") state: AsyncImagePainter.State.Error) {
            isImageLoading.value = false
        }
    }
}
