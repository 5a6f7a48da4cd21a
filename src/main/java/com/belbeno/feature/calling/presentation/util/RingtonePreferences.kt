package com.belbeno.feature.calling.presentation.util

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream

/**
 * Manages user preferences for call ringtones.
 * Stores the custom ringtone file in internal storage and its name in SharedPreferences.
 */
object RingtonePreferences {
    private const val PREFS_NAME = "healer_ringtone_prefs"
    private const val KEY_RINGTONE_NAME = "ringtone_name"
    /**
     * There is a single fixed file, so each save overwrites the previous custom ringtone.
     */
    private const val RINGTONE_FILE_NAME = "custom_ringtone.audio"
    private const val TAG = "RingtonePrefs"

    /**
     * Saves a custom ringtone file and its name.
     * Copies the file from the given URI to app's internal storage.
     */
    fun saveCustomRingtone(
        context: Context,
        uri: Uri,
        name: String,
    ): Boolean {
        try {
            // Read file content from URI
            val inputStream = context.contentResolver.openInputStream(uri)
            // openInputStream can return null for some providers; no file is touched in that case.
            if (inputStream == null) {
                Log.e(TAG, "Failed to open input stream for URI: $uri")
                return false
            }

            // Save to internal storage
            val file = getRingtoneFile(context)
            val tempFile = File(context.filesDir, "$RINGTONE_FILE_NAME.tmp")
            // The copy goes to a temporary file that replaces the existing one only once complete.
            // The name is only written after the copy finishes, so a failed copy keeps the old name.
            FileOutputStream(tempFile).use { output ->
                inputStream.use { input ->
                    input.copyTo(output)
                }
            }
            if (!tempFile.renameTo(file)) {
                tempFile.delete()
                Log.e(TAG, "Failed to replace ringtone file")
                return false
            }

            // Save name to SharedPreferences
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_RINGTONE_NAME, name)
                .apply()

            Log.d(TAG, "Ringtone saved: $name (${file.length()} bytes)")
            return true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save ringtone", e)
            return false
        }
    }

    /**
     * Deletes the custom ringtone.
     */
    fun deleteCustomRingtone(context: Context) {
        try {
            val file = getRingtoneFile(context)
            if (file.exists()) {
                // The result of delete() is ignored, and the name is removed regardless.
                file.delete()
            }
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_RINGTONE_NAME)
                .apply()
            Log.d(TAG, "Custom ringtone deleted")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete ringtone", e)
        }
    }

    /**
     * Gets the file URI for the custom ringtone if it exists.
     */
    fun getCustomRingtoneUri(context: Context): Uri? {
        val file = getRingtoneFile(context)
        // A zero-length file counts as no custom ringtone, so players fall back to the system
        // default.
        if (file.exists() && file.length() > 0) {
            return Uri.fromFile(file)
        }
        return null
    }

    /**
     * Gets the display name of the current ringtone.
     */
    fun getCustomRingtoneName(context: Context): String? {
        // This reads only the stored name and does not check that the ringtone file exists.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_RINGTONE_NAME, null)
    }

    /**
     * Checks if a custom ringtone is currently set.
     */
    fun hasCustomRingtone(context: Context): Boolean {
        val file = getRingtoneFile(context)
        // This is the same test as getCustomRingtoneUri, so both always agree on whether a
        // ringtone is set.
        return file.exists() && file.length() > 0
    }

    /**
     * Returns the file object for the custom ringtone.
     */
    private fun getRingtoneFile(context: Context): File {
        return File(context.filesDir, RINGTONE_FILE_NAME)
    }
}
