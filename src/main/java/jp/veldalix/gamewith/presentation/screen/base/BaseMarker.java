/*
 * Empty abstract class with no fields, methods or behavior of its own.
 */
package jp.veldalix.gamewith.presentation.screen.base;

public abstract class BaseMarker {
}
