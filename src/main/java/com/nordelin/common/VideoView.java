/*
 * Plays a video in a TextureView inside a FrameLayout and implements MediaController's control
 * interface. setVideoURL opens an existing local path at once; any other string is downloaded by a
 * ResourceLoaderTask that start() launches, and each chunk written to a cache file is reported
 * back on the handler's thread. There the first good-enough chunk reopens the cache file as a
 * local path, and later chunks start or pause playback depending on how far the download leads.
 * playerState records what the MediaPlayer has reached and targetState what callers asked for, so
 * a start requested while preparing takes effect in onPrepared. A finished download is handed to
 * CacheService, and a destroyed surface stops everything.
 */
package com.nordelin.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.nordelin.ads.ErrorCode;
import com.nordelin.common.util.Streams;
import com.nordelin.common.util.Utils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

@TargetApi(14)
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl {

    /**
     * Video size in pixels as reported by MediaPlayer; it stays 0 until known, and onMeasure then
     * falls back to the default size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Player states as this class uses them: -1 error, 0 no player, 1 preparing, 2 prepared, 3
     * started, 4 paused, 5 completed.
     */
    private int playerState = 0;
    /**
     * The state callers asked for, using the same numbers; it survives player re-creation so that
     * onPrepared can honour a start requested earlier.
     */
    private int targetState = 0;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private MediaPlayer mediaPlayer;
    private String videoUrl;
    /**
     * A seek requested before the player could accept one; onPrepared or
     * onSurfaceTextureSizeChanged applies it, and 0 means none is pending.
     */
    private int seekPosition;
    private int bufferPercent;
    private VideoViewListener listener;
    /**
     * Shared by the pre-Jelly-Bean error retry and the download-failure fallback; setVideoURL
     * resets it, so each may run at most once per URL while the count is below 1.
     */
    private int retryCount;
    private Context context;
    private ResourceLoaderTask resourceLoaderTask;
    /**
     * Created on the constructing thread, normally the main thread; notifyProgress compares
     * against its looper to decide where player calls run.
     */
    private Handler handler;
    /**
     * Set by stopInternal and cleared by setVideoURL; while set, download progress never opens,
     * starts or pauses the player.
     */
    private boolean playbackStopped;
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            Log.d(VideoView.this.toString() + ": OnVideoSizeChangedListener");
            VideoView.this.videoWidth = mediaPlayer.getVideoWidth();
            VideoView.this.videoHeight = mediaPlayer.getVideoHeight();
            // A zero dimension means the size is not yet known, so no new layout is requested.
            if (VideoView.this.videoWidth != 0 && VideoView.this.videoHeight != 0) {
                VideoView.this.requestLayout();
            }

        }
    };
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            Log.d(VideoView.this.toString() + ": onPreparedListener");

            // The state is set before the seek below, because seekTo only reaches the player once
            // isInPlaybackState accepts state 2.
            VideoView.this.playerState = 2;
            if (VideoView.this.listener != null) {
                VideoView.this.listener.onPrepared();
            }

            VideoView.this.videoWidth = mp.getVideoWidth();
            VideoView.this.videoHeight = mp.getVideoHeight();

            int seekToPosition = VideoView.this.seekPosition;
            if (seekToPosition != 0) {
                VideoView.this.seekTo(seekToPosition);
            }

            if (VideoView.this.videoWidth != 0 && VideoView.this.videoHeight != 0) {
                VideoView.this.requestLayout();
            }

            // Playback begins here only if start() was called while preparing or loading;
            // otherwise the video stays prepared until start() is called.
            if (VideoView.this.targetState == 3) {
                VideoView.this.start();
            }

        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            // The guard keeps a second completion from notifying the listener twice.
            if (VideoView.this.playerState != 5) {
                VideoView.this.playerState = 5;
                VideoView.this.targetState = 5;
                if (VideoView.this.listener != null) {
                    VideoView.this.listener.onCompletion();
                }
            }

        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            // Returning true tells MediaPlayer the error was handled; returning false lets
            // MediaPlayer go on to call the completion listener, which then moves playerState to
            // 5.
            if (retryAfterError(mp, framework_err, impl_err)) {
                return true;
            } else {
                VideoView.this.playerState = -1;
                VideoView.this.targetState = -1;
                if (VideoView.this.listener != null) {
                    VideoView.this.listener.onError();
                }

                return false;
            }
        }
    };
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            VideoView.this.bufferPercent = percent;
        }
    };
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(MediaPlayer mp) {
            // Playback resumes after every finished seek, even one made while paused, and
            // playerState is not updated here.
            mp.start();
        }
    };

    public VideoView(Context context) {
        super(context);
        this.context = context;
        this.initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initVideoView();
    }

    @TargetApi(21)
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.initVideoView();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size when the spec is UNSPECIFIED and the spec size
        // otherwise; the branches below then keep the video's aspect ratio.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY. For an exact 1000x1000 box and a 1920x1080 video,
            // 1920*1000 exceeds 1000*1080, so the height shrinks to 1000*1080/1920 = 562 and the
            // video is letterboxed.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            } else if (widthSpecMode == 1073741824) {// only width mode considered
                width = widthSpecSize;
                height = widthSpecSize * this.videoHeight / this.videoWidth;
                if (heightSpecMode == -2147483648 && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == 1073741824) {//only height mode considered
                height = heightSpecSize;
                width = heightSpecSize * this.videoWidth / this.videoHeight;
                if (widthSpecMode == -2147483648 && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // Neither side is exact: first the width is scaled down if the video is taller
                // than an AT_MOST height, then the height is scaled down if that width still
                // exceeds an AT_MOST width; otherwise the native size is used.
                width = widthSpecSize;
                height = heightSpecSize;
                int scaledWidth = this.videoWidth;
                if (heightSpecMode == Integer.MIN_VALUE && this.videoHeight > heightSpecSize) {
                    scaledWidth = heightSpecSize * this.videoWidth / this.videoHeight;
                } else {
                    height = this.videoHeight;
                }
                if (widthSpecMode == Integer.MIN_VALUE && scaledWidth > widthSpecSize) {
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                } else {
                    width = scaledWidth;
                }
            }
        }

        this.setMeasuredDimension(width, height);
        // The TextureView is forced to exactly this view's measured size, so the frame shown
        // always has the computed aspect ratio.
        int videoWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), 1073741824);
        int videoHeightMeasureSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), 1073741824);
        this.textureView.measure(videoWidthMeasureSpec, videoHeightMeasureSpec);
    }

    private void initVideoView() {
        Log.d(this.toString() + ": initVideoView");
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.playerState = 0;
        this.targetState = 0;
        this.handler = new Handler();
        this.playbackStopped = false;
        // TextureView needs a hardware-accelerated window to draw, and the hardware layer on this
        // view goes with that.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.textureView = new TextureView(this.context);
        this.textureView.setSurfaceTextureListener(this);
        // -1 is MATCH_PARENT and 17 is Gravity.CENTER, so the texture fills this view and stays
        // centred.
        LayoutParams textureParams = new LayoutParams(-1, -1);
        textureParams.gravity = 17;
        this.addView(this.textureView, textureParams);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    public void setVideoURL(String videoUrl) {
        Log.d(this.toString() + ": setVideoURL:" + videoUrl);
        this.videoUrl = videoUrl;
        this.seekPosition = 0;
        this.retryCount = 0;
        this.playbackStopped = false;
        // The existence check tells a local file from a remote URL; a remote one only gets an
        // unexecuted task, and start() runs it.
        File file = new File(this.videoUrl);
        if (!file.exists()) {
            // Any earlier download is cancelled first so two tasks never write progress for the
            // same view.
            if (this.resourceLoaderTask != null) {
                this.resourceLoaderTask.cancel(true);
                this.resourceLoaderTask = null;
            }

            this.resourceLoaderTask = new ResourceLoaderTask(this.videoUrl);
        } else {
            this.openVideo();
            this.requestLayout();
            this.invalidate();
        }
    }

    public void stopPlayback() {
        this.stopInternal(false);
    }

    public boolean isAvailable() {
        return this.textureView != null && this.textureView.isAvailable();
    }

    private void openVideo() {
        if (this.videoUrl != null) {
            // releasePlayer(false) keeps targetState, so a start requested before the reopen is
            // still honoured by onPrepared.
            this.releasePlayer(false);

            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setDataSource(this.videoUrl);
                this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
                this.mediaPlayer.setOnCompletionListener(this.completionListener);
                this.mediaPlayer.setOnPreparedListener(this.preparedListener);
                this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
                this.mediaPlayer.setOnErrorListener(this.errorListener);
                // 3 is AudioManager.STREAM_MUSIC.
                this.mediaPlayer.setAudioStreamType(3);
                // Without an available SurfaceTexture the player is prepared with no surface, and
                // onSurfaceTextureAvailable attaches one later.
                if (this.surfaceTexture != null) {
                    this.mediaPlayer.setSurface(new Surface(this.surfaceTexture));
                }

                this.mediaPlayer.prepareAsync();
                this.bufferPercent = 0;
                this.playerState = 1;
            } catch (Exception e) {
                this.playerState = -1;
                this.targetState = -1;
                // impl_err 0 never meets retryAfterError's condition, so this always reaches the
                // error branch and the listener's onError.
                this.errorListener.onError(this.mediaPlayer, 1, 0);
                Log.e(ErrorCode.UNSPECIFIED, e);
            }

        }
    }

    /**
     * A surface-driven stop also clears targetState in releasePlayer, while stopPlayback keeps it;
     * both mark playback stopped so later download progress cannot reopen the player.
     */
    private void stopInternal(boolean wasSurfaceDestroyed) {
        if (this.resourceLoaderTask != null) {
            this.resourceLoaderTask.cancel(true);
            this.resourceLoaderTask = null;
        }

        this.releasePlayer(wasSurfaceDestroyed);
        this.playbackStopped = true;
    }

    /**
     * Nothing changes when no player exists, so playerState keeps its value in that case.
     */
    private void releasePlayer(boolean wasSurfaceDestroyed) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playerState = 0;
            if (wasSurfaceDestroyed) {
                this.targetState = 0;
            }
        }

    }

    private boolean retryAfterError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d(this.toString() + ": retryMediaPlayer");
        // Applies only below Jelly Bean, only for the error pair (1, Integer.MIN_VALUE), and only
        // while retryCount is below 1. It reopens videoUrl as a local file through its
        // FileDescriptor, so a remote URL throws here and yields false.
        if (VersionCode.currentApiLevel().isBelow(VersionCode.JELLY_BEAN) && framework_err == 1 && impl_err == -2147483648 && this.retryCount < 1) {
            FileInputStream fis = null;

            boolean retried;
            try {
                mp.reset();
                File file = new File(this.videoUrl);
                fis = new FileInputStream(file);
                FileDescriptor fd = fis.getFD();
                mp.setDataSource(fd);
                mp.prepareAsync();
                retried = true;
            } catch (Exception e) {
                Log.e(ErrorCode.UNSPECIFIED, e);
                return false;
            } finally {
                Streams.closeStream(fis);
                // The count rises even when the retry throws, so a failed attempt also uses up the
                // single retry.
                ++this.retryCount;
            }

            return retried;
        } else {
            return false;
        }
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(this.toString() + ": onSurfaceTextureAvailable");
        this.surfaceTexture = surface;
        if (this.mediaPlayer != null) {
            // A player created before the surface existed gets it here.
            this.mediaPlayer.setSurface(new Surface(this.surfaceTexture));
        }

        if (this.listener != null) {
            this.listener.onAvailable();
        }

    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(this.toString() + ": onSurfaceTextureSizeChanged");
        // Playback restarts only if a start was requested and the new surface size equals the
        // video size.
        boolean isValidState = this.targetState == 3;
        boolean hasValidSize = this.videoWidth == width && this.videoHeight == height;
        if (this.mediaPlayer != null && isValidState && hasValidSize) {
            if (this.seekPosition != 0) {
                this.seekTo(this.seekPosition);
            }

            this.start();
        }

    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(this.toString() + ": onSurfaceTextureDestroyed");
        this.surfaceTexture = null;
        this.stopInternal(true);
        // Returning true tells TextureView that the SurfaceTexture may now be released.
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void start() {
        if (this.isInPlaybackState()) {
            this.mediaPlayer.start();
            this.playerState = 3;
        } else if (this.resourceLoaderTask != null && this.resourceLoaderTask.getStatus().equals(AsyncTask.Status.PENDING)) {
            AsyncTasks.safeExecuteOnExecutor(this.resourceLoaderTask, new String[0]);
        }

        // Set in every case, so a start requested during preparation or download still happens
        // once the player is prepared.
        this.targetState = 3;
    }

    public void pause() {
        if (this.isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playerState = 4;
        }

        // Recorded even when nothing is playing, so a later onPrepared does not auto-start.
        this.targetState = 4;
    }

    public int getDuration() {
        // -1 while not prepared; shouldStartPlayback uses this to pick its byte-threshold branch.
        return this.isInPlaybackState() ? this.mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return this.isInPlaybackState() ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int position) {
        if (this.isInPlaybackState()) {
            this.mediaPlayer.seekTo(position);
            this.seekPosition = 0;
        } else {
            // Stored and applied once the player reaches a playback state.
            this.seekPosition = position;
        }

    }

    public boolean isPlaying() {
        return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return this.mediaPlayer != null ? this.bufferPercent : 0;
    }

    private boolean isInPlaybackState() {
        // True only for states 2 to 5 with a player present.
        return this.mediaPlayer != null && this.playerState != -1 && this.playerState != 0 && this.playerState != 1;
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public int getAudioSessionId() {
        return this.mediaPlayer.getAudioSessionId();
    }

    public void setVolume(int left, int right) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume((float) left, (float) right);
        }

    }

    public interface VideoViewListener {
        void onAvailable();

        void onPrepared();

        void onError();

        void onCompletion();
    }

    /**
     * Downloads a remote video into the app cache directory, reporting each written chunk so the
     * view can play the partial file, and on success moves the file into CacheService.
     */
    protected class ResourceLoaderTask extends AsyncTask<String, Void, Boolean> {
        private String mediaUrl;
        private File cacheFile;
        private long downloadedBytes;
        /**
         * Taken from the response's content length and used both to size the file and as the
         * denominator of download progress.
         */
        private long totalLength;

        ResourceLoaderTask(String url) {
            this.mediaUrl = url;
        }

        /**
         * The varargs are ignored; the URL comes from the constructor.
         */
        protected Boolean doInBackground(String... urls) {
            URL url = null;
            InputStream inputStream = null;
            RandomAccessFile memoryFile = null;

            try {
                url = new URL(this.mediaUrl);
                URLConnection connection = (URLConnection)
                        FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();
                inputStream = connection.getInputStream();
                if (inputStream == null) {
                    Log.d("Unable to create InputStream for mediaUrl:" + this.mediaUrl);
                    return false;
                }

                // The file name is the SHA-1 of the URL plus ".mp4", so repeat downloads of one
                // URL reuse the same path after deleting the old file.
                this.cacheFile = new File(VideoView.this.context.getCacheDir(), Utils.sha1(this.mediaUrl) + ".mp4");
                if (this.cacheFile.exists()) {
                    this.cacheFile.delete();
                }

                this.cacheFile.createNewFile();
                this.totalLength = (long) connection.getContentLength();
                memoryFile = new RandomAccessFile(this.cacheFile, "rw");
                // The file is sized to the full length up front, and each chunk is written at its
                // own offset.
                memoryFile.setLength(this.totalLength);
                memoryFile.seek(0L);
                byte[] byteArray = new byte[16384];
                this.downloadedBytes = 0L;

                while (!this.isCancelled()) {
                    int read = inputStream.read(byteArray);
                    if (read <= 0) {
                        memoryFile.close();
                        inputStream.close();
                        return true;
                    }

                    memoryFile.seek(this.downloadedBytes);
                    memoryFile.write(byteArray, 0, read);
                    // Each chunk is synced to disk before progress is reported, so a MediaPlayer
                    // reading the same path sees the bytes.
                    memoryFile.getFD().sync();
                    this.downloadedBytes += read;
                    this.notifyProgress(this.cacheFile);
                }

                // The loop only ends this way when the task is cancelled, so a cancelled download
                // reports failure.
                return false;
            } catch (IOException e) {
                Log.e(ErrorCode.UNSPECIFIED, e);
                Log.d("Cannot write to local disk cache. fallback network url...");
                if (this.cacheFile != null && this.cacheFile.exists()) {
                    this.cacheFile.delete();
                }

                // The fallback runs on the handler's thread and reopens whatever videoUrl holds,
                // at most once while retryCount is below 1.
                VideoView.this.handler.post(new Runnable() {
                    public void run() {
                        if (VideoView.this.retryCount < 1) {
                            VideoView.this.openVideo();
                            VideoView.this.requestLayout();
                            VideoView.this.invalidate();
                            ++VideoView.this.retryCount;
                        }

                    }
                });
                return false;
            } finally {
                if (memoryFile != null) {
                    try {
                        memoryFile.close();
                    } catch (IOException e) {
                        Log.e(ErrorCode.UNSPECIFIED, e);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(ErrorCode.UNSPECIFIED, e);
                    }
                }
            }
        }

        /**
         * Called per chunk on the background thread and re-posted to the main thread, where the
         * checks and every player call are made. The first time enough data exists, the cache
         * path is passed to setVideoURL,
         * which opens it directly because it exists. After that, playback toggles between start
         * and pause depending on how far the download leads.
         */
        private void notifyProgress(final File cacheFile) {
            // Every state check and player call happens on the handler's thread; a background call
            // re-posts itself there and returns.
            if (Looper.myLooper() != VideoView.this.handler.getLooper()) {
                VideoView.this.handler.post(new Runnable() {
                    public void run() {
                        ResourceLoaderTask.this.notifyProgress(cacheFile);
                    }
                });
                return;
            }
            if (!VideoView.this.playbackStopped) {
                if (VideoView.this.mediaPlayer == null) {
                    if (this.shouldStartPlayback()) {
                        VideoView.this.handler.post(new Runnable() {
                            public void run() {
                                try {
                                    // State is checked again when the post runs, because
                                    // stopPlayback or another chunk may have opened or stopped the
                                    // player since it was queued.
                                    if (!VideoView.this.playbackStopped && VideoView.this.mediaPlayer == null) {
                                        VideoView.this.setVideoURL(cacheFile.getAbsolutePath());
                                    }
                                } catch (Exception e) {
                                    Log.e(ErrorCode.UNSPECIFIED, e);
                                }

                            }
                        });
                    }
                } else if (VideoView.this.isInPlaybackState()) {
                    if (this.shouldStartPlayback()) {
                        VideoView.this.handler.post(new Runnable() {
                            public void run() {
                                // These guards skip start or pause when the player is already in
                                // that state, since one post is queued for every chunk.
                                if (VideoView.this.playerState != 3) {
                                    VideoView.this.start();
                                }

                            }
                        });
                    } else {
                        VideoView.this.handler.post(new Runnable() {
                            public void run() {
                                if (VideoView.this.playerState != 4) {
                                    VideoView.this.pause();
                                }

                            }
                        });
                    }
                }

            }
        }

        private boolean shouldStartPlayback() {
            // A finished download always allows playback. Otherwise, with a known duration, 4 000
            // 000 of 10 000 000 bytes (0.4) against 6 s of 60 s (0.1) leads by 0.3 > 0.25, so
            // playback may start. With an unknown duration, a 10 000 000-byte file needs more than
            // min(2 500 000, 192 000) = 192 000 bytes.
            if (this.totalLength <= this.downloadedBytes) {
                return true;
            } else {
                double duration = (double) VideoView.this.getDuration();
                double position = (double) VideoView.this.getCurrentPosition();
                if (duration > -1.0D) {
                    double bytePerc = (double) this.downloadedBytes / (double) this.totalLength;
                    double timePerc = position / duration;
                    if (bytePerc - timePerc > 0.25D) {
                        return true;
                    }
                } else {
                    double predictedLength = Math.min((double) this.totalLength * 0.25D, 1.92E5D);
                    if ((double) this.downloadedBytes > predictedLength) {
                        return true;
                    }
                }

                return false;
            }
        }

        /**
         * A cancelled download's partial file is deleted.
         */
        protected void onCancelled() {
            if (this.cacheFile != null && this.cacheFile.exists()) {
                this.cacheFile.delete();
            }

        }

        protected void onPostExecute(Boolean result) {
            this.putInDiskCache(result);
        }

        protected void putInDiskCache(Boolean result) {
            // Only a fully read download is moved to the disk cache; if the cache cannot be
            // initialised, the file stays in the cache directory.
            if (result && this.cacheFile.exists() && this.cacheFile.isFile()) {
                try {
                    if (!CacheService.initializeDiskCache(VideoView.this.context)) {
                        Log.e(ErrorCode.CACHE_SERVICE_ERROR);
                        return;
                    }

                    CacheService.putToDiskCache(this.mediaUrl, new FileInputStream(this.cacheFile));
                    // After the copy into CacheService under the original URL, the temporary cache
                    // file is removed.
                    this.cacheFile.delete();
                } catch (FileNotFoundException e) {
                    Log.e(ErrorCode.UNSPECIFIED, e);
                }
            }

        }
    }
}
