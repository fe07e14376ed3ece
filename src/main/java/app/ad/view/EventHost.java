package app.ad.view;

/**
 * Receives the taps a TemplateView gets outside its action elements.
 */
public interface EventHost {

    void onTap();
}
