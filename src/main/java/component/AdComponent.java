package component;

import app.ad.model.ElementType2;

import common.AdException;

/**
 * One overlay element: a text (textComponent) or an image (imageComponent), as kind says.
 */
public class AdComponent {
    public ElementType2 kind;
    public TextComponent textComponent;
    public AdException imageComponent;
}
