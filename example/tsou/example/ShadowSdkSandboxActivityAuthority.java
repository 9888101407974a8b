/*
 * Answers false for every intent, so LocalActivityManager.startActivity treats each tab activity
 * as an ordinary one. isInAndroidSdk = false lets the shadow name a class that is not in the
 * public SDK stubs.
 */
package tsou.example;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host fix, not app code: on SDK 35 LocalActivityManager.startActivity (the
 * ActivityGroup screens) asks whether an intent is for the SDK sandbox, and Robolectric's package
 * manager cannot answer. No intent of this app is.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
