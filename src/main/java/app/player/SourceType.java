/*
 * MainActivity.sourceTypeOf picks a constant from the launch MIME type and falls back to Video.
 */
package app.player;

/** What the viewer shows. UiTask switches on the ordinal, so the order must stay as it is. */
public enum SourceType {
    Photo,
    Video,
    Dng,
    Tiff
}
