/*
 * Carries one colour as three mutable channels that are written in place, and checks it against
 * open 0..1 bounds.
 */
package app.motion

/** Three colour channels, reused by BufferConfig.wrapTriplet for every probe. */
class ColorTriplet {
    /**
     * All channels start at 0, so a triplet that was never written fails isInGamut.
     */
    var first = 0f
    var second = 0f
    var third = 0f

    /**
     * True when every channel lies strictly inside 0..1. The sRGB conversion clamps to 0..1, so a
     * colour that leaves the gamut shows up there as a channel pinned at 0 or 1; the linear
     * conversion gives values outside 0..1 or NaN, which fail too.
     */
    fun isInGamut(): Boolean =
        first > 0f && first < 1f && second > 0f && second < 1f && third > 0f && third < 1f
}
