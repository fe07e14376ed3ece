package app.ad.view.core.movie;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import adcache.DetailedError2;
import app.ads.image.ImageLoader;
import app.video.surface.VideoSurfaceView;
import common.AdException;
import result.CacheResult;
import widget.ContainerView;

import com.five_corp.ad.MoviePlayer;

/**
 * The movie's picture in the ad container, shared by the two players of a movie view
 * (MoviePlayerView and PartialCacheMoviePlayer): it puts the video surface into the container,
 * keeps the frame shown when playback stops, covers the released surface with that frame (or the
 * creative's poster image while no frame was kept), and shows a spinner while the movie stalls.
 * Players call it from any thread; the views are touched on the main thread only.
 */
public class MovieCache {

    /** The movie view that owns this cache. */
    public interface Callback {
    }

    public final Context context;
    public final Callback callback;
    public final MoviePlayer.MoviePlayerCallbacks playerCallbacks;
    public final ContainerView container;
    public final ImageLoader imageLoader;
    public final AdException poster;
    public final VideoSurfaceView videoView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The frame kept at the last stop; null before the first stop and after clearCache. */
    public Bitmap lastFrame;
    public boolean playing;
    public ImageView coverView;
    public ProgressBar stallView;

    /** Playback runs: the cover and the spinner go away. Removed by clearPending until it has run. */
    public final Runnable startTask = new Runnable() {
        @Override
        public void run() {
            hideStall();
            removeCover();
            playing = true;
        }
    };

    /** Playback stops: the frame on the surface now is kept. */
    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                playing = false;
                cacheFrame();
            }
        }
    };

    public final Runnable coverTask = new Runnable() {
        @Override
        public void run() {
            showCover();
        }
    };

    public final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            hideStall();
        }
    };

    public final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(startTask);
            playing = false;
            lastFrame = null;
            removeCover();
            hideStall();
        }
    };

    public MovieCache(Context context, Callback callback, MoviePlayer.MoviePlayerCallbacks playerCallbacks, ContainerView container, ImageLoader imageLoader, AdException poster, VideoSurfaceView videoView) {
        this.context = context;
        this.callback = callback;
        this.playerCallbacks = playerCallbacks;
        this.container = container;
        this.imageLoader = imageLoader;
        this.poster = poster;
        this.videoView = videoView;
        container.addView(videoView.textureView);
    }

    public void startCaching() {
        runOnMain(startTask);
    }

    public void stopCaching() {
        runOnMain(stopTask);
    }

    /** The surface is about to be released: the kept frame covers it. */
    public void releaseCache() {
        runOnMain(coverTask);
    }

    /** The movie restarts from its beginning: the kept frame is dropped. */
    public void clearCache() {
        runOnMain(clearTask);
    }

    public void markReady() {
        startCaching();
    }

    public void start() {
        startCaching();
    }

    public void pause() {
        stopCaching();
    }

    /** The movie is about to render again after a stall. */
    public void prepare() {
        runOnMain(prepareTask);
    }

    /** Drops a start that was asked for but has not run yet. */
    public void clearPending() {
        handler.removeCallbacks(startTask);
    }

    public void cancel() {
        clearCache();
    }

    /** Runs on the main thread (StallTask): shows the spinner over the movie until it plays again. */
    public void stall() {
        if (stallView == null) {
            stallView = new ProgressBar(context);
            container.addView(stallView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public final void runOnMain(Runnable task) {
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public final void cacheFrame() {
        CacheResult<Bitmap> frame = videoView.takeScreenshot();
        if (frame.ok) {
            lastFrame = frame.value;
        }
    }

    public final void showCover() {
        if (coverView == null) {
            coverView = new ImageView(context);
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(coverView);
        }
        if (lastFrame != null) {
            coverView.setImageBitmap(lastFrame);
        } else if (poster != null) {
            final ImageView view = coverView;
            imageLoader.loadImage(poster, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // A frame kept meanwhile, or a cover already removed, wins over the poster.
                    if (coverView == view && lastFrame == null) {
                        view.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(DetailedError2 error) {
                }
            });
        }
    }

    public final void removeCover() {
        if (coverView != null) {
            container.removeView(coverView);
            coverView = null;
        }
    }

    public final void hideStall() {
        if (stallView != null) {
            container.removeView(stallView);
            stallView = null;
        }
    }
}
