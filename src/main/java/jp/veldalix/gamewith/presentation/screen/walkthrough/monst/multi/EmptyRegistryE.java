/*
 * An empty abstract class with no members, state or behavior.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class EmptyRegistryE {
}
