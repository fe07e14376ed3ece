package ad.cache;

import app.ad.view.AdController2;
import app.ad.view.BaseAdView2;

/**
 * SafeTask that attaches the given view to the controller when it executes.
 */
public class ShowAdTask extends SafeTask {
    public final BaseAdView2 request;
    public final AdController2 controller;

    public ShowAdTask(AdController2 controller, BaseAdView2 request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void execute() {
        this.controller.attachView(request);
    }
}
