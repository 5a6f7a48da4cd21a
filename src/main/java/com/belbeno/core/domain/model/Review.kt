/*
 * Holds one user's rating and comment for a healer, plus derived properties for display.
 */
package com.belbeno.core.domain.model

data class Review(
    val id: String = "",
    val userId: String = "",
    val userName: String = "",
    val userPhoto: String = "",
    val healerId: String = "",
    val rating: Int = 0,
    val comment: String = "",
    val createdAt: Long = 0,
    val updatedAt: Long = 0
){
    /**
     * Whitespace-only comments count as having no comment, because isBlank treats them as blank.
     */
    val hasComment: Boolean
        get() = !comment.isBlank()

    // One symbol per rating point
    val ratingStars: String
        get() = "".repeat(rating)
}
