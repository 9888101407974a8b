/*
 * Copies the shared fields from any bean and replaces its type, so a list item can reach a detail
 * screen as one Serializable extra.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** The item a detail screen shows, of the given type. */
public class ContentBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	public ContentBean(String type, TsouBean bean) {
		setType(type);
		setId(bean.getId());
		setChid(bean.getChid());
		setTitle(bean.getTitle());
		setLogo(bean.getLogo());
		setTypeid(bean.getTypeid());
	}
}
