/*
 * Renders the body of the healer details screen from the current HealerDetailsUiState, showing a
 * spinner, an error with a retry button, or the healer details inside the scaffold padding passed
 * to invoke. Because invoke reads uiState.value inside a composable, it recomposes whenever the
 * view model updates that state, so the view follows the state. The retry button calls back into
 * the same view model with the healerId stored at construction.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsUiState
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel

/** Content of [HealerDetailsScreen] inside the given padding: loading, error or healer details. */
internal class HealerDetailsScreenLambda(
    private val onCallClick: () -> Unit,
    private val onViewAllReviews: (String) -> Unit,
    private val uiState: State<HealerDetailsUiState>,
    private val viewModel: HealerDetailsViewModel,
    private val healerId: String
) {
    @Composable
    fun invoke(
        paddingValues: PaddingValues
    ) {
        // The branches are checked in order, so loading wins over an error and an error wins over
        // loaded data; when none holds, for example when not loading, with no error and no healer,
        // nothing is drawn.
        when {
            uiState.value.isLoading -> {
                // Filling the whole size and then applying the padding centres the spinner in the
                // area left over by the scaffold.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            }

            uiState.value.error != null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = uiState.value.error ?: "Something went wrong",
                            color = error,
                            textAlign = TextAlign.Center
                        )
                        // Retrying asks the view model to load again for the same healerId;
                        // whatever state it emits next then picks the branch shown above.
                        Button(
                            onClick = { viewModel.loadHealerDetails(healerId) },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = loginButtonDark
                            )
                        ) {
                            Text("Try Again")
                        }
                    }
                }
            }

            // This branch is reached only when not loading and with no error; the check on healer
            // makes the non-null assertion below hold for the value read here, and the reviews
            // list is passed on as given.
            uiState.value.healer != null -> {
                HealerDetailsContent(
                    user = uiState.value.healer!!,
                    list = uiState.value.reviews,
                    onCallClick = onCallClick,
                    onViewAllReviews = onViewAllReviews,
                    modifier = Modifier.padding(paddingValues)
                )
            }
        }
    }
}
