/*
 * Stand-in for the outside library luki.base (not available): the checked exception that
 * tsou.lib.protocol.Protocol throws when a request fails.
 */
package luki.base;

public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException(String message) {
		super(message);
	}

	public AppException(Throwable cause) {
		super(cause);
	}
}
