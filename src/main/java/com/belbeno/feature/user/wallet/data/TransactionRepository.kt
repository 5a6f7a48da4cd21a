/*
 * Reads, watches and writes token transaction documents in one Firestore collection, turning raw
 * document maps into TokenTransaction values and filling missing or malformed fields with
 * defaults. Single reads and the live query both go through parseTransaction. Saves write the
 * whole object, while status updates touch only the status and the optional id and error fields.
 * Each suspend method logs any exception and returns it as a failed Result instead of throwing.
 */
package com.belbeno.feature.user.wallet.data

import android.util.Log
import com.belbeno.feature.user.wallet.domain.model.TokenTransaction
import com.belbeno.feature.user.wallet.domain.model.TransactionStatus
import com.belbeno.feature.user.wallet.domain.model.TransactionType
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransactionRepository @Inject constructor(
    private val firestore: FirebaseFirestore
) {
    
    companion object {
        private const val COLLECTION_TRANSACTIONS = "token_transactions"
        private const val TAG = "PaymentTransactionRepo"
    }
    
    // Parses a transaction document, falling back to defaults for missing fields
    private fun parseTransaction(doc: DocumentSnapshot): TokenTransaction? {
        val data = doc.data ?: return null
        
        // Parse status with fallback to SUCCESS
        val statusRaw = data["status"]?.toString()?.uppercase() ?: "SUCCESS"
        // Status is uppercased before matching, so "success" becomes SUCCESS. A value that matches
        // no enum name makes valueOf throw and ends as SUCCESS, and a missing status does too, so
        // such documents pass the list filter.
        val status = try {
            TransactionStatus.valueOf(statusRaw)
        } catch (e: Exception) {
            TransactionStatus.SUCCESS
        }
        
        // Parse type
        val typeRaw = data["type"]?.toString()?.uppercase() ?: ""
        // Only "BONUS", in any case, maps to BONUS. A missing or any other type becomes PAYMENT.
        val type = if (typeRaw == "BONUS") TransactionType.BONUS else TransactionType.PAYMENT
        
        // Parse numbers
        val amount = (data["amount"] as? Number)?.toDouble() ?: 0.0
        // Without a numeric tokens field, tokens is the amount truncated, so an amount of 49.9
        // gives 49. A value stored as a string is not a Number and also falls back to the default.
        val tokens = (data["tokens"] as? Number)?.toInt() ?: amount.toInt()
        // A missing timestamp takes the current time, so the parsed value differs each time the
        // same document is parsed.
        val timestamp = (data["timestamp"] as? Number)?.toLong() ?: System.currentTimeMillis()
        
        return TokenTransaction(
            id = doc.id,
            userId = data["userId"]?.toString() ?: "",
            amount = amount,
            tokens = tokens,
            transactionId = data["transactionId"]?.toString() ?: "",
            status = status,
            type = type,
            paymentMethod = data["paymentMethod"]?.toString() ?: data["paymentGateway"]?.toString() ?: "",
            timestamp = timestamp,
            merchantTransactionId = data["merchantTransactionId"]?.toString() ?: "",
            callbackUrl = data["callbackUrl"]?.toString() ?: "",
            errorMessage = data["errorMessage"]?.toString(),
            bonusType = data["bonusType"]?.toString(),
            description = data["description"]?.toString()
        )
    }
    
    // Retrieve a single transaction by ID
    suspend fun getTransaction(transactionId: String): Result<TokenTransaction?> {
        return try {
            val doc = firestore.collection(COLLECTION_TRANSACTIONS)
                .document(transactionId)
                .get()
                .await()
            
            // A document that does not exist has null data, so the result is a success carrying
            // null rather than a failure.
            val transaction = parseTransaction(doc)
            Result.success(transaction)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get transaction", e)
            Result.failure(e)
        }
    }
    
    // Observe the user's latest transactions (bonuses, and payments that succeeded or failed)
    fun getUserTransactions(userId: String): Flow<List<TokenTransaction>> = callbackFlow {
        // Only the given user's documents are read, newest first by timestamp.
        val listener: ListenerRegistration = firestore.collection(COLLECTION_TRANSACTIONS)
            .whereEqualTo("userId", userId)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(50) // Last 50 transactions
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e(TAG, "Error listening to transactions", error)
                    // Closing with the error ends the flow with that exception for the collector,
                    // so later snapshots are not delivered.
                    close(error)
                    return@addSnapshotListener
                }
                
                // The limit of 50 applies before this client-side filter, so a snapshot can emit
                // fewer than 50 items even when the user has more transactions.
                val transactions = snapshot?.documents?.mapNotNull { doc ->
                    try {
                        // Each document is parsed inside its own try, so one bad document is
                        // logged and skipped without dropping the rest of the snapshot.
                        parseTransaction(doc)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error parsing transaction", e)
                        null
                    }
                }?.filter { tx ->
                    // Show BONUS always, PAYMENT if SUCCESS or FAILED
                    tx.type == TransactionType.BONUS || 
                    tx.status == TransactionStatus.SUCCESS || 
                    tx.status == TransactionStatus.FAILED
                } ?: emptyList()
                
                // trySend does not suspend inside the listener callback, and its result is
                // ignored.
                trySend(transactions)
            }
        
        // awaitClose keeps the flow open until the collector cancels, and then removes the
        // listener so Firestore stops pushing snapshots.
        awaitClose { listener.remove() }
    }
    
    // Save transaction to Firestore
    suspend fun saveTransaction(transaction: TokenTransaction): Result<Unit> {
        return try {
            firestore.collection(COLLECTION_TRANSACTIONS)
                .document(transaction.id)
                .set(transaction)
                .await()
            
            Log.d(TAG, "Transaction saved: ${transaction.id}")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save transaction", e)
            Result.failure(e)
        }
    }
    
    // Update transaction status, optionally storing the gateway transaction ID and an error message
    suspend fun updateTransactionStatus(
        transactionId: String,
        status: TransactionStatus,
        phonepeTransactionId: String? = null,
        errorMessage: String? = null
    ): Result<Unit> {
        return try {
            // Only the status is always written. Null arguments leave the stored transactionId and
            // errorMessage unchanged rather than clearing them.
            val updates = mutableMapOf<String, Any?>(
                "status" to status.name
            )
            
            phonepeTransactionId?.let {
                updates["transactionId"] = it
            }
            
            errorMessage?.let {
                updates["errorMessage"] = it
            }
            
            firestore.collection(COLLECTION_TRANSACTIONS)
                .document(transactionId)
                .update(updates)
                .await()
            
            Log.d(TAG, "Transaction status updated: $transactionId -> $status")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update transaction status", e)
            Result.failure(e)
        }
    }
}
