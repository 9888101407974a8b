/*
 * Fills the framework's static config and resource ids in onCreate, which runs before any
 * activity. Every screen therefore reads the client's values rather than TsouConfig's defaults.
 */
package tsou.activity.zhanqing.ui;

import android.app.Application;

import tsou.config.AppConfig;
import tsou.config.AppResource;

/** The app: sets the client's config before any screen starts. */
public class AppContext extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.initConstants();
		AppResource.initResource();
	}
}
