/*
 * Test helper that draws the activity's window view into an ARGB_8888 bitmap and writes it as
 * lossless PNG, under the test process's working directory.
 */
package com.belbeno.belbeno

import android.graphics.Bitmap
import android.graphics.Canvas
import android.app.Activity
import java.io.File

/** Saves what the activity shows as target/screens/<name>.png and returns the file. */
fun saveScreen(activity: Activity, name: String): File {
    val view = activity.window.decorView
    // A view that has not been laid out has zero size, and createBitmap rejects zero dimensions,
    // so each side is made at least 1 pixel.
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png").absoluteFile
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screen saved: $file")
    return file
}
