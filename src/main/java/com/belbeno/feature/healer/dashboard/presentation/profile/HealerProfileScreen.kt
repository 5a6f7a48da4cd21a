/*
 * Renders the healer's profile tab from the state flows of HealerProfileViewModel.
 * HealerProfileScreen collects uiState and deleteState, keeps the two dialog flags, and hands
 * these State holders to HealerProfileScreenLambda, which is built inside remember and called with
 * the Scaffold padding. The public section composables take a User or HealerProfile. They are
 * built from the shared SectionCard and ProfileInfoItem rows, and most rows show "Not set" in
 * place of an empty value. Account deletion ends in a fixed order: the delete state is cleared
 * first, then the login callback runs.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.User
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.BackgroundCream
import com.belbeno.core.ui.theme.LoginButtonDark
import com.belbeno.core.ui.theme.LoginDarkGreenText
import com.belbeno.core.ui.theme.LoginGrayText
import com.belbeno.core.ui.theme.LoginTextFieldBg
import com.belbeno.core.ui.theme.White
import java.util.Locale

/**
 * The healer's own profile: header, professional details, payout summary, contact details and
 * stats, links to the legal pages, sign out and account deletion. The list and dialogs are drawn
 * by [HealerProfileScreenLambda]; this screen owns the dialog flags and the top bar with the edit
 * action. A deleted account ends on onNavigateToLogin.
 */
@Composable
fun HealerProfileScreen(
    onBackClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onContactClick: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onLogout: () -> Unit,
    bottomPadding: Dp = 0.dp,
    viewModel: HealerProfileViewModel = hiltViewModel()
) {
    // The State holders are passed on whole rather than as .value, so the remembered content reads
    // the current value whenever it draws. That is why uiState and deleteState need not be
    // remember keys below.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val deleteState = viewModel.deleteState.collectAsStateWithLifecycle()
    // These flags use plain remember, unlike hasEntered below. They are shared with the content
    // object, so a dialog opened there is held here.
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showDeleteConfirmDialog = remember { mutableStateOf(false) }

    // The view model loads once when created; coming back to this tab (for example after editing
    // the profile) reloads it.
    var hasEntered by rememberSaveable { mutableStateOf(false) }
    // This effect runs each time the screen enters composition. The first run only sets the flag,
    // so the view model's own initial load is not doubled. The flag is saveable, so it lasts while
    // the screen is off the back stack, and each later entry calls refresh.
    LaunchedEffect(Unit) {
        if (hasEntered) viewModel.refresh() else hasEntered = true
    }

    // The effect is keyed on the delete state, so it reruns on every transition. The state is
    // reset before navigating, so a later composition with the same view model does not see
    // Deleted again and navigate a second time.
    LaunchedEffect(deleteState.value) {
        if (deleteState.value is DeleteAccountState.Deleted) {
            viewModel.resetDeleteState()
            onNavigateToLogin()
        }
    }

    // The keys are exactly the inputs that change the content object. onEditProfileClick is used
    // only by the top bar, and onBackClick and onNavigateToLogin are not passed in, so none of
    // them is a key. A caller that passes a fresh lambda on each recomposition causes a rebuild.
    // bottomPadding is passed as a raw Float of dp.
    val content = remember(viewModel, bottomPadding, onTermsClick, onPrivacyClick, onContactClick, onLogout) {
        HealerProfileScreenLambda(
            bottomPadding = bottomPadding.value,
            onNavigateToTerms = onTermsClick,
            onNavigateToPrivacy = onPrivacyClick,
            onNavigateToContact = onContactClick,
            viewModel = viewModel,
            uiState = uiState,
            showLogoutDialog = showLogoutDialog,
            showDeleteConfirmDialog = showDeleteConfirmDialog,
            onLogout = onLogout,
            deleteState = deleteState
        )
    }

    // The content object is invoked with the Scaffold's inner padding, so the list is laid out
    // below the top bar row.
    Scaffold(
        containerColor = BackgroundCream,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title takes the row's remaining width, which pushes the edit button to the
                // end.
                Text(
                    text = "My Profile",
                    color = LoginDarkGreenText,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.weight(1f)
                )
                // Returning from the edit screen re-enters this composable, and the LaunchedEffect
                // above then refreshes the data.
                IconButton(onClick = onEditProfileClick) {
                    Icon(
                        imageVector = EchoIcons.edit,
                        contentDescription = "Edit Profile",
                        tint = LoginDarkGreenText
                    )
                }
            }
        },
        content = { paddingValues -> content(paddingValues) }
    )
}

