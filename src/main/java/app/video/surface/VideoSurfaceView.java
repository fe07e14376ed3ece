/*
 * Wraps a TextureView and turns its SurfaceTexture lifecycle into Surface availability and
 * destruction events for one SurfaceListener. The mutable fields change only under lock, and
 * listener callbacks are posted to the main thread after the lock is released. ensureSurface
 * reports a Surface at once when it can, or leaves a pending request that
 * onSurfaceTextureAvailable fulfils; releaseSurface and onSurfaceTextureDestroyed take the Surface
 * out, notify, then release it.
 */
package app.video.surface;

import app.ad.state.ErrorCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import ad.cache.AdConfig;

import adcache.DetailedError2;

import result.CacheResult;

/**
 * 对{@link TextureView}的封装
 */
public class VideoSurfaceView implements TextureView.SurfaceTextureListener {
    /**
     * Class name plus identity hash, so each instance gets its own tag.
     */
    public final String tag = VideoSurfaceView.class.getName() + System.identityHashCode(this);
    public final AdConfig errorReporter;
    /**
     * Listener callbacks and Surface.release are always posted here, so they run on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TextureView textureView;
    /**
     * Guards surface, pendingSurface, surfaceTexture and listener, shared by the TextureView
     * callbacks and the public methods.
     */
    public final Object lock = new Object();
    public Surface surface;
    /**
     * Set when ensureSurface ran before any texture existed; onSurfaceTextureAvailable then
     * announces the new surface and clears it.
     */
    public boolean pendingSurface = false;
    public SurfaceTexture surfaceTexture;
    public SurfaceListener listener;

    public VideoSurfaceView(Context context, AdConfig logger) {
        errorReporter = logger;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * 截屏，截屏时<b>可能</b>会出现以下异常：
     * <ol>
     * <li>{@link OutOfMemoryError}</li>
     * <li>{@link Exception}</li>
     * </ol>
     *
     * @return 返回截屏结果的{@link CacheResult}。
     * <p>该{@link CacheResult}的成员{@code ok}赋值为{@code true}时，
     * {@link CacheResult}的成员{@code value}被赋值为拍摄好的{@link Bitmap}。
     * <p>该方法不会抛出异常，{@link CacheResult}的成员{@code ok}
     * 被赋值为{@code false}时，
     * {@link CacheResult}的成员{@code error}被赋值为相应的（可能的）异常
     */
    public CacheResult takeScreenshot() {
        synchronized (lock) {
            Bitmap bitmap;
            try {
                // Copies the current frame into a new RGB_565 bitmap of the view's size; a 0 width
                // or height makes createBitmap throw, which the Exception branch reports.
                bitmap = textureView.getBitmap(
                        Bitmap.createBitmap(
                                textureView.getWidth(),
                                textureView.getHeight(),
                                Bitmap.Config.RGB_565
                        )
                );
            } catch (OutOfMemoryError e) {
                return CacheResult.failure(new DetailedError2(
                        ErrorCode.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OUT_OF_MEMORY,
                        null,
                        e
                ));
            } catch (Exception e) {
                return CacheResult.failure(new DetailedError2(
                        ErrorCode.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OTHER_EXCEPTION,
                        null,
                        e
                ));
            }
            if (bitmap != null && textureView.isAvailable()) {
                return CacheResult.success(bitmap);
            } else {
                // The texture is not available yet, so the bitmap holds no captured content.
                return CacheResult.failure(new DetailedError2(
                        ErrorCode.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_SURFACE_UNAVAILABLE
                ));
            }
        }
    }

    public void setListener(SurfaceListener listener) {
        synchronized (lock) {
            // A new listener drops any pending request, so it hears of a surface only after
            // calling ensureSurface.
            pendingSurface = false;
            this.listener = listener;
        }
    }

    public void releaseSurface() {
        final Surface currentSurface;
        final SurfaceListener currentListener;
        synchronized (lock) {
            // Taking the surface out under lock makes a second call return early, so each Surface
            // is released once.
            currentSurface = surface;
            if (currentSurface == null) {
                return;
            } else {
                surface = null;
                currentListener = listener;
            }
        }
        // The listener hears onSurfaceDestroyed before release, so it can stop using the Surface
        // first; surfaceTexture is kept, letting ensureSurface build a new Surface later.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentListener != null) {
                    currentListener.onSurfaceDestroyed();
                }
                currentSurface.release();
            }
        });
    }

    public void ensureSurface() {
        final Surface currentSurface;
        final SurfaceListener currentListener;
        synchronized (lock) {
            // An existing surface is announced again to the current listener.
            if (surface != null) {
                pendingSurface = false;
            } else {
                // No texture yet: remember the request and return without notifying.
                if (surfaceTexture == null) {
                    pendingSurface = true;
                    return;
                } else {
                    pendingSurface = false;
                    // The texture is still alive, e.g. after releaseSurface, so a fresh Surface
                    // wraps it.
                    surface = new Surface(surfaceTexture);
                }
            }
            currentSurface = surface;
            currentListener = listener;
        }
        if (currentListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentListener.onSurfaceAvailable(currentSurface);
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        try {
            final Surface currentSurface;
            final boolean currentPendingSurface;
            final SurfaceListener currentListener;
            synchronized (lock) {
                this.surfaceTexture = surfaceTexture;
                // Every new texture gets a Surface at once, but the listener is notified only if
                // ensureSurface asked earlier; otherwise it waits for the next ensureSurface.
                surface = new Surface(surfaceTexture);
                currentSurface = surface;
                currentPendingSurface = pendingSurface;
                pendingSurface = false;
                currentListener = listener;
            }
            if (currentListener != null && currentPendingSurface) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentListener.onSurfaceAvailable(currentSurface);
                    }
                });
            }
        } catch (Throwable e) {
            // Exceptions are reported rather than thrown back into the TextureView callback.
            errorReporter.reportThrowable(e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        try {
            final Surface currentSurface;
            final SurfaceListener currentListener;
            synchronized (lock) {
                // Callbacks for a texture this view no longer tracks are ignored.
                if (this.surfaceTexture != surfaceTexture) {
                    return true;
                } else {
                    this.surfaceTexture = null;
                    if (surface != null) {
                        currentSurface = surface;
                        surface = null;
                        currentListener = listener;
                    } else {
                        // No Surface exists, e.g. already released, so there is nothing to
                        // announce or release.
                        return true;
                    }
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentListener != null) {
                        currentListener.onSurfaceDestroyed();
                    }
                    currentSurface.release();
                }
            });
        } catch (Throwable e) {
            errorReporter.reportThrowable(e);
        }
        // Returning true tells TextureView to release the SurfaceTexture itself; this class
        // releases only the Surface it created.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Both methods are called on the main thread, and onSurfaceDestroyed comes before that Surface
     * is released.
     */
    public interface SurfaceListener {
        void onSurfaceAvailable(Surface surface);

        void onSurfaceDestroyed();
    }
}
