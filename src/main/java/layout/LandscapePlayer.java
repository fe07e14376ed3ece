package layout;

/**
 * The landscape full-screen player without a template: whether the menu shows.
 */
public class LandscapePlayer {

    public final boolean menuVisible;

    public LandscapePlayer(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }
}
