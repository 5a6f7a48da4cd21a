/*
 * Recomputes a healer's average rating and per-star counts from the reviews subcollection of the
 * healer profile, then sets the view model's average and total state and writes the figures back
 * to the profile document. The wrapper only forwards to the extension function. Failures are
 * logged and never thrown to the caller.
 */
package com.belbeno.feature.healer.dashboard.presentation

import android.util.Log
import kotlinx.coroutines.tasks.await

// Called from the view model's private recalculateRatingFromReviews, which launches it.
internal suspend fun recalculateRatingViewModel(healerId: String, viewModel: HealerDashboardViewModel) =
    viewModel.recalculateRatingFromReviews(healerId)

/**
 * Recalculates and updates healer's rating from all their reviews
 */
internal suspend fun HealerDashboardViewModel.recalculateRatingFromReviews(healerId: String) {
    try {
        Log.d("CallTest", " Recalculating rating from reviews for healer: $healerId")

        val reviewsSnapshot = try {
            firestore.collection("healer_profiles")
                .document(healerId)
                .collection("reviews")
                .get()
                .await()
        } catch (e: Exception) {
            Log.e("CallTest", "Offline/Error loading reviews: ${e.message}")
            null
        }

        // Each review's "rating" field is turned into an Int, and any missing or non-numeric value
        // is skipped. Fractions are truncated by toInt, so 4.7 counts as 4.
        val reviews = reviewsSnapshot?.documents?.mapNotNull { doc ->
            doc.get("rating")?.let {
                when (it) {
                    is Long -> it.toInt()
                    is Int -> it
                    is Number -> it.toInt()
                    else -> null
                }
            }
        } ?: emptyList()

        // A failed load (null snapshot) and a set of reviews with no usable rating both return
        // here, so local state and the stored profile stay unchanged.
        if (reviews.isEmpty()) {
            Log.d("CallTest", " No reviews found for healer")
            return
        }

        val totalReviews = reviews.size
        // For example, ratings [5, 4, 4] give a total of 3 and an average of about 4.33.
        val averageRating = reviews.average().toFloat()

        Log.d("CallTest", " Found $totalReviews reviews, average rating: $averageRating")

        // Update local state
        _averageRating.value = averageRating
        _totalReviews.value = totalReviews

        // Only exact values 1 to 5 are counted. A rating such as 0 or 6 still counts toward the
        // average and the total, so the star counts can add up to less than totalReviews.
        val rating5Star = reviews.count { it == 5 }
        val rating4Star = reviews.count { it == 4 }
        val rating3Star = reviews.count { it == 3 }
        val rating2Star = reviews.count { it == 2 }
        val rating1Star = reviews.count { it == 1 }

        val healerRef = firestore.collection("healer_profiles").document(healerId)
        // Local state is already set before this write. If the update fails, the outer catch logs
        // it, and the view model can then hold values the stored profile lacks.
        healerRef.update(
            mapOf(
                "rating" to averageRating.toDouble(),
                "totalReviews" to totalReviews,
                "rating5Star" to rating5Star,
                "rating4Star" to rating4Star,
                "rating3Star" to rating3Star,
                "rating2Star" to rating2Star,
                "rating1Star" to rating1Star
            )
        ).await()

        Log.d("CallTest", " Rating updated in Firestore: $averageRating ($totalReviews reviews)")

    } catch (e: Exception) {
        Log.e("CallTest", "Error recalculating rating", e)
    }
}
