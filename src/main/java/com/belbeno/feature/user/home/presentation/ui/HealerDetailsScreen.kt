/*
 * Renders a healer's detail page. HealerDetailsScreen asks HealerDetailsViewModel to load the
 * healer for the given id, observes that view model and HomeViewModel, tints the status bar, and
 * builds a top bar and a body from the observed state. HealerDetailsContent stacks a title, the
 * profile card, the about section, a rating item, an optional horizontal strip of review cards and
 * a call button in one LazyColumn. RatingSection shows an average with stars, a review count and a
 * button. The composables here keep no remembered state; they read HealerWithUser and Review
 * values and report taps only through the lambdas they receive.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.model.Review
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel

/**
 * Fixed-size card for one review, used only by ReviewCardsSection. The fixed 120x160 dp size keeps
 * every card in the horizontal strip the same size, whatever the length of the comment.
 */
@Composable
internal fun ReviewCard(review: Review) {
    Surface(
        modifier = Modifier
            .width(120.dp)
            .height(160.dp),
        shape = RoundedCornerShape(20.dp),
        color = greenBackgroundLight,
        shadowElevation = 0.dp
    ) {
        // SpaceBetween pins the comment to the top and the stars-plus-name block to the bottom. An
        // empty comment is replaced by a fallback line. A comment longer than five lines is
        // clipped, because no ellipsis overflow is set.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(15.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Review Text
            Text(
                text = review.comment.ifEmpty { "this is so good!" },
                color = loginDarkGreenText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                ),
                maxLines = 5
            )

            // Inner column that centres the stars and the reviewer name horizontally, while the
            // comment above stays start-aligned.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Star rating row
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Always draws five icons. Those with an index below review.rating are filled.
                    // For example, a rating of 3 fills indices 0, 1 and 2 and dims 3 and 4 to 30%
                    // alpha. A rating of 0 or below fills none, and 5 or above fills all five.
                    repeat(5) { index ->
                        Icon(
                            imageVector = if (index < review.rating) EchoIcons.Star else EchoIcons.StarBorder,
                            contentDescription = null,
                            modifier = Modifier.size(13.dp),
                            tint = if (index < review.rating) loginDarkGreenText else loginDarkGreenText.copy(
                                alpha = 0.3f
                            )
                        )
                    }
                }

                // Fixed gap between the stars and the reviewer name; the SpaceBetween above
                // spreads only the remaining height.
                Spacer(modifier = Modifier.height(12.dp))

                // Reviewer name
                Text(
                    text = review.userName,
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}

/**
 * Horizontal strip of at most ten review cards, taken from the front of the list in the order
 * given.
 */
@Composable
internal fun ReviewCardsSection(list: List<Review>) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The item count is min(list.size, 10), and each index is read from the full list. With 14
        // reviews, cards 0 to 9 are built. With 3 reviews, all three are built. An empty list
        // gives an empty row.
        items(list.take(10).size) {
            ReviewCard(list[it])
        }
    }
}

/**
 * Entry point for the screen. The two view models default to Hilt instances scoped to the current
 * ViewModelStoreOwner. The navigation lambdas are only forwarded to the top bar, the body and the
 * back icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HealerDetailsScreen(
    healerId: String,
    onNavigateBack: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToNotifications: () -> Unit = {},
    onCallClick: () -> Unit,
    onNavigateToChat: (String) -> Unit = {},
    viewModel: HealerDetailsViewModel = hiltViewModel(),
    homeViewModel: HomeViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The State
    // holders themselves, not their values, are passed on, so each value is read inside the
    // composable that uses it.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val homeUiStateHolder = homeViewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on healerId, so the load runs once on first composition and again only when the id
    // changes. A change cancels the previous effect's coroutine before the new load starts.
    LaunchedEffect(healerId) {
        viewModel.loadHealerDetails(healerId)
    }

    // The hosting view supplies both the context used to find the window and the view that the
    // insets controller needs.
    val view = LocalView.current

    // Tint the status bar to match the screen background
    SideEffect {
        // SideEffect runs after every successful recomposition, so the colour is applied again
        // each time. If the view's context is not an Activity, the safe cast yields null and the
        // window is left unchanged.
        val window = (view.context as? Activity)?.window
        window?.statusBarColor = backgroundCream.toArgb()
        // A light status-bar appearance switches the bar's icons to dark so they stay visible on
        // the cream background.
        window?.let { WindowCompat.getInsetsController(it, view)?.isAppearanceLightStatusBars = true }
    }

    // The Scaffold and top bar share backgroundCream with the status bar, so the top of the screen
    // reads as one surface.
    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            CenterAlignedTopAppBar(
                title = { },
                navigationIcon = {
                    Icon(
                        imageVector = EchoIcons.arrowBack,
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = onNavigateBack)
                    )
                },
                actions = {
                    // Wallet balance and unread-notification buttons.
                    TopBarActionsItem(onNavigateToWallet, onNavigateToNotifications, uiStateHolder, homeUiStateHolder)(this)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = backgroundCream
                )
            )
        }
    ) { padding ->
        // Loading, error with retry, or the healer's details.
        HealerDetailsScreenLambda(onCallClick, onNavigateToChat, uiStateHolder, viewModel, healerId).invoke(padding)
    }
}

/**
 * Body shown once a healer is available. The modifier comes from the caller and gets fillMaxSize
 * and horizontal padding added, so any insets the caller applies through it are kept.
 */
