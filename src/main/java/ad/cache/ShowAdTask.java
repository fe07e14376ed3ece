/*
 * Task that, when executed, asks the controller to attach the given view; it holds both references
 * until it runs.
 */
package ad.cache;

import app.ad.view.AdController2;
import app.ad.view.BaseAdView;

public class ShowAdTask extends SafeTask {
    public final BaseAdView request;
    public final AdController2 controller;

    public ShowAdTask(AdController2 controller, BaseAdView request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void execute() {
        this.controller.attachView(request);
    }
}
