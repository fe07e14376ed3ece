/*
 * Puts two placements and two key-values that share the key "media" through
 * AdCreativeBuilder.build. It then shows that key lookup resolves through the last matching value
 * to a placement id, and that the collected assets list the creative's background before any
 * placement's end-card image.
 */
package app.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import common.AdException;

import media.ImageGroup;

import java.util.Arrays;

import org.junit.Test;

/** The Five SDK creative: placement lookup by key (AdCreative.findByKey) and the asset walk of AdCreativeBuilder.build. */
public class AdCreativeBuilderTest {

    @Test
    public void lastKeyPicksThePlacementAndBuildCollectsItsAssets() {
        AdException background = AdException.create("bg", "https://example.com/bg.png");
        AdException endImage = AdException.create("end", "https://example.com/end.png");
        AdCreative.Placement first = new AdCreative.Placement();
        first.id = 1;
        AdCreative.Placement second = new AdCreative.Placement();
        second.id = 2;
        second.endCard = new AdCreative.Placement.EndCard();
        second.endCard.image = new ImageGroup();
        second.endCard.image.assets = Arrays.asList(endImage);

        AdCreativeBuilder builder = new AdCreativeBuilder();
        builder.background = background;
        builder.placements.addAll(Arrays.asList(first, second));
        builder.keyValues.add(new AdCreative.KeyValue("media", 1));
        // Both entries use "media". The later one, value 2, wins and returns the placement whose
        // id is 2.
        builder.keyValues.add(new AdCreative.KeyValue("media", 2));
        AdCreative creative = builder.build();

        assertSame(second, AdCreative.findByKey(creative, "media"));
        // A key with no entry yields null, not an exception.
        assertNull(AdCreative.findByKey(creative, "other"));
        // The first placement has no end card and adds nothing to the list.
        assertEquals(Arrays.asList(background, endImage), creative.trackedAssets);
    }
}
