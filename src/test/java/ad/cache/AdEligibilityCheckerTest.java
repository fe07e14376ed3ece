package ad.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import org.json.JSONObject;
import org.junit.Test;

public class AdEligibilityCheckerTest {
    @Test
    public void conditionTreesCombineAndMalformedOnesAreFalse() throws Exception {
        AdEligibilityChecker checker = new AdEligibilityChecker(null, null, new Random(), null, null);
        assertTrue(checker.evaluateCondition(new JSONObject("{\"op\":\"a\",\"v\":[]}")));
        assertFalse(checker.evaluateCondition(new JSONObject("{\"op\":\"o\",\"v\":[]}")));
        assertFalse(checker.evaluateCondition(new JSONObject("{\"op\":\"a\",\"v\":[{\"op\":\"a\",\"v\":[]},{\"op\":\"o\",\"v\":[]}]}")));
        assertTrue(checker.evaluateCondition(new JSONObject("{\"op\":\"n\",\"v\":[{\"op\":\"o\",\"v\":[]}]}")));
        // "n" takes exactly one param, an unknown operator fails its own node only, other types are false.
        assertFalse(checker.evaluateCondition(new JSONObject("{\"op\":\"n\",\"v\":[]}")));
        assertTrue(checker.evaluateCondition(new JSONObject("{\"op\":\"n\",\"v\":[{\"op\":\"x\",\"v\":[]}]}")));
        assertFalse(checker.evaluateCondition(42));
    }
}
