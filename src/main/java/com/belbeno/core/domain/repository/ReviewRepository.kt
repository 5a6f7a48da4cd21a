/*
 * Defines review storage per healer. Adding and updating take a whole Review, while fetching or
 * deleting one needs both healerId and reviewId. The list streams as a Flow, and statistics come
 * back as an Int-to-Int map.
 */
package com.belbeno.core.domain.repository

import com.belbeno.core.domain.model.Review
import kotlinx.coroutines.flow.Flow

interface ReviewRepository {
    suspend fun addReview(review: Review): Result<Unit>
    fun getHealerReviews(healerId: String): Flow<List<Review>>
    suspend fun getReviewById(healerId: String, reviewId: String): Result<Review?>
    suspend fun updateReview(review: Review): Result<Unit>
    suspend fun deleteReview(healerId: String, reviewId: String): Result<Unit>
    suspend fun getReviewStatistics(healerId: String): Result<Map<Int, Int>>
}