@Composable
internal fun HealerDetailsContent(
    user: HealerWithUser,
    list: List<Review>,
    onCallClick: () -> Unit,
    onViewAllReviews: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Every section is a separate lazy item with 16 dp between items, so only the visible sections
    // are composed.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Text(
                text = "Healer Details", style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 16.sp
                )
            )
        }
        // The phone button inside the card calls the same onCallClick lambda as the call button
        // item further down.
        item { HealerProfileCard(healer = user, onCallClick) }
        item { AboutHealerSection(healer = user) }
        // totalReviews is the size of the loaded review list, so the caption count always matches
        // what the state holds; tapping passes this healer's name to the all-reviews callback.
        item { RatingItem(user, list, onViewAllReviews)(this) }
        // The review strip is left out entirely when there are no reviews, while the rating item
        // above is still shown.
        if (list.isNotEmpty()) {
            item { ReviewCardsSection(list = list) }
        }
        // Connect when online; Busy or Currently Offline with a hint otherwise.
        item { CallButtonItem(user, onCallClick)(this) }
        // Extra space after the last item so the call button does not sit flush against the bottom
        // edge.
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}

/**
 * Profile summary with three parts: an avatar column, a text column and a round call button.
 */
@Composable
internal fun HealerProfileCard(
    healer: HealerWithUser,
    onCallClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = white,
        shadowElevation = 4.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start

        ) {
            // Avatar with status
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Both the photo and the placeholder are 64 dp, so the Box takes that size and the
                // status dot below is placed against the avatar's corner.
                Box(contentAlignment = Alignment.TopStart ) {

                    // An empty photo string skips the image request and draws a circular
                    // placeholder with a person icon instead.
                    if (healer.photo.isNotEmpty()) {
                        AsyncImage(
                            model = healer.photo,
                            contentDescription = healer.name,
                            modifier = Modifier
                                .size(64.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Surface(
                            modifier = Modifier.size(64.dp),
                            shape = CircleShape,
                            color = loginTextFieldBg
                        ) {
                            Icon(
                                imageVector = EchoIcons.person,
                                contentDescription = null,
                                tint = loginGrayText,
                                modifier = Modifier.padding(16.dp)
                            )
                        }
                    }

                    // Status dot. It is aligned to the top end of the avatar box, then offset 2 dp
                    // left and 2 dp down. The offset comes before background, so the dot is drawn
                    // at the shifted position. The white border separates the dot from the photo.
                    Box(
                        modifier = Modifier
                            .size(14.dp)
                            .align(Alignment.TopEnd)
                            .offset(x = (-2).dp, y = 2.dp)
                            .background(
                                when{
                                    // The when branches are checked in order, so a healer who is
                                    // both on a call and online gets the on-call colour. A healer
                                    // who is neither gets the third colour.
                                    healer.isOnCall -> Color(0xFFFF9800)
                                    healer.isOnline -> Color(0xFF4CAF50)
                                    else -> Color(0xFF9E9E9E)
                                } ,
                                shape = CircleShape
                            )
                            .border(2.dp, white, CircleShape)
                    )
                }

                // Rating badge under the avatar, drawn on the light green background with slightly
                // rounded corners.
                Surface(
                    shape = RoundedCornerShape(2.dp),
                    color = greenBackgroundLight,

                    ) {
                    HealerRating(healer)
                }
            }

            // Fixed gap between the avatar column and the info column.
            Spacer(modifier = Modifier.width(25.dp))

            // Healer info
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty name falls back to a placeholder title. A name made only of spaces is
                // shown as it is, because ifEmpty does not test for blank text.
                Text(
                    text = healer.name.ifEmpty { "Professional Listener" },
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.height(3.dp))
                // Languages are joined with ", " and cut off with an ellipsis after one line. An
                // empty list yields an empty string, but the Text still takes its line.
                Text(
                    text = healer.languages.joinToString(", "),
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
                // Joins the specialisations with ", ", or shows the fallback title when the list
                // is empty.
                Text(
                    text = if (healer.specialization.isNotEmpty()) healer.specialization.joinToString(", ") else "Professional Listener",
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 13.sp
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = "Sessions : ${healer.totalSessions}",
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Price per minute
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Price row: the healer's per-minute rate, next to a struck-through figure.
                    Text(
                        text = "₹${healer.ratePerMinute}/min",
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The struck-through figure is always the rate plus 8, not a stored value. For
                    // example, a rate of 12 shows 12 in bold next to a crossed-out 20.
                    Text(

                        text = "₹${healer.ratePerMinute + 8}/min",
                        color = loginGrayText,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 12.sp,
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                }
            }
            // Inside the Row, weight(1f) gives the info column all the width left after the
            // avatar, the spacers and the 50 dp button. Long text therefore ellipsizes instead of
            // pushing the button off the card.
            Spacer(modifier = Modifier.width(12.dp))
            // Clickable Material 3 Surface that calls onCallClick directly. The contentDescription
            // gives the icon an accessible label.
            Surface(
                onClick = onCallClick,
                modifier = Modifier.size(50.dp),
                shape = CircleShape,
                color = loginButtonDark
            ) {
                Icon(
                    imageVector = EchoIcons.phone,
                    contentDescription = "Call Healer",
                    tint = white,
                    modifier = Modifier.padding(12.dp)
                )
            }
        }


    }
}

/**
 * Card with a centred heading and the healer's bio.
 */
@Composable
internal fun AboutHealerSection(healer: HealerWithUser) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = white,
        shadowElevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "About the Healer",
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = loginDarkGreenText,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(16.dp))

            // ifBlank also treats a bio made only of whitespace as missing and shows the fallback
            // text.
            Text(
                text = healer.bio.ifBlank { "I love connecting with new people,\nand love to listen things." },
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 15.sp,
                    lineHeight = 22.sp
                ),
                color = loginDarkGreenText,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Summary card for a rating on any scale passed in. The tap is reported through a callback with no
 * arguments. The caller decides what it opens.
 */
