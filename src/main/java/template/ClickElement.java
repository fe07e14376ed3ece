package template;

import app.ads.config.layout.ActionType;

/**
 * A tappable element of a template: what a tap does, and the URL for OPEN_URL.
 */
public class ClickElement {

    public final ActionType type;
    public final String url;

    public ClickElement(ActionType type, String url) {
        this.type = type;
        this.url = url;
    }
}
