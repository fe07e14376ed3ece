package layout;

/**
 * Portrait full-screen settings: a template, or a plain player when template is null.
 */
public class PortraitConfig {

    public final PortraitTemplate template;
    public final PortraitPlayer player;

    public PortraitConfig(PortraitTemplate template, PortraitPlayer player) {
        this.template = template;
        this.player = player;
    }
}
