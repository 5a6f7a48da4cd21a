package com.belbeno.core.data.repository

import android.content.Context
import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * Uploads profile photos to Firebase Storage under profile_images/{userId}/ and gives back their
 * download URL.
 */
@Singleton
class ImageUploadRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storage: FirebaseStorage
) {

    suspend fun uploadProfileImage(uri: Uri, userId: String): Result<String> = try {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw IllegalArgumentException("Cannot read image $uri")
        val ref = storage.reference.child("profile_images/$userId/${System.currentTimeMillis()}.jpg")
        ref.putBytes(bytes).await()
        Result.success(ref.downloadUrl.await().toString())
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun deleteProfileImage(url: String): Result<Unit> = try {
        storage.getReferenceFromUrl(url).delete().await()
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
