/*
 * Static wrappers around platform and java.time calls used by the calling feature. They cover
 * notification channels, picture-in-picture remote actions and entry, canvas clipping, StrictMode
 * setup, file deletion and date conversion. Each method delegates directly and fixes ids, labels
 * or importance levels, so callers share the same channel ids and action text. The class holds no
 * state and all its members are static.
 */
package com.belbeno.feature.calling.presentation.pip;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class NotificationHelper {

    /**
     * Returns null when no channel with this id has been created yet;
     * createFallbackNotificationChannel builds one with the same id.
     */
    public static NotificationChannel getFallbackNotificationChannel(NotificationManager manager){
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /**
     * Only builds the channel object; it has no effect until it is registered with
     * NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createFallbackNotificationChannel(String appName){
        return new  NotificationChannel("fcm_fallback_notification_channel", appName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Negative for a duration below zero, 0 for a zero length, and positive otherwise.
     */
    public static int durationSign(Duration d){
        return d.compareTo(Duration.ZERO);
    }
    public static java.time.Duration getHalfHourDuration(){
        return java.time.Duration.ofMinutes(30);
    }
    /**
     * The title and content description are fixed English strings; only the icon and intent vary
     * per call.
     */
    public static RemoteAction createEndCallAction(Icon icon, PendingIntent intent) {
        return new RemoteAction(
                icon,
                "End Call",
                "End the current call",
                intent
        );
    }

    /**
     * The caller supplies the title so it can differ per call site, while the content description
     * stays fixed.
     */
    public static RemoteAction createToggleMicAction(
            Icon icon,
            String description,
            PendingIntent intent
    ) {
        return new RemoteAction(
                icon,
                description,
                "Toggle microphone",
                intent
        );
    }

    public static RemoteAction createToggleCameraAction(
            Icon icon,
            String description,
            PendingIntent intent
    ) {
        return new RemoteAction(
                icon,
                description,
                "Toggle camera",
                intent
        );
    }

    /**
     * Does not throw when the file is absent, but IOException still propagates for other failures
     * such as deleting a non-empty directory.
     */
    public static void deleteFileIfExists(Path path) throws IOException {

        Files.deleteIfExists(path);

    }

    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager manager){
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * Uses high importance, unlike the default importance of the fallback channel.
     */
    public static NotificationChannel createGmsAvailabilityChannel(String appName) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                appName,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    /**
     * Drops the time of day and prints only year-month-day in ISO local date form.
     */
    public static String formatIsoDate(
            LocalDateTime time
    ){
        return (
                time
        ).format(
                DateTimeFormatter.ISO_LOCAL_DATE
        );
    }

    /**
     * Represents the same instant with a zero offset, so the wall-clock fields read as UTC.
     */
    public static OffsetDateTime toUtcDateTime(Instant instant){
        return instant.atOffset(
                ZoneOffset.UTC
        );
    }

    /**
     * Returns whether the system actually entered picture-in-picture mode.
     */
    public static boolean enterPictureInPicture(Activity activity, PictureInPictureParams params) {
        return activity.enterPictureInPictureMode(params);
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

}
