/*
 * Groups one-line static wrappers over Android platform calls. They cover typeface builders, font
 * variation axes and paint settings, job scheduling and service binding, and text layout
 * justification. Two of the methods have empty bodies.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.os.IBinder;
import android.text.StaticLayout;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.FileDescriptor;

public abstract class d {

    // Intentionally empty.
    public static void D() {
    }

    public static Typeface.Builder i(FileDescriptor fd) {
        return new Typeface.Builder(fd);
    }

    public static Typeface.Builder f(AssetManager am, String path) {
        return new Typeface.Builder(am, path);
    }

    /**
     * Builds a weight axis under the registered tag "wght". For example, 700f requests a bold
     * instance of a variable font.
     */
    public static FontVariationAxis l(float weightValue) {
        return new FontVariationAxis("wght", weightValue);
    }

    public static Typeface.Builder h(File file) {
        return new Typeface.Builder(file);
    }

    public static void t(android.graphics.Paint paint, String value) {
        paint.setFontVariationSettings(value);
    }

    public static FontVariationAxis m(String tag, float value) {
        return new FontVariationAxis(tag, value);
    }

    /**
     * Passing null clears any font variation settings previously set on the paint.
     */
    public static void s(android.graphics.Paint paint) {
        paint.setFontVariationSettings(null);
    }

    public static IBinder n(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    // Intentionally empty.
    public static void p() {
    }

    /**
     * Adds the work item to the queue of the given job rather than scheduling a separate job for
     * each item.
     */
    public static void r(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static void u(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
