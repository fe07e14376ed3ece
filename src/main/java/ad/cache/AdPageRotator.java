/*
 * Shows a sequence of images one at a time in a container and reposts itself on the host's main
 * handler after the sequence delay. Each run creates and caches the ImageView for the current page
 * if needed, clears the container, adds the view full size, then advances the index, wrapping to 0
 * when the sequence loops. Without looping, rotation stops after the last page.
 */
package ad.cache;

import app.ad.view.TemplateView;

import common.AdException;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdPageRotator extends SafeTask {
    public final TemplateView adHost;
    public final f.PageSequence pages;
    public final ImageView[] pageViews;
    public int pageIndex;
    public final FrameLayout container;

    public AdPageRotator(TemplateView adHost, f.PageSequence pages, FrameLayout container) {
        this.adHost = adHost;
        this.pages = pages;
        this.container = container;
        // One slot per page, filled the first time that page is shown and reused on later loops.
        this.pageViews = new ImageView[pages.items.size()];
        this.pageIndex = 0;
    }

    @Override
    public void execute() {
        ImageView imageView = this.pageViews[this.pageIndex];
        if (imageView == null && this.pages.items.size() > this.pageIndex) {
            AdException adResourceArray = (AdException) this.pages.items.get(this.pageIndex);
            imageView = TemplateView.getImageFactory(adHost).createImageView(TemplateView.getHostContext(adHost), adResourceArray);
            this.pageViews[this.pageIndex] = imageView;
        }

        // Walks the children from last to first, so if detaching removes a child the indices still
        // to be visited stay valid.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View view2 = container.getChildAt(i);
            AdViewHelper.detachFromParent(view2);
        }
        // -1 is MATCH_PARENT, so the image fills the container in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.container.addView(imageView, layoutParams);

        this.pageIndex++;
        if (this.pageIndex >= this.pages.items.size() && this.pages.loop) {
            this.pageIndex = 0;
        }

        // With 3 pages and no loop, the index reaches 3 after the third run and nothing is posted;
        // with loop it resets to 0 and rotation continues.
        if (this.pageIndex < this.pages.items.size()) {
            TemplateView.getMainHandler(adHost).postDelayed(this, this.pages.delayMs);
        }

    }
}
