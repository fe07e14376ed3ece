/*
 * Declares no members and holds no state or behaviour.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

public abstract class SnsComponentMarker {
}