/**
 * Photo, name, phone and online status, followed by the rating and session figures when a healer
 * profile exists.
 */
@Composable
fun HealerProfileHeader(user: User, profile: HealerProfile?) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clip comes first, so the photo and background stay inside the circle. The border
            // comes before the background and the image in the chain, so it draws over them and
            // the ring stays visible on a cropped photo.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .border(3.dp, LoginButtonDark, CircleShape)
                    .background(LoginTextFieldBg),
                contentAlignment = Alignment.Center
            ) {
                // A null or empty photo both fall back to the placeholder icon.
                if (!user.photo.isNullOrEmpty()) {
                    AsyncImage(
                        model = user.photo,
                        contentDescription = "Profile Photo",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Icon(
                        imageVector = EchoIcons.person,
                        contentDescription = null,
                        tint = LoginButtonDark,
                        modifier = Modifier.size(48.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = user.getDisplayName(),
                color = LoginDarkGreenText,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )
            // An empty phone hides the line completely; nothing is shown in place of it.
            if (user.phone.isNotEmpty()) {
                Text(
                    text = user.getFormattedPhone(),
                    color = LoginGrayText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Without a healer profile the card shows only the photo, name and phone.
            if (profile != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = profile.statusText,
                    color = when {
                        // isOnline is tested first, so a profile flagged both online and on call
                        // shows the first colour. With neither flag set, the text is grey.
                        profile.isOnline -> Color(0xFF4CAF50)
                        profile.isOnCall -> Color(0xFFFF9800)
                        else -> LoginGrayText
                    },
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                Spacer(modifier = Modifier.height(16.dp))
                QuickStatsRow(profile.rating, profile.totalReviews, profile.totalSessions, profile.experience)
            }
        }
    }
}

@Composable
private fun QuickStatsRow(rating: Double, totalReviews: Int, totalSessions: Int, experience: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // The rating is rounded to one decimal place in the device locale, so 4.25 shows as "4.3",
        // or "4,3" in a locale that uses a decimal comma.
        QuickStat(String.format(Locale.getDefault(), "%.1f", rating), "$totalReviews reviews")
        QuickStat(totalSessions.toString(), "Sessions")
        QuickStat("$experience yrs", "Experience")
    }
}

@Composable
private fun QuickStat(value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            color = LoginDarkGreenText,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
        Text(text = label, color = LoginGrayText, style = MaterialTheme.typography.bodySmall)
    }
}

/** Specialisations, languages, experience, qualification and bio. */
@Composable
fun HealerDetailsSection(profile: HealerProfile) {
    SectionCard(title = "Professional Details") {
        // joinToString uses ", " by default, so ["Reiki", "Yoga"] becomes "Reiki, Yoga". An empty
        // list gives "", which becomes "Not set".
        ProfileInfoItem(EchoIcons.psychology, "Specializations", profile.specialization.joinToString().ifEmpty { "Not set" })
        ProfileInfoItem(EchoIcons.language, "Languages", profile.languages.joinToString().ifEmpty { "Not set" })
        // Experience is always shown as a number, so zero appears as "0 years" rather than "Not
        // set".
        ProfileInfoItem(EchoIcons.work, "Experience", "${profile.experience} years")
        ProfileInfoItem(EchoIcons.school, "Qualification", profile.qualification.ifEmpty { "Not set" })
        ProfileInfoItem(EchoIcons.description, "About", profile.bio.ifEmpty { "Not set" })
    }
}

/** The payout method on file, with the bank account shown masked. */
@Composable
fun HealerPaymentSummarySection(profile: HealerProfile) {
    PaymentDetailsCard(
        paymentMethod = profile.paymentMethod,
        upiId = profile.upiId,
        upiHolderName = profile.upiHolderName,
        bankAccount = if (profile.bankAccountNumber.length >= 4) "****${profile.bankAccountNumber.takeLast(4)}" else "",
        bankIfscCode = profile.bankIfscCode,
        hasPaymentMethod = profile.hasPaymentMethod
    )
}

@Composable
private fun PaymentDetailsCard(
    paymentMethod: String,
    upiId: String,
    upiHolderName: String,
    bankAccount: String,
    bankIfscCode: String,
    hasPaymentMethod: Boolean
) {
    SectionCard(title = "Payment Details") {
        // hasPaymentMethod is checked first, whatever paymentMethod holds. Only the exact string
        // "UPI" selects the UPI rows; any other value, including an empty one, shows the bank
        // rows.
        if (!hasPaymentMethod) {
            Text(
                text = "No payout method set. Add UPI or bank details from Edit Profile.",
                color = Color(0xFFE65100),
                style = MaterialTheme.typography.bodyMedium
            )
        } else if (paymentMethod == "UPI") {
            ProfileInfoItem(EchoIcons.payment, "UPI ID", upiId)
            ProfileInfoItem(EchoIcons.person, "Account Holder", upiHolderName)
        } else {
            ProfileInfoItem(EchoIcons.accountBalance, "Bank Account", bankAccount)
            ProfileInfoItem(EchoIcons.info, "IFSC Code", bankIfscCode)
        }
    }
}

/** Contact details from the user record. */
@Composable
fun HealerUserSection(user: User) {
    ContactInfoCard(user)
}

@Composable
private fun ContactInfoCard(user: User) {
    SectionCard(title = "Contact Information") {
        // An empty formatted phone becomes "Not set".
        ProfileInfoItem(EchoIcons.phone, "Phone", user.getFormattedPhone().ifEmpty { "Not set" })
        // A null email and an empty email both end as "Not set".
        ProfileInfoItem(EchoIcons.email, "Email", user.email?.ifEmpty { null } ?: "Not set")
        // Empty parts are turned into null so listOfNotNull drops them. For example, city "Pune"
        // with a null state gives "Pune", while both parts give "Pune, Maharashtra", and neither
        // gives "".
        val location = listOfNotNull(user.city?.ifEmpty { null }, user.state?.ifEmpty { null }).joinToString(", ")
        ProfileInfoItem(EchoIcons.locationOn, "Location", location.ifEmpty { "Not set" })
    }
}

/** Session counts per type, minutes and total earnings. */
@Composable
fun HealerStatsSection(profile: HealerProfile) {
    SectionCard(title = "Statistics") {
        // Each StatCard takes weight 1 inside its row. The three cards in this row share the width
        // equally, and the two in the next row are each half the width.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            StatCard("Video", profile.videoCallCount.toString())
            StatCard("Audio", profile.audioCallCount.toString())
            StatCard("Chat", profile.chatSessionCount.toString())
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            StatCard("Minutes", profile.totalMinutes.toString())
            // Earnings are shown with the value's plain toString after the rupee sign; no grouping
            // or rounding is applied here.
            StatCard("Earnings", "₹${profile.totalEarnings}")
        }
    }
}

