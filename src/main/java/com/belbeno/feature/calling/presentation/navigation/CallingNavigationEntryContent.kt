/*
 * Shows the chat screen for one call route and drives the session around it. It reads callId,
 * userId and healerId from the back stack entry and takes a CallViewModel and a ChatViewModel from
 * Hilt. Their state flows are collected with lifecycle awareness, and the resulting values feed
 * both the effects and the screen. Keyed effects load the call data, join the session, watch the
 * call status and react to navigation and call-end flags, passing State holders to helpers so they
 * read current values. Screen callbacks go through companion functions to ChatViewModel, and
 * comparing the signed-in uid with userId decides whether the viewer gets the user or the healer
 * side.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.presentation.chat.ActiveChatScreen
import com.belbeno.feature.calling.presentation.gift.GiftDialog
import com.belbeno.feature.calling.presentation.gift.GiftItem
import com.belbeno.feature.calling.presentation.gift.GiftReceivedAnimation
import com.belbeno.feature.calling.presentation.gift.GiftSentAnimation
import com.belbeno.feature.calling.presentation.gift.defaultGifts
import com.belbeno.feature.calling.presentation.review.ReviewDialog
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.belbeno.feature.calling.presentation.viewmodel.ChatUiState
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel
import com.google.firebase.auth.FirebaseAuth

/**
 * Composable content for the calling navigation route.
 */
