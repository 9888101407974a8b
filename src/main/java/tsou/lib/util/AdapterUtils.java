/*
 * Scales a design height to the screen: base 200 at scaleRate 1.5 gives 300.0.
 */
package tsou.lib.util;

/** Sizes for the adapters' rows. */
public class AdapterUtils {
	/** The design's base height scaled by scaleRate. */
	public static double getImageHeight(double scaleRate, int base) {
		return base * scaleRate;
	}
}