@Composable
internal fun RatingSection(
    rating: Double,
    totalReviews: Int,
    onViewAllReviews: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = greenBackgroundLight,
        shadowElevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Large rating display
            Text(
                text = String.format("%.1f", rating),
                style = MaterialTheme.typography.displayLarge.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = loginDarkGreenText
            )

            // Fixed gap between the numeric rating and the star row.
            Spacer(modifier = Modifier.height(8.dp))

            // Star rating row
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Stars use the truncated rating while the text above rounds to one decimal. For
                // example, 4.7 shows "4.7" with four filled stars. 0.0 fills none, and anything of
                // 5 or more fills all five. String.format follows the default locale, so the
                // decimal separator may be a comma.
                repeat(5) { index ->
                    Icon(
                        imageVector = if (index < rating.toInt()) EchoIcons.Star else EchoIcons.StarBorder,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = if (index < rating.toInt()) loginDarkGreenText else loginDarkGreenText.copy(
                            alpha = 0.3f
                        )
                    )
                }
            }

            // Fixed gap between the star row and the caption.
            Spacer(modifier = Modifier.height(12.dp))

            // Rating caption
            Text(
                text = "Overall rating based on $totalReviews reviews",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 10.sp
                ),
                color = loginDarkGreenText
            )

            // Larger gap that separates the caption from the button.
            Spacer(modifier = Modifier.height(20.dp))

            // View All Reviews Button
            Button(
                onClick = onViewAllReviews,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = loginButtonDark
                ),
                contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
            ) {
                // Button label. The button itself only forwards the tap to onViewAllReviews.
                Text(
                    text = "ViewAll Reviews",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}
