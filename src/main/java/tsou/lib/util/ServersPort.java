/*
 * Builds every request URL of the content server from SERVER_URL, TsouConfig.APP_CID and
 * URL-encoded parameters. The singleton holds no state, so every URL follows whatever SERVER_URL
 * holds at the time of the call.
 */
package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tsou.lib.config.TsouConfig;

/** Builds the content server's URLs. */
public class ServersPort {
	/** The server's base address; tests and the example point it at the server they started. */
	public static String SERVER_URL = "http://localhost:8080/";
	/** Items in a page of News_List. */
	public static final int PAGE_SIZE = 10;

	private static ServersPort instance;

	public static synchronized ServersPort getInstance() {
		if (instance == null) {
			instance = new ServersPort();
		}
		return instance;
	}

	public String Loading_List() {
		return SERVER_URL + "Loading_List?cid=" + encode(TsouConfig.APP_CID);
	}

	public String Channel_List(String chid) {
		return SERVER_URL + "Channel_List?cid=" + encode(TsouConfig.APP_CID) + "&chid=" + encode(chid);
	}

	public String News_List(String chid, int page) {
		// page counts from 1; TsouListView derives it from how many items it holds divided by
		// PAGE_SIZE.
		return SERVER_URL + "News_List?cid=" + encode(TsouConfig.APP_CID) + "&chid=" + encode(chid)
				+ "&page=" + page;
	}

	/** A channel's ads; the home's when chid is null or empty. */
	public String AD_List(String chid) {
		// HelpClass.isEmpty also treats a whitespace-only chid as absent.
		return SERVER_URL + "AD_List?cid=" + encode(TsouConfig.APP_CID)
				+ (HelpClass.isEmpty(chid) ? "" : "&chid=" + encode(chid));
	}

	/** An item's page: SERVER_URL + "News_Page?id=" + id, as the detail screen builds it. */
	public String News_Page(String id) {
		return SERVER_URL + "News_Page?id=" + encode(id);
	}

	public String BBS_Add() {
		return SERVER_URL + "BBS_Add";
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty parameter, so chid=null gives "&chid=". Java always
			// supports UTF-8, so the catch cannot normally run.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
