// stand-in for YouTubeStandalonePlayer of the YouTube Android Player API (never published to a
// registry): only createVideoIntent, which builds a view intent for the video id.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

  public static final String EXTRA_START_TIME_MILLIS = "start_time_millis";
  public static final String EXTRA_AUTOPLAY = "autoplay";
  public static final String EXTRA_LIGHTBOX_MODE = "lightbox_mode";

  private YouTubeStandalonePlayer() {
  }

  /**
   * An ACTION_VIEW intent for the video, carrying the start time and play options as extras; the
   * developer key is not needed without the player service.
   */
  public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
      int timeMillis, boolean autoplay, boolean lightboxMode) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
    intent.putExtra(EXTRA_START_TIME_MILLIS, timeMillis);
    intent.putExtra(EXTRA_AUTOPLAY, autoplay);
    intent.putExtra(EXTRA_LIGHTBOX_MODE, lightboxMode);
    return intent;
  }
}
