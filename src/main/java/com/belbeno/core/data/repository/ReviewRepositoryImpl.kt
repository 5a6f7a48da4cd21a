/*
 * Stores healer reviews in Firestore as a subcollection under each healer profile document, and
 * keeps summary rating fields on that profile document. Add, update and delete each write the
 * review first, then recount the healer's reviews and overwrite the profile's average, total and
 * per-star counts. Reads come as a live newest-first Flow, a single review by id, or a star
 * histogram. Public methods catch exceptions and return them as Result.failure, while errors in
 * the recount are swallowed.
 */
package com.belbeno.core.data.repository

import com.belbeno.core.domain.model.Review
import com.belbeno.core.domain.repository.ReviewRepository
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReviewRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore
) : ReviewRepository {

    /**
     * Reviews live at healer_profiles/{healerId}/reviews/{reviewId}, and the profile document
     * itself receives the aggregate fields.
     */
    companion object {
        private const val HEALER_PROFILES = "healer_profiles"
        private const val REVIEWS = "reviews"
    }

    override suspend fun addReview(review: Review): Result<Unit> {
        return try {
            val docRef = firestore.collection(HEALER_PROFILES)
                .document(review.healerId)
                .collection(REVIEWS)
                .document()

            // Both timestamps are set here, replacing any the caller passed, and the stored review
            // carries its own document id.
            val reviewWithId = review.copy(
                id = docRef.id,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )

            // A failed write throws into the catch block, so the recount below is skipped.
            docRef.set(reviewWithId).await()

            // Update healer's average rating
            updateHealerRatingStats(review.healerId)

            // Success does not mean the profile stats were updated, because
            // updateHealerRatingStats hides its own errors.
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateReview(review: Review): Result<Unit> {
        return try {
            // Only updatedAt is refreshed; since set replaces the whole document, the caller's
            // review must already hold the original createdAt and a valid id.
            val updatedReview = review.copy(
                updatedAt = System.currentTimeMillis()
            )
            // set without merge overwrites every field, and creates the document if review.id does
            // not exist yet.
            firestore.collection(HEALER_PROFILES)
                .document(review.healerId)
                .collection(REVIEWS)
                .document(review.id)
                .set(updatedReview)
                .await()

            // Update healer's average rating
            updateHealerRatingStats(review.healerId)

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteReview(healerId: String, reviewId: String): Result<Unit> {
        return try {
            // Firestore treats deleting a nonexistent document as success, so the recount still
            // runs in that case.
            firestore.collection(HEALER_PROFILES)
                .document(healerId)
                .collection(REVIEWS)
                .document(reviewId)
                .delete()
                .await()

            // Update healer's average rating
            updateHealerRatingStats(healerId)

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Each snapshot emits the complete current list rather than individual changes.
     */
    override fun getHealerReviews(healerId: String): Flow<List<Review>> = callbackFlow {
        val listener = firestore.collection(HEALER_PROFILES)
            .document(healerId)
            .collection(REVIEWS)
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    // Closing with the error ends the flow, and collectors receive that exception.
                    close(error)
                    return@addSnapshotListener
                }

                // Documents that fail to map are dropped, and the document id overrides whatever
                // id field was stored.
                val reviews = snapshot?.documents?.mapNotNull { doc ->
                    doc.toObject(Review::class.java)?.copy(id = doc.id)
                } ?: emptyList()

                // trySend does not suspend inside the callback, and its result is not checked.
                trySend(reviews)
            }

        // Keeps the flow open until the collector cancels, then detaches the listener so Firestore
        // stops sending updates.
        awaitClose { listener.remove() }
    }

    override suspend fun getReviewStatistics(healerId: String): Result<Map<Int, Int>> {
        return try {
            val reviews = firestore.collection(HEALER_PROFILES)
                .document(healerId)
                .collection(REVIEWS)
                .get()
                .await()
                .documents.mapNotNull { it.toObject(Review::class.java) }

            // Count reviews by rating, with 1-5 stars starting at zero
            val statistics = mutableMapOf(
                5 to 0,
                4 to 0,
                3 to 0,
                2 to 0,
                1 to 0
            )

            // Ratings outside 1–5 add new keys, so the map can hold more than five entries;
            // ratings [5,5,3] give {5:2,4:0,3:1,2:0,1:0}.
            reviews.forEach { review ->
                statistics[review.rating] = (statistics[review.rating] ?: 0) + 1
            }

            Result.success(statistics)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getReviewById(healerId: String, reviewId: String): Result<Review> {
        return try {
            val doc = firestore.collection(HEALER_PROFILES)
                .document(healerId)
                .collection(REVIEWS)
                .document(reviewId)
                .get()
                .await()

            // A missing document maps to null, which becomes the "Review not found" failure
            // instead of an exception.
            val review = doc.toObject(Review::class.java)?.copy(id = doc.id)
            if (review != null) {
                Result.success(review)
            } else {
                Result.failure(Exception("Review not found"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Update healer's average rating and review counts based on all reviews
     */
    private suspend fun updateHealerRatingStats(healerId: String) {
        // The stats are rebuilt from a fresh read of every review rather than adjusted
        // incrementally; update fails if the profile document does not exist, and that failure is
        // also ignored.
        try {
            val reviews = firestore.collection(HEALER_PROFILES)
                .document(healerId)
                .collection(REVIEWS)
                .get()
                .await()
                .documents.mapNotNull { it.toObject(Review::class.java) }

            // The empty case is written explicitly because average() of an empty list is NaN.
            if (reviews.isEmpty()) {
                // No reviews, reset ratings to 0
                firestore.collection(HEALER_PROFILES)
                    .document(healerId)
                    .update(
                        mapOf(
                            "rating" to 0.0,
                            "totalReviews" to 0,
                            "rating5Star" to 0,
                            "rating4Star" to 0,
                            "rating3Star" to 0,
                            "rating2Star" to 0,
                            "rating1Star" to 0
                        )
                    ).await()
            } else {
                // Calculate statistics
                val totalReviews = reviews.size
                // Only exact values 1–5 are bucketed, while out-of-range ratings still count
                // toward totalReviews and the average.
                val rating5 = reviews.count { it.rating == 5 }
                val rating4 = reviews.count { it.rating == 4 }
                val rating3 = reviews.count { it.rating == 3 }
                val rating2 = reviews.count { it.rating == 2 }
                val rating1 = reviews.count { it.rating == 1 }
                // For ratings [5,4,4], the average is 13/3 ≈ 4.33, totalReviews is 3 and
                // rating4Star is 2.
                val averageRating = reviews.map { it.rating }.average()

                // Update healer profile
                firestore.collection(HEALER_PROFILES)
                    .document(healerId)
                    .update(
                        mapOf(
                            "rating" to averageRating,
                            "totalReviews" to totalReviews,
                            "rating5Star" to rating5,
                            "rating4Star" to rating4,
                            "rating3Star" to rating3,
                            "rating2Star" to rating2,
                            "rating1Star" to rating1
                        )
                    ).await()
            }
        } catch (e: Exception) {
            // Errors are ignored so the review operation still succeeds
        }
    }
}
