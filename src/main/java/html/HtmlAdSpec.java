package html;

import common.AdException;

import java.util.List;

/**
 * An HTML ad element: its size in creative pixels, its HTML body, and the cached resources the page
 * loads.
 */
public class HtmlAdSpec {
    public int width;
    public int height;
    public String html;
    public List<AdException> resources;
}
