/*
 * Static screen dimensions shared by all screens; 0 until they are set.
 */
package tsou.lib.config;

/** Screen size in pixels, set by AppStart. */
public class StaticConstant {
	public static int sWidth;
	public static int sHeight;
}
