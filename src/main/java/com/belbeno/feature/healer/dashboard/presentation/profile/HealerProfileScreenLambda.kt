/*
 * Renders the healer profile screen body from a UI state and drives its logout and
 * account-deletion dialogs. HealerProfileScreenLambda is built with callbacks and state holders,
 * and its invoke(paddingValues) shows a spinner, an error message or a lazy list of sections,
 * depending on uiState. In the success case, dialogs are overlaid whenever showLogoutDialog,
 * showDeleteConfirmDialog or deleteState call for them. Buttons only flip those MutableState flags
 * or call viewModel.deleteAccount / resetDeleteState, and the recomposition that follows shows or
 * hides each dialog. The top-level private composables wrap each section, so the list builder
 * stays a flat sequence of item calls.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.User
import com.belbeno.core.ui.theme.BackgroundCream
import com.belbeno.core.ui.theme.LoginButtonDark
import com.belbeno.core.ui.theme.MutedGray
import com.belbeno.core.ui.theme.StudentTextDark
import com.belbeno.core.ui.theme.White

/**
 * Composable lambdas and dialog builders for [HealerProfileScreen].
 */
@Composable
private fun headerSection(user: User, healerProfile: HealerProfile?) =
    HealerProfileHeader(
        user = user,
        profile = healerProfile,
    )

/**
 * Constructs a TermsLinkItem with the callback and invokes it straight away with this item scope,
 * so a new instance is created on every composition of the item.
 */
@Composable
private fun LazyItemScope.termsSection(onTerms: () -> Unit) =
    TermsLinkItem(onTerms).invoke(this)

/**
 * Same construct-and-invoke pattern as termsSection, for the privacy link.
 */
@Composable
private fun LazyItemScope.privacySection(onPrivacy: () -> Unit) =
    PrivacyLinkItem(onPrivacy).invoke(this)

/**
 * Same construct-and-invoke pattern, for the contact link.
 */
@Composable
private fun LazyItemScope.contactSection(onContact: () -> Unit) =
    ContactLinkItem(onContact).invoke(this)

/**
 * Gets the flag holder itself rather than a callback, so the button can set showLogoutDialog and
 * thereby open the logout dialog in invoke.
 */
@Composable
private fun LazyItemScope.signOutSection(showLogout: MutableState<Boolean>) =
    LogoutOutlinedButton(showLogout).invoke(this)

/**
 * Only raises the flag; nothing is deleted here. The confirmation dialog in invoke reads
 * showDelete and is what finally calls viewModel.deleteAccount.
 */
@Composable
private fun deleteSection(showDelete: MutableState<Boolean>) =
    HealerDeleteAccountSection(onClick = { showDelete.value = true })

/**
 * A full-width, 1.dp tall bar in MutedGray that separates the profile sections from the link and
 * account items below it.
 */
@Composable
private fun divider() = Box(
    modifier = Modifier
        .fillMaxWidth()
        .height(1.dp)
        .background(MutedGray),
)

@Composable
private fun detailsSection(profile: HealerProfile) =
    HealerDetailsSection(profile = profile)

@Composable
private fun paymentSection(profile: HealerProfile) =
    HealerPaymentSummarySection(profile = profile)

@Composable
private fun userSection(user: User) =
    HealerUserSection(user = user)

@Composable
private fun statsSection(profile: HealerProfile) =
    HealerStatsSection(profile = profile)

/**
 * Holds the State and MutableState holders by reference, not their values. Reading .value inside
 * invoke subscribes the composition to them, so changes from the view model or from button clicks
 * recompose the screen. bottomPadding is a plain Float that is read as dp.
 */
