/*
 * Holds a single constant, so anything that switches on it only ever sees Hdr.
 */
package app.player;

/** How frames are rendered; VideoSettings starts in Hdr. */
public enum RenderMode {
    Hdr
}
