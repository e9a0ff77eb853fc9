/*
 * Forwards a MIME type string to a TrackChangeEvent builder's setContainerMimeType without
 * checking or altering it.
 */
package app.network;

import android.media.metrics.TrackChangeEvent;

public final class MimeTypeHelper {
    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setContainerMimeType(mimeType);
    }
}
