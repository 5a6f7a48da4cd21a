/*
 * Shows every review of one healer as a list of cards, driven by the UI state that
 * AllReviewsViewModel exposes. The screen collects that state and picks one of four bodies in a
 * fixed order: a spinner, an error with Retry, an empty message, or the list. A loading flag or an
 * error only replaces the body while no reviews are held, so reviews already shown stay on screen
 * during a reload. Each row is drawn by ReviewItemCard, which only reads its Review. The Retry
 * button is the only place the screen calls back into the view model, through refresh().
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.domain.model.Review
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.user.home.presentation.viewmodel.AllReviewsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every review of one healer, newest first. The view model takes the healer id from the route's
 * "healerId" argument; healerName only titles the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllReviewsScreen(
    healerId: String,
    healerName: String,
    onBack: () -> Unit,
    viewModel: AllReviewsViewModel = hiltViewModel()
) {
    // Collection only runs while the lifecycle is at least STARTED, so nothing is gathered while
    // the screen is in the background. Each new state recomposes the branch choice below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = if (healerName.isNotBlank()) "$healerName's Reviews" else "Reviews",
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                    )
                },
                navigationIcon = { EchoBackButton(onClick = onBack) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = backgroundCream)
            )
        }
    ) { padding ->
        when {
            // Branch order matters, and the first match wins. If isLoading is true while three
            // reviews are held, this check fails and the list still shows. The spinner only covers
            // a first load.
            uiState.isLoading && uiState.reviews.isEmpty() -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            }

            // An error with reviews already held falls through to the list, so the message is
            // dropped. Retry asks the view model to load again through refresh().
            uiState.error != null && uiState.reviews.isEmpty() -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The condition above has already checked error, but it is read again
                        // here. The elvis only gives the Text a non-null type.
                        Text(text = uiState.error ?: "", color = error, textAlign = TextAlign.Center)
                        Button(
                            onClick = { viewModel.refresh() },
                            colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark)
                        ) { Text("Retry") }
                    }
                }
            }

            // Reached when nothing is loading, there is no error and the list is empty, which is a
            // finished load with no reviews.
            uiState.reviews.isEmpty() -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Text("No reviews yet", color = loginGrayText, style = MaterialTheme.typography.bodyLarge)
                }
            }

            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Stable keys let rows keep their state when the list changes. A review with
                    // an empty id is keyed by the string of its hashCode instead.
                    items(uiState.reviews, key = { it.id.ifEmpty { it.hashCode().toString() } }) { review ->
                        ReviewItemCard(review)
                    }
                }
            }
        }
    }
}

/**
 * One review card, with the name and optional date on one row, a five-star rating, and the comment
 * in a tinted bubble if there is one.
 */
@Composable
private fun ReviewItemCard(review: Review) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = white,
        shadowElevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = review.userName.ifEmpty { "Anonymous" },
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                // createdAt is read as milliseconds since the epoch, because that is what
                // Date(Long) takes. A value of 0 or less hides the date entirely. A new formatter
                // is built on each composition, using the device locale.
                if (review.createdAt > 0) {
                    Text(
                        text = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(review.createdAt)),
                        color = loginGrayText,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Always draws five stars. For a rating of 3, indexes 0, 1 and 2 are filled.
                // Indexes 3 and 4 show the outline at 30% alpha.
                repeat(5) { index ->
                    Icon(
                        imageVector = if (index < review.rating) EchoIcons.star else EchoIcons.starBorder,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = if (index < review.rating) loginDarkGreenText else loginDarkGreenText.copy(alpha = 0.3f)
                    )
                }
            }
            // The comment bubble and its spacer appear only when hasComment is true. Without a
            // comment, the card ends at the stars.
            if (review.hasComment) {
                Spacer(Modifier.height(8.dp))
                Surface(shape = RoundedCornerShape(12.dp), color = greenBackgroundLight) {
                    Text(
                        text = review.comment,
                        modifier = Modifier.padding(12.dp),
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                    )
                }
            }
        }
    }
}
