/*
 * Serializable base for the server beans, with the common fields behind plain getters and setters.
 * Being Serializable lets a bean travel in an intent extra, as ContentBean does for the detail
 * screen. Gson fills the fields by name from the server's JSON keys.
 */
package tsou.lib.base;

import java.io.Serializable;

/** The fields that every bean from the server has. */
public class TsouBean implements Serializable {
	/**
	 * Fixed, so serialized beans still read after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String chid;
	private String title;
	private String logo;
	private String type;
	private String typeid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChid() {
		return chid;
	}

	public void setChid(String chid) {
		this.chid = chid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
