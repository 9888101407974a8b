/*
 * Adds des and regtime. With no setters, only Gson's field access fills them.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** An item of a channel's list. */
public class NewsListBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String des;
	private String regtime;

	public String getDes() {
		return des;
	}

	public String getRegtime() {
		return regtime;
	}
}
