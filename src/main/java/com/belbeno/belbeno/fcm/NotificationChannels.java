package com.belbeno.belbeno.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Static helpers that create and configure notification channels, picture-in-picture
 * params, vibration effects and receiver registrations.
 */
public abstract class NotificationChannels {

    /** Outgoing-call channel. IMPORTANCE_HIGH. */
    public static NotificationChannel createOutgoingCallsChannel() {
        // Only the id, name and importance are set here. Once this channel is registered with
        // NotificationManager, the system keeps its importance, sound and vibration, so apply the
        // configurators below first.
        NotificationChannel channel =
                new NotificationChannel(
                        "belbeno_outgoing_calls",
                        "Outgoing Calls",
                        NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    /** Incoming-call channel. IMPORTANCE_HIGH. */
    public static NotificationChannel createIncomingCallsChannel() {
        // The id "belbeno_calls" is also read by getCallsChannel, so change both together.
        NotificationChannel channel =
                new NotificationChannel(
                        "belbeno_calls",
                        "Incoming Calls",
                        NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    /** Healer notification channel. IMPORTANCE_HIGH. */
    public static NotificationChannel createHealerChannel() {
        NotificationChannel channel =
                new NotificationChannel(
                        "belbeno_healer",
                        "Healer Notifications",
                        NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    /** Healer online-status channel. IMPORTANCE_LOW. */
    public static NotificationChannel createHealerOnlineChannel() {
        // IMPORTANCE_LOW posts without sound or heads-up, unlike the three high-importance
        // channels above.
        NotificationChannel channel =
                new NotificationChannel(
                        "healer_online_channel",
                        "Healer Online Status",
                        NotificationManager.IMPORTANCE_LOW);
        return channel;
    }

    /** Creates a new {@link android.app.PictureInPictureParams.Builder}. */
    public static android.app.PictureInPictureParams.Builder newPipParamsBuilder() {
        return new android.app.PictureInPictureParams.Builder();
    }

    /** Wrap {@code setSourceRectHint(rect)}. */
    public static void setSourceRect(
            android.app.PictureInPictureParams.Builder builder,
            android.graphics.Rect rect) {
        // The system uses this rect for the enter picture-in-picture animation. It only takes
        // effect once the builder is built and passed to the activity.
        builder.setSourceRectHint(rect);
    }

    /** Wrap {@code setAspectRatio(aspect)}. */
    public static void applyAspectRatio(
            android.app.PictureInPictureParams.Builder builder,
            android.util.Rational aspect) {
        // The ratio must lie within the system's limits, roughly 1:2.39 to 2.39:1, or entering
        // picture-in-picture throws IllegalArgumentException. For example, 16/9 ≈ 1.78 is
        // accepted.
        builder.setAspectRatio(aspect);
    }

    /** Wrap {@code setActions(actions)}. */
    public static void applyActions(
            android.app.PictureInPictureParams.Builder builder,
            java.util.List<android.app.RemoteAction> actions) {
        // The system shows at most Activity.getMaxNumPictureInPictureActions() of these actions.
        builder.setActions(actions);
    }

    /**
     * Registers the receiver with the {@code RECEIVER_NOT_EXPORTED} flag.
     *
     * @param receiver the broadcast receiver to register
     * @param filter   the intent-filter to match
     */
    public static void registerReceiverCompat(
            android.content.Context context,
            android.content.BroadcastReceiver receiver,
            android.content.IntentFilter filter) {
        // With RECEIVER_NOT_EXPORTED, only broadcasts from this app, or from the system, reach the
        // receiver.
        context.registerReceiver(receiver, filter,
                android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    /** Builds a waveform {@link android.os.VibrationEffect} from a {@code long[]} pattern. */
    public static android.os.VibrationEffect createVibrationWaveform(long[] pattern) {
        // Repeat-from-index 0 — pattern repeats forever until cancelled.
        return android.os.VibrationEffect.createWaveform(pattern, 0);
    }

    /** Intentionally empty. */
    public static void noOpDefault() {
    }

    /** Intentionally empty. */
    public static void noOpFallback() {
    }

    /** Looks up the {@code belbeno_calls} channel. */
    public static NotificationChannel getCallsChannel(NotificationManager manager) {
        // Returns null until a channel with this id has been created.
        return manager.getNotificationChannel("belbeno_calls");
    }

    // ── Reusable channel-property configurators ────────────────────────────

    public static void setCallingDescription(NotificationChannel c) {
        c.setDescription("Shows when you're calling someone");
    }

    /**
     * Descriptions, unlike sound, vibration or importance, can still be updated after the channel
     * is registered.
     */
    public static void setIncomingCallDescription(NotificationChannel c) {
        c.setDescription("Incoming call notifications");
    }

    public static void setHealerDescription(NotificationChannel c) {
        c.setDescription("Notifications for healers");
    }

    public static void setKeepAliveDescription(NotificationChannel c) {
        c.setDescription("Keeps you connected to receive calls");
    }

    public static void hideBadge(NotificationChannel c) {
        c.setShowBadge(false);
    }

    public static void disableVibration(NotificationChannel c) {
        c.enableVibration(false);
    }

    public static void enableVibration(NotificationChannel c) {
        c.enableVibration(true);
    }

    public static void silenceChannel(NotificationChannel c) {
        // A null sound with null attributes leaves the channel with no sound at all.
        c.setSound(null, null);
    }

    /**
     * VISIBILITY_PUBLIC shows the full notification content on a locked screen.
     */
    public static void setLockscreenVisible(NotificationChannel c) {
        c.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
    }

    /**
     * Like the other behaviour settings, this only counts if set before the channel is registered.
     */
    public static void allowBypassDnd(NotificationChannel c) {
        c.setBypassDnd(true);
    }

    public static void enableLightIndicator(NotificationChannel c) {
        c.enableLights(true);
    }

    /**
     * The colour is used only if lights are enabled with enableLightIndicator.
     */
    public static void setLightColor(NotificationChannel c) {
        c.setLightColor(android.graphics.Color.GREEN);
    }
}