internal class HealerProfileScreenLambda(
    private val bottomPadding: Float,
    private val onNavigateToTerms: () -> Unit,
    private val onNavigateToPrivacy: () -> Unit,
    private val onNavigateToContact: () -> Unit,
    private val viewModel: HealerProfileViewModel,
    private val uiState: State<HealerProfileUiState>,
    private val showLogoutDialog: MutableState<Boolean>,
    private val showDeleteConfirmDialog: MutableState<Boolean>,
    private val onLogout: () -> Unit,
    private val deleteState: State<DeleteAccountState>,
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Binding the value to a local val lets each branch smart-cast it, so Error exposes
        // message and Success exposes profile and user.
        when (val state = uiState.value) {
            is HealerProfileUiState.Loading -> {
                // Loading fills the padded area and centres a single spinner; no dialogs are
                // rendered in this branch.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator(color = LoginButtonDark) }
            }
            is HealerProfileUiState.Error -> {
                // Error shows only the message text in the theme's error colour, with no retry
                // control.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = state.message,
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
            is HealerProfileUiState.Success -> {
                // The bottom content padding adds bottomPadding to the base 16.dp; for example,
                // bottomPadding = 56f gives 16 + 56 = 72.dp, so the last item can scroll clear of
                // whatever occupies that space.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .background(BackgroundCream),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp + bottomPadding.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The class's own properties are passed in as parameters so the extension on
                    // LazyListScope can be called from inside the LazyColumn content lambda.
                    populateLazyColumn(
                        state.profile, state.user,
                        onNavigateToTerms, onNavigateToPrivacy, onNavigateToContact,
                        showLogoutDialog, showDeleteConfirmDialog,
                    )
                }

                // Logout confirmation dialog
                if (showLogoutDialog.value) {
                    // Dismissing by tapping outside or pressing back only clears the flag. Only
                    // the confirm button also calls onLogout.
                    AlertDialog(
                        onDismissRequest = { hideLogoutDialog(showLogoutDialog) },
                        confirmButton = { logoutConfirmButton(onLogout, showLogoutDialog) },
                        dismissButton = { logoutDismissButton(showLogoutDialog) },
                        icon = { logoutDialogIcon() },
                        title = { logoutDialogTitle() },
                        text = { logoutDialogText() },
                        shape = RoundedCornerShape(24.dp),
                        containerColor = White,
                    )
                }

                // Delete account first confirmation dialog
                if (showDeleteConfirmDialog.value) {
                    // The confirm button clears showDeleteConfirmDialog before it calls
                    // deleteAccount, so this dialog has left by the time deleteState can turn into
                    // Deleting.
                    AlertDialog(
                        onDismissRequest = { hideDeleteConfirmDialog(showDeleteConfirmDialog) },
                        confirmButton = { deleteConfirmButton(viewModel, showDeleteConfirmDialog) },
                        dismissButton = { deleteDismissButton(showDeleteConfirmDialog) },
                        title = { deleteConfirmTitle() },
                        text = { deleteConfirmText() },
                        shape = RoundedCornerShape(24.dp),
                        containerColor = White,
                    )
                }

                // Deleting progress dialog (not dismissible)
                if (deleteState.value is DeleteAccountState.Deleting) {
                    // doNothing as the dismiss handler, with no buttons, means back presses and
                    // outside taps are ignored. The dialog disappears only once deleteState stops
                    // being Deleting.
                    AlertDialog(
                        onDismissRequest = { doNothing() },
                        confirmButton = {},
                        title = { deletingTitle() },
                        text = { deletingText() },
                        shape = RoundedCornerShape(24.dp),
                        containerColor = White,
                    )
                }

                // Error dialog
                val errorState = deleteState.value
                // deleteState.value is copied into a local val first, because a property of the
                // State interface cannot be smart-cast to Error directly.
                if (errorState is DeleteAccountState.Error) {
                    // The message is captured before the dialog lambdas are built, so the text
                    // slot uses a plain String.
                    val errorMsg = errorState.message
                    // Both dismissing and pressing Ok call resetDeleteState, so the dialog stays
                    // until the view model moves deleteState off Error.
                    AlertDialog(
                        onDismissRequest = { resetDeleteStateAction(viewModel) },
                        confirmButton = { errorConfirmButton(viewModel) },
                        title = { errorDialogTitle() },
                        text = { Text(errorMsg) },
                        shape = RoundedCornerShape(24.dp),
                        containerColor = White,
                    )
                }
            }
        }
    }

    // Items are emitted in a fixed order, and the profile-dependent ones are skipped when profile
    // is null. With a profile there are 11 items; without one there are 8: header, user, divider,
    // three links, sign-out and delete.
    private fun LazyListScope.populateLazyColumn(
        profile: HealerProfile?,
        user: User,
        onTerms: () -> Unit,
        onPrivacy: () -> Unit,
        onContact: () -> Unit,
        showLogout: MutableState<Boolean>,
        showDelete: MutableState<Boolean>,
    ) {
        // The header is always shown and gets the nullable profile as-is, unlike the details,
        // payment and stats items.
        item { headerSection(user, profile) }
        // profile is a function parameter, so after the null check it is smart-cast to non-null
        // inside the item lambda.
        if (profile != null) item { detailsSection(profile) }
        if (profile != null) item { paymentSection(profile) }
        item { userSection(user) }
        if (profile != null) item { statsSection(profile) }
        item { divider() }
        item { termsSection(onTerms) }
        item { privacySection(onPrivacy) }
        item { contactSection(onContact) }
        item { signOutSection(showLogout) }
        item { deleteSection(showDelete) }
    }

    // The flag is cleared before onLogout runs, so the dialog is already marked hidden whatever
    // onLogout does next.
    @Composable
    private fun logoutConfirmButton(onLogout: () -> Unit, showLogoutDialog: MutableState<Boolean>) {
        TextButton(onClick = {
            showLogoutDialog.value = false
            onLogout()
        }) { Text(text = "Cerrar sesión", color = LoginButtonDark, fontWeight = FontWeight.Bold) }
    }

    @Composable
    private fun logoutDismissButton(showLogoutDialog: MutableState<Boolean>) {
        TextButton(onClick = { showLogoutDialog.value = false }) {
            Text(text = "Cancelar", color = StudentTextDark)
        }
    }

    @Composable
    private fun logoutDialogIcon() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ExitToApp,
            contentDescription = null,
            tint = LoginButtonDark,
        )
    }

    @Composable
    private fun logoutDialogTitle() {
        Text(text = "Cerrar sesión", color = StudentTextDark, fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun logoutDialogText() {
        Text(text = "¿Estás seguro de que deseas cerrar sesión?", color = StudentTextDark)
    }

    // The dialog is hidden first and deletion is started second; progress and failure are then
    // reported only through deleteState.
    @Composable
    private fun deleteConfirmButton(viewModel: HealerProfileViewModel, showDeleteConfirmDialog: MutableState<Boolean>) {
        TextButton(onClick = {
            showDeleteConfirmDialog.value = false
            viewModel.deleteAccount()
        }) {
            Text(text = "Eliminar", color = Color(0xFFFFB4A8), fontWeight = FontWeight.Bold)
        }
    }

    @Composable
    private fun deleteDismissButton(showDeleteConfirmDialog: MutableState<Boolean>) {
        TextButton(onClick = { showDeleteConfirmDialog.value = false }) {
            Text(text = "Cancelar", color = StudentTextDark)
        }
    }

    @Composable
    private fun deleteConfirmTitle() {
        Text(text = "Eliminar cuenta", color = StudentTextDark, fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun deleteConfirmText() {
        Text(
            text = "Esta acción es permanente y no se puede deshacer. ¿Estás seguro?",
            color = StudentTextDark,
        )
    }

    @Composable
    private fun deletingTitle() {
        Text(text = "Eliminando cuenta", color = StudentTextDark, fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun deletingText() {
        // The small spinner and the label sit side by side, 12.dp apart, as the body of the
        // non-dismissible progress dialog.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = LoginButtonDark, strokeWidth = 2.dp)
            Text("Borrando account...", color = StudentTextDark)
        }
    }

    // Used as the logout dialog's onDismissRequest; it has the same effect as the Cancel button.
    private fun hideLogoutDialog(showLogoutDialog: MutableState<Boolean>) {
        showLogoutDialog.value = false
    }

    // Used as the delete confirmation's onDismissRequest; it has the same effect as its Cancel
    // button.
    private fun hideDeleteConfirmDialog(showDeleteConfirmDialog: MutableState<Boolean>) {
        showDeleteConfirmDialog.value = false
    }

    // Used as the error dialog's onDismissRequest, so dismissing it resets the state just as Ok
    // does.
    private fun resetDeleteStateAction(viewModel: HealerProfileViewModel) {
        viewModel.resetDeleteState()
    }

    @Composable
    private fun errorDialogTitle() {
        Text(text = "Error", color = StudentTextDark, fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun errorConfirmButton(viewModel: HealerProfileViewModel) {
        // Does not touch any local flag; the error dialog depends entirely on deleteState, which
        // only the view model changes.
        TextButton(onClick = { viewModel.resetDeleteState() }) {
            Text("Ok", color = LoginButtonDark, fontWeight = FontWeight.Bold)
        }
    }

    // An intentionally empty handler that makes the progress dialog ignore dismiss requests.
    private fun doNothing() {}
}
