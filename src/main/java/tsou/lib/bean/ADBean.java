/*
 * Only the inherited fields; Gson fills it from the ad list that CommonAsyncTask.taskInitAD loads.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** An ad: its chid, id, type and typeid name the item it opens. */
public class ADBean extends TsouBean {
	private static final long serialVersionUID = 1L;
}
