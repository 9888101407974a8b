/*
 * Adds channel-tree fields to TsouBean. Gson fills them by field name, including cid, sort, is_del
 * and visible, which have setters only.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A channel: chid1 is its parent's chid, chstep its depth. */
public class ChannelBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String chid1;
	private String chstep;
	private String cid;
	private String sort;
	private String is_del;
	private String visible;

	public String getChid1() {
		return chid1;
	}

	public void setChid1(String chid1) {
		this.chid1 = chid1;
	}

	public String getChstep() {
		return chstep;
	}

	public void setChstep(String chstep) {
		this.chstep = chstep;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}
}
