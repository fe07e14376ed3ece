package component;

import app.ad.model.AdComponentKind;

import common.AdException;

/**
 * One overlay element: a text (textComponent) or an image (imageComponent), as kind says.
 */
public class AdComponent {
    public AdComponentKind kind;
    public TextComponent textComponent;
    public AdException imageComponent;
}
