/*
 * An ImageView that keeps the ImageLoader, handler and request it was built with, plus the
 * callback that fills it with a bitmap.
 */
package app.ads.image;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import common.AdException;

public class AdImageView extends ImageView {
    public final ImageLoader loader;
    public final Handler handler;
    public final AdException request;
    /**
     * ImageLoader.createImageView assigns an ImageViewUpdater here right after construction. The
     * field is null until then.
     */
    public ImageLoader.ImageLoadCallback listener;

    public AdImageView(Context context, ImageLoader loader, Handler handler, AdException request) {
        super(context);
        this.loader = loader;
        this.handler = handler;
        this.request = request;
    }

    // Returns the handler the view was created with.
    public static Handler getHandler(AdImageView view) {
        return view.handler;
    }
}
