/*
 * Builds in-app notification records for healers and users and stores each one as a new Firestore
 * document. Each public suspend method builds a message from its arguments. It packs the message
 * into a map with a type tag, a device-clock millisecond timestamp and an unread flag, then awaits
 * the add on a collection. Healer notices go to the healer collection with a healerId field, and
 * user notices go to the user collection with a userId field. Errors from building or writing are
 * caught and logged, so callers get neither a result nor an exception. No mutable state is shared,
 * so the calls need no particular order.
 */
package com.belbeno.feature.healer.dashboard.data

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One injected instance is shared, and it holds only the Firestore client, so sharing it across
 * callers is harmless.
 */
@Singleton
class NotificationService @Inject constructor(
    private val firestore: FirebaseFirestore
) {
    /**
     * These names are the Firestore collection paths that the methods write into.
     */
    companion object {
        private const val TAG = "Notification"
        private const val COLLECTION_HEALER_NOTIFICATIONS = "healer_notifications"
        private const val COLLECTION_NOTIFICATIONS = "notifications"
        private const val COLLECTION_USERS = "users"
        private const val COLLECTION_HEALER_PROFILES = "healer_profiles"
    }
    
    /**
     * Notify healer when they receive earnings
     */
    suspend fun notifyHealerEarningsCredited(
        healerId: String,
        amount: Int,
        source: String,
        userName: String?
    ) {
        // An exception from the awaited write is caught below and only logged, so the caller
        // carries on and nothing is retried.
        try {
            // Only the exact value "GIFT" picks gift wording; any other source is lowercased into
            // session wording, e.g. amount 150, source "VIDEO", no userName gives "₹150 earned
            // from video session".
            val message = when (source) {
                "GIFT" -> {
                    // A null userName drops the suffix entirely, e.g. amount 50 gives "You
                    // received a ₹50 gift".
                    val userText = userName?.let { " from $it" } ?: ""
                    "You received a ₹$amount gift$userText"
                }
                else -> {
                    val userText = userName?.let { " with $it" } ?: ""
                    "₹$amount earned from ${source.lowercase()} session$userText"
                }
            }
            
            // Every method writes this same core set of fields (title, message, type, timestamp,
            // isRead) so readers can treat all notices alike. The timestamp comes from the device
            // clock, not the server.
            val notification = hashMapOf(
                "healerId" to healerId,
                "title" to "Earnings Credited",
                "message" to message,
                "type" to "EARNINGS_CREDITED",
                "amount" to amount,
                "source" to source,
                "timestamp" to System.currentTimeMillis(),
                "isRead" to false
            )
            
            // add creates a document with a generated id, so calling this twice stores two
            // separate notifications with no de-duplication.
            firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                .add(notification)
                .await()
            
            Log.d(TAG, "Created earnings notification for healer: $healerId, amount: $amount")
        } catch (e: Exception) {
            Log.e(TAG, "Error creating earnings notification", e)
        }
    }
    
    /**
     * Notify healer when they miss a call
     */
    suspend fun notifyHealerMissedCall(
        healerId: String,
        userId: String,
        userName: String,
        userPhoto: String?,
        callType: String
    ) {
        try {
            // Any callType outside the three known values falls back to the word "call", while the
            // raw callType is still stored unchanged in the document.
            val typeText = when (callType) {
                "VIDEO" -> "video call"
                "AUDIO" -> "audio call"
                "CHAT" -> "chat"
                else -> "call"
            }
            
            // A null photo is stored as an empty string, so the userPhoto field is always present
            // with a string value.
            val notification = hashMapOf(
                "healerId" to healerId,
                "userId" to userId,
                "userName" to userName,
                "userPhoto" to (userPhoto ?: ""),
                "title" to "Missed $typeText",
                "message" to "You missed a $typeText from $userName",
                "type" to "CALL_MISSED",
                "callType" to callType,
                "timestamp" to System.currentTimeMillis(),
                "isRead" to false
            )
            
            firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                .add(notification)
                .await()
            
            Log.d(TAG, "Created missed call notification for healer: $healerId from: $userName")
        } catch (e: Exception) {
            Log.e(TAG, "Error creating missed call notification", e)
        }
    }
    
    /**
     * Notify healer when they receive a new review/rating
     */
    suspend fun notifyHealerNewReview(
        healerId: String,
        rating: Int,
        userName: String,
        comment: String?
    ) {
        try {
            val stars = "".repeat(rating)
            // A non-null comment goes on its own line in quotes after the rating text; a null
            // comment adds nothing.
            val commentText = comment?.let { "\n\"$it\"" } ?: ""
            val message = "$userName gave you $stars$commentText"
            
            val notification = hashMapOf(
                "healerId" to healerId,
                "userName" to userName,
                "title" to "New Review Received",
                "message" to message,
                "type" to "NEW_REVIEW",
                "rating" to rating,
                "timestamp" to System.currentTimeMillis(),
                "isRead" to false
            )
            
            firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                .add(notification)
                .await()
            
            Log.d(TAG, "Created review notification for healer: $healerId from: $userName")
        } catch (e: Exception) {
            Log.e(TAG, "Error creating review notification", e)
        }
    }
    
    /**
     * Notify healer when user wants to connect
     */
    suspend fun notifyHealerUserWantsConnection(
        healerId: String,
        userId: String,
        userName: String,
        userPhoto: String?
    ) {
        try {
            // Unlike the other healer notices, this one carries no amount or rating, only the
            // requesting user's id, name and photo.
            val notification = hashMapOf(
                "healerId" to healerId,
                "userId" to userId,
                "userName" to userName,
                "userPhoto" to (userPhoto ?: ""),
                "title" to "New Connection Request",
                "message" to "$userName wants to connect with you when you're online",
                "type" to "USER_WANTS_CONNECTION",
                "timestamp" to System.currentTimeMillis(),
                "isRead" to false
            )
            
            firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                .add(notification)
                .await()
            
            Log.d(TAG, "Created connection request notification for healer: $healerId from user: $userName")
        } catch (e: Exception) {
            Log.e(TAG, "Error creating healer notification", e)
        }
    }
    
    /**
     * Notify healer when their withdrawal is approved/rejected
     */
    suspend fun notifyHealerWithdrawalStatus(
        healerId: String,
        amount: Int,
        isApproved: Boolean,
        rejectionReason: String? = null
    ) {
        // The title is chosen before the try because picking between two literals cannot fail.
        val title = if (isApproved) "Withdrawal Approved" else "Withdrawal Rejected"
        try {
            val message = if (isApproved) {
                "Your withdrawal request of ₹$amount has been approved and will be processed shortly."
            } else {
                // The reason is appended only on rejection, e.g. amount 500 with reason "KYC
                // pending" ends "was rejected. Reason: KYC pending". Any reason passed with an
                // approval is ignored.
                val reason = rejectionReason?.let { " Reason: $it" } ?: ""
                "Your withdrawal request of ₹$amount was rejected.$reason"
            }
            
            // The type tag is driven by the same isApproved flag as the title, so the title and
            // type always agree.
            val notification = hashMapOf(
                "healerId" to healerId,
                "title" to title,
                "message" to message,
                "type" to if (isApproved) "WITHDRAWAL_APPROVED" else "WITHDRAWAL_REJECTED",
                "amount" to amount,
                "timestamp" to System.currentTimeMillis(),
                "isRead" to false
            )
            
            firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                .add(notification)
                .await()
            
            Log.d(TAG, "Created withdrawal status notification for healer: $healerId")
        } catch (e: Exception) {
            Log.e(TAG, "Error creating withdrawal notification", e)
        }
    }
    
    /**
     * Notify user when their wallet is empty
     */
    suspend fun notifyLowBalance(userId: String, currentBalance: Int) {
        try {
            // The message text is fixed and does not depend on either argument.
            val message = "Oops!, Your Wallet is empty, add now to chat with others."
            
            val notification = hashMapOf(
                "userId" to userId,
                "title" to "Low Balance",
                "message" to message,
                "type" to "LOW_BALANCE",
                "timestamp" to System.currentTimeMillis(),
                "isRead" to false
            )
            
            // This notice goes to the user collection and is keyed by userId, not healerId.
            firestore.collection(COLLECTION_NOTIFICATIONS)
                .add(notification)
                .await()
            
            Log.d(TAG, "Created low balance notification for user: $userId")
        } catch (e: Exception) {
            Log.e(TAG, "Error creating low balance notification", e)
        }
    }
    
    /**
     * Notify all users when a healer goes online.
     * Only logs here; a Cloud Function handles the notifications.
     */
    suspend fun notifyUsersHealerIsOnline(healerId: String) {
        Log.d(TAG, "Healer $healerId went ONLINE. Cloud Function will handle notifications.")
    }
    
    /**
     * Notify user when wallet is updated
     */
    suspend fun notifyWalletUpdate(userId: String, amountAdded: Int, newBalance: Int) {
        try {
            // The message formats both numbers as given without checking them against each other,
            // e.g. 100 added and balance 250 gives "₹100 has been added to your wallet. New
            // balance: ₹250".
            val message = "₹$amountAdded has been added to your wallet. New balance: ₹$newBalance"
            
            val notification = hashMapOf(
                "userId" to userId,
                "title" to "Wallet Updated",
                "message" to message,
                "type" to "WALLET_UPDATE",
                "timestamp" to System.currentTimeMillis(),
                "isRead" to false
            )
            
            // The write goes to the same user collection as the low-balance notice, and only the
            // type tag tells the two apart.
            firestore.collection(COLLECTION_NOTIFICATIONS)
                .add(notification)
                .await()
            
            Log.d(TAG, "Created wallet update notification for user: $userId")
        } catch (e: Exception) {
            Log.e(TAG, "Error creating wallet update notification", e)
        }
    }
}
