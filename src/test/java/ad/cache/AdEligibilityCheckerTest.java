/*
 * Robolectric tests for AdEligibilityChecker. The first test feeds JSON condition trees straight
 * to evaluateCondition. The second runs the checker through AdSelector.pickAd and shows that a
 * movie creative's readiness is read from the checker's own LocalCacheFileCollection, not from the
 * one the slot planner resolves with.
 */
package ad.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adcache.AdRequest2;
import adcache.AdRequestContext;
import adcache.AdSelector;
import adcache.AdSlotPlanner;
import app.ad.model.AdCreative;
import app.ad.model.AdCreativeBuilder;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdFormat;
import common.AdException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import localcache.LocalCacheFileCollection;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import r.SlotConfig;
import settings.DebugSettings;

@RunWith(RobolectricTestRunner.class)
public class AdEligibilityCheckerTest {
    @Test
    public void conditionTreesCombineAndMalformedOnesAreFalse() throws Exception {
        // These evaluations run with every collaborator except the Random left null.
        AdEligibilityChecker checker = new AdEligibilityChecker(null, null, new Random(), null, null);
        // "a" with no params is true and "o" with none is false, the results of an all-of and an
        // any-of over an empty list.
        assertTrue(checker.evaluateCondition(new JSONObject("{\"op\":\"a\",\"v\":[]}")));
        assertFalse(checker.evaluateCondition(new JSONObject("{\"op\":\"o\",\"v\":[]}")));
        // The outer "a" gets true from its first child and false from its second, so it is false.
        assertFalse(checker.evaluateCondition(new JSONObject("{\"op\":\"a\",\"v\":[{\"op\":\"a\",\"v\":[]},{\"op\":\"o\",\"v\":[]}]}")));
        // The inner "o" is false, and "n" turns it into true.
        assertTrue(checker.evaluateCondition(new JSONObject("{\"op\":\"n\",\"v\":[{\"op\":\"o\",\"v\":[]}]}")));
        // "n" takes exactly one param, an unknown operator fails its own node only, other types are false.
        assertFalse(checker.evaluateCondition(new JSONObject("{\"op\":\"n\",\"v\":[]}")));
        // Traced: "x" gives false at its own node, and the enclosing "n" turns that into true.
        assertTrue(checker.evaluateCondition(new JSONObject("{\"op\":\"n\",\"v\":[{\"op\":\"x\",\"v\":[]}]}")));
        assertFalse(checker.evaluateCondition(42));
    }

    @Test
    public void selectorSkipsAFullCacheMovieWhoseMainAssetIsNotReadyInTheCheckersStore() {
        AdCreative.Placement placement = new AdCreative.Placement();
        placement.id = 1;
        placement.variant6 = new AdCreative.Placement.FormatVariant();
        AdCreativeBuilder builder = new AdCreativeBuilder();
        builder.background = AdException.create("movie", "https://example.com/movie.mp4");
        // A far expiry and one allowed impression keep everything except asset readiness passing,
        // so the two picks below differ only by that readiness.
        builder.expiryMs = Long.MAX_VALUE;
        builder.maxImpressions = 1;
        builder.placements.add(placement);
        // The key-value ("tag", 1) ties the creative to slot "tag" and to the placement whose id
        // is 1.
        builder.keyValues.add(new AdCreative.KeyValue("tag", 1));
        AdCreative movie = builder.build();
        SlotConfig slot = new SlotConfig();
        slot.id = "tag";
        // The slot accepts CUSTOM_LAYOUT, the same format the request asks for.
        slot.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
        DebugSettings settings = new DebugSettings();
        settings.slots = Arrays.asList(slot);
        // The planner's loaders report the movie ready; the checker's own store does not have it yet.
        LocalCacheFileCollection checkerStore = new LocalCacheFileCollection(null);
        LocalCacheFileCollection resolver = new LocalCacheFileCollection(null);
        resolver.getLoader(movie.background).ready = true;
        AdEligibilityChecker checker = new AdEligibilityChecker(null, new FiveAdConfig("app"), new Random(), checkerStore, new AdRegistry());
        AdRequestContext ctx = new AdRequestContext(new AdRequest2("id", "tag", FiveAdFormat.CUSTOM_LAYOUT, true), settings,
                new AdSlotPlanner(Arrays.asList(movie), new HashMap(), null, resolver));
        AdSelector selector = new AdSelector(checker, new Random(), new AtomicReference());

        // First pick: the resolver reports the movie ready but the checker's store does not, so no
        // ad is chosen.
        assertFalse(selector.pickAd(ctx, 0).ok);
        // The only change is marking the same background asset ready in the checker's store. The
        // second pick then succeeds, which ties the check to that store.
        checkerStore.getLoader(movie.background).ready = true;
        assertTrue(selector.pickAd(ctx, 0).ok);
    }
}
