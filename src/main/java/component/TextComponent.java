package component;

/**
 * A text element of the overlay, with its text and background colors.
 */
public class TextComponent {
    public String text;
    public String textColor;
    public String backgroundColor;
}
