/*
 * Runs LaunchRun through JUnit from a main method, prints the trace of each failure, and exits
 * with 0 on success and 1 otherwise.
 */
package tsou.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric as a user would (see LaunchRun), printing each
 * screen's texts and saving its PNG under target/screens/.
 */
public class LaunchApp {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(LaunchRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Robolectric leaves threads running
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
