/*
 * String values compared with the type and typeid fields of TsouBean. The typeids are numeric
 * strings, so they are matched with equals rather than as ints.
 */
package tsou.lib.config;

/** Channel types and typeids as the server writes them. */
public class TypeConstant {
	public static final String NEWS = "news";
	public static final String IMAGE = "image";
	public static final String PRODUCT = "product";
	public static final String SHOW = "show";
	public static final String COMPANY = "company";
	public static final String BLOG = "blog";
	public static final String NEEDS = "needs";
	public static final String MENU = "menu";

	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_10 = "10";
}
