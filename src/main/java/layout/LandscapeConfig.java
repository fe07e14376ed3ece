package layout;

/**
 * Landscape full-screen settings: a template, or a plain player when template is null.
 */
public class LandscapeConfig {

    public final LandscapeTemplate template;
    public final LandscapePlayer player;

    public LandscapeConfig(LandscapeTemplate template, LandscapePlayer player) {
        this.template = template;
        this.player = player;
    }
}
