/*
 * An interface with no methods, so any class can implement it without adding members.
 */
package app.ads.events;

public interface Observer2 {
}