@Composable
private fun RowScope.StatCard(label: String, value: String) {
    // The StatCard helper extends RowScope so it can call weight. The background is drawn before
    // the padding, so the tinted rounded box includes the vertical padding.
    Column(
        modifier = Modifier
            .weight(1f)
            .background(LoginTextFieldBg, RoundedCornerShape(12.dp))
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            color = LoginDarkGreenText,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
        Text(text = label, color = LoginGrayText, style = MaterialTheme.typography.bodySmall)
    }
}

/** Text button that opens the delete-account confirmation. */
@Composable
fun HealerDeleteAccountSection(onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "Delete Account",
            color = MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/** A tappable row with an icon, a title and a chevron, used for the legal and contact pages. */
@Composable
fun LegalLinkItem(icon: ImageVector, title: String, onClick: () -> Unit) {
    // Clip comes before clickable so the press ripple is cut to the same rounded corners as the
    // card shape.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = icon, contentDescription = null, tint = LoginButtonDark)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = title,
                color = LoginDarkGreenText,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f)
            )
            Icon(imageVector = EchoIcons.chevronRight, contentDescription = null, tint = LoginGrayText)
        }
    }
}

@Composable
private fun SectionCard(title: String, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The content lambda is called inside this Column, so the items it emits stack vertically
        // under the title.
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = title,
                color = LoginDarkGreenText,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(modifier = Modifier.height(8.dp))
            content()
        }
    }
}

@Composable
private fun ProfileInfoItem(icon: ImageVector, label: String, value: String) {
    // Top alignment keeps the icon beside the label when the value text is taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = LoginButtonDark,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight lets the text column take the width left after the 20dp icon and the 12dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = label, color = LoginGrayText, style = MaterialTheme.typography.bodySmall)
            Text(
                text = value,
                color = LoginDarkGreenText,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