internal class CallingNavigationEntryContent(
    private val navController: NavHostController
) {
    /**
     * As an operator function, an instance is called like a composable function, with the
     * destination's animation scope and its back stack entry.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Missing route arguments become empty strings and are still passed on to loadChatCallData
        // and observeCallStatus.
        val callId = backStackEntry.arguments?.getString("callId") ?: ""
        val userId = backStackEntry.arguments?.getString("userId") ?: ""
        val healerId = backStackEntry.arguments?.getString("healerId") ?: ""

        val callViewModel: com.belbeno.feature.calling.presentation.viewmodel.CallViewModel = hiltViewModel()
        // The State holder is kept next to the delegated value. Reading callUiState during
        // composition subscribes to recomposition, while helpers that get the holder can read
        // .value at the moment they need it, not a captured snapshot.
        val callUiStateHolder = callViewModel.uiState.collectAsStateWithLifecycle()
        val callUiState by callUiStateHolder

        // hiltViewModel resolves against the current ViewModelStoreOwner, which inside a NavHost
        // is the back stack entry. Both view models therefore outlive recompositions of this
        // content.
        val chatViewModel: ChatViewModel = hiltViewModel()
        val chatUiStateHolder = chatViewModel.uiState.collectAsStateWithLifecycle()
        val chatUiState by chatUiStateHolder
        val messages by chatViewModel.messages.collectAsStateWithLifecycle()
        
        // A signed-out viewer gets an empty uid. If userId is also empty, isCurrentUser is true
        // and the viewer is treated as the user.
        val currentUserId = FirebaseAuth.getInstance().currentUser?.uid ?: ""

        val context = LocalContext.current
        // The timestamp lives in remembered state so it survives recomposition. Starting at 0
        // means the first press is always more than 2000 ms after it, so that press only shows the
        // toast.
        val lastBackPressTime = remember { mutableStateOf(0L) }
        val isCurrentUser = currentUserId == userId
        // This flag gates the BackHandler below. While the session is inactive or already ending,
        // back presses fall through to the default navigation.
        val shouldShowEndChatButton = chatUiState.isActive && !chatUiState.isEndingSession
        
        // A second back press within 2 seconds ends the chat session
        val onBackPress: () -> Unit = remember(chatViewModel, context) {
            {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackPressTime.value < 2000) {
                    Log.d("CallTest", " [ActiveChat] Back pressed twice - ending chat before navigating")
                    chatViewModel.endChatSession()
                } else {
                    lastBackPressTime.value = currentTime
                    Toast.makeText(context, "Press back again to end the call", Toast.LENGTH_SHORT).show()
                }
            }
        }
        
        BackHandler(enabled = shouldShowEndChatButton, onBack = onBackPress)
        
        // Keyed on Unit, this effect runs once each time the entry enters composition. It uses the
        // argument values read on that first composition.
        LaunchedEffect(Unit) {
            Log.d("CallTest", " [Chat] Initializing chat session")
            Log.d("CallTest", " [Chat] userId: $userId, healerId: $healerId, callId: $callId")
            loadChatCallData(callViewModel, userId = userId, healerId = healerId, callId = callId)
        }
        
        // The flag is passed to the join helper as hasJoinedSession. It is remembered, so it
        // starts false again if this entry leaves composition and returns.
        val hasStartedTimer = remember { mutableStateOf(false) }
        // The keys restart this effect as loading, rate or call state change. The join runs at
        // most once while this entry stays in composition and waits until a positive rate
        // arrives; the user side runs the charged timer, the healer side a display-only one.
        LaunchedEffect(callId, callUiState.isLoading, callUiState.tokensPerMinute, callUiState.callState) {
            joinChatSessionIfReady(
                isViewerUser = isCurrentUser,
                navController = navController,
                callId = callId,
                chatViewModel = chatViewModel,
                userId = userId,
                healerId = healerId,
                callUiState = callUiStateHolder,
                hasJoinedSession = hasStartedTimer
            )
        }
        
        // The observation runs in this effect's coroutine, which is cancelled when the content
        // leaves composition.
        LaunchedEffect(Unit) {
            observeCallStatus(callId, callViewModel)
        }
        
        // After the session has ended the user goes on to Connect Again and the healer back to
        // the dashboard; the flag is acknowledged first so the same value is not acted on again.
        LaunchedEffect(chatUiState.shouldNavigateHome) {
            // The chat State holder is passed, not the value, so the helper sees the state as it
            // is when it runs rather than when the effect was launched.
            navigateHomeIfNeeded(chatViewModel, isCurrentUser, navController, chatUiStateHolder)
        }

        // When the call ends or fails, the healer side ends the session, while the user side shows
        // the end message and then ends it (saving the call and crediting the healer). The
        // isActive and isEndingSession checks keep either branch from acting on a session that is
        // already closing.
        LaunchedEffect(callUiState.callState, callUiState.endMessage, chatUiState.isActive) {
            // Any viewer whose uid differs from userId, including one with an empty uid, is
            // handled as the healer.
            val isHealerView = !isCurrentUser
            // Only COMPLETED and FAILED count as ended; every other call state leaves both
            // branches below idle.
            val callEnded = callUiState.callState == com.belbeno.feature.calling.domain.model.CallState.COMPLETED ||
                            callUiState.callState == com.belbeno.feature.calling.domain.model.CallState.FAILED

            if (isHealerView && callEnded && chatUiState.isActive && !chatUiState.isEndingSession) {
                Log.d("CallTest", " [ActiveChat] Pattern state: Healer left/cancelled (${callUiState.callState} / ${callUiState.endMessage}), auto-ending session to stop timer")
                chatViewModel.endChatSession()
            }

            // Since isHealerView is the negation of isCurrentUser, at most one of the two branches
            // runs per launch. The holders let callEndToast read live call and chat state.
            if (isCurrentUser && callEnded && chatUiState.isActive && !chatUiState.isEndingSession) {
                Log.d("CallTest", " [ActiveChat] Pattern state: Healer ended call (${callUiState.callState}), ending session on the user's device")
                callEndToast(true, chatViewModel, callUiStateHolder, chatUiStateHolder, navController)
            }
        }
        
        // Children of the Box are drawn in order. The dialogs and animations that follow
        // ActiveChatScreen therefore appear on top of it.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Each callback is wrapped in remember so its identity holds across recompositions.
            // onEndChat is keyed on chatUiState, so it is rebuilt on every state change and checks
            // the latest snapshot.
            ActiveChatScreen(
                userName = chatUiState.userName,
                userPhotoUrl = chatUiState.userPhoto,
                healerName = chatUiState.healerName,
                healerPhotoUrl = chatUiState.healerPhoto,
                tokensPerMinute = chatUiState.tokensPerMinute,
                elapsedTime = chatUiState.elapsedTime,
                userBalance = chatUiState.userBalance,
                healerSessionEarnings = chatUiState.healerSessionEarnings,
                messages = messages,
                onSendMessage = remember(chatViewModel, currentUserId) {
                    { message -> chatViewModel.sendMessage(message, currentUserId) }
                },
                onSendGift = remember(chatViewModel) {
                    { showGiftDialogAction(chatViewModel) }
                },
                onEndChat = remember(chatViewModel, chatUiState) {
                    { endChatAction(chatViewModel, chatUiState) }
                },
                isCurrentUser = isCurrentUser,
                isEndingSession = chatUiState.isEndingSession
            )
            
            // Only the user side can open the gift dialog; healer screens never show it even if
            // the flag is set.
            if (chatUiState.showGiftDialog && isCurrentUser) {
                GiftDialog(
                    gifts = defaultGifts,
                    currentBalance = chatUiState.userBalance,
                    isLoading = chatUiState.isSendingGift,
                    onGiftSelected = remember(chatViewModel) {
                        { gift -> sendGiftAction(chatViewModel, gift) }
                    },
                    onDismiss = remember(chatViewModel) {
                        { hideGiftDialogAction(chatViewModel) }
                    }
                )
            }

            // Copying the nullable property into a local lets the null check smart-cast it for the
            // name and token reads below.
            val lastGiftSent = chatUiState.lastGiftSent
            // The same lastGiftSent drives both views. The user sees the sent animation, and the
            // healer sees the received one with chatUiState.userName as the sender.
            if (chatUiState.showGiftSentAnimation && lastGiftSent != null) {
                if (isCurrentUser) {
                    GiftSentAnimation(
                        giftName = lastGiftSent.name,
                        giftTokens = lastGiftSent.tokens,
                        onDismiss = remember(chatViewModel) {
                            { dismissSentGiftAnimationAction(chatViewModel) }
                        }
                    )
                } else {
                    GiftReceivedAnimation(
                        senderName = chatUiState.userName,
                        giftName = lastGiftSent.name,
                        giftTokens = lastGiftSent.tokens,
                        onDismiss = remember(chatViewModel) {
                            { dismissGiftAnimationAction(chatViewModel) }
                        }
                    )
                }
            }

            // The review dialog is shown only on the user side, while the view model's
            // showReviewDialog flag is set.
            if (chatUiState.showReviewDialog && isCurrentUser) {
                ReviewDialog(
                    healerName = chatUiState.healerName,
                    onSubmit = remember(chatViewModel) {
                        { rating, feedback -> submitReviewAction(chatViewModel, rating, feedback) }
                    },
                    onSkip = remember(chatViewModel) {
                        { skipReviewAction(chatViewModel) }
                    },
                    isSubmitting = chatUiState.isSubmittingReview
                )
            }
        }
    }

    /**
     * These are plain functions without Compose state that forward UI events to ChatViewModel.
     * That keeps the remembered lambdas above small.
     */
    companion object {
        private fun showGiftDialogAction(chatViewModel: ChatViewModel) {
            chatViewModel.showGiftDialog()
        }

        /**
         * This repeats the guard used by the call-end effect, so a tap on End while the session is
         * inactive or already closing triggers no second endChatSession.
         */
        private fun endChatAction(
            chatViewModel: ChatViewModel,
            chatUiState: ChatUiState
        ) {
            if (chatUiState.isActive && !chatUiState.isEndingSession) {
                chatViewModel.endChatSession()
            } else {
                // An ignored tap is only logged; nothing is shown to the viewer.
                Log.w("CallTest", " [ActiveChat] End button ignored - session not active or already ending")
            }
        }

        private fun sendGiftAction(
            chatViewModel: ChatViewModel,
            gift: GiftItem
        ) {
            chatViewModel.sendGift(gift)
        }

        private fun hideGiftDialogAction(chatViewModel: ChatViewModel) {
            chatViewModel.hideGiftDialog()
        }

        private fun dismissGiftAnimationAction(chatViewModel: ChatViewModel) {
            chatViewModel.dismissGiftAnimation()
        }

        /**
         * Sent and received animations clear their flag through the same dismissGiftAnimation
         * call.
         */
        private fun dismissSentGiftAnimationAction(chatViewModel: ChatViewModel) {
            chatViewModel.dismissGiftAnimation()
        }

        private fun submitReviewAction(
            chatViewModel: ChatViewModel,
            rating: Int,
            feedback: String
        ) {
            chatViewModel.submitReview(rating, feedback)
        }

        private fun skipReviewAction(chatViewModel: ChatViewModel) {
            chatViewModel.skipReview()
        }
    }
}
