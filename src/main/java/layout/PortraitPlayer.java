package layout;

/**
 * The portrait full-screen player without a template: whether the menu shows.
 */
public class PortraitPlayer {

    public final boolean menuVisible;

    public PortraitPlayer(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }
}
