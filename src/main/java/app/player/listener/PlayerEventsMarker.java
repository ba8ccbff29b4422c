/*
 * Marker interface with no members; it only tags the types that implement it.
 */
package app.player.listener;

public interface PlayerEventsMarker {
}
