/*
 * Groups thin static wrappers over newer Android framework APIs: rounded window corners,
 * ContentInfo builders, an OutcomeReceiver cast and media metrics event builders. Each method only
 * forwards its arguments and adds no checks. Callers therefore need a platform level that provides
 * these framework classes before calling any of them.
 */
package app.dispatch;

import android.content.ClipData;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Declared abstract and holding only static members, so it is used without creating instances.
 */
public abstract class PlatformApiCompat {
    // RoundedCorner API
    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // The framework returns null when the display reports no rounded corner at the requested
        // position, so callers must handle a missing corner for each of these four getters.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }
    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }
    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    // ContentInfo API
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        // Starts a builder from the clip and its source constant. Flags, link URI and extras are
        // optional and can be set through the three helpers below before the builder is built.
        return new ContentInfo.Builder(clip, source);
    }
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    // OutcomeReceiver API
    public static OutcomeReceiver toOutcomeReceiver(Object obj) {
        // Unchecked cast. A non-null object that does not implement OutcomeReceiver throws
        // ClassCastException here, while null passes through as null.
        return (OutcomeReceiver) obj;
    }

    // PlaybackStateEvent API
    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        // Returns a fresh builder with no fields set.
        return new PlaybackStateEvent.Builder();
    }

    // TrackChangeEvent API
    public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        // Each TrackChangeEvent helper changes the given builder in place and returns nothing, so
        // several can be applied to one builder before it is built.
        builder.setTrackChangeReason(reason);
    }
    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }
    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }
    public static void setTrackSampleMimeType(TrackChangeEvent.Builder builder, String sampleMimeType) {
        builder.setSampleMimeType(sampleMimeType);
    }
    public static void setTrackCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }
    public static void setTrackWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }
    public static void setTrackStateActive(TrackChangeEvent.Builder builder) {
        // Always marks the track as on. No helper here sets any other track state.
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }
}
