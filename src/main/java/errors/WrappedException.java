package errors;

/**
 * Carries a failure from a lower layer up to the code that logs it or shows the error screen.
 */
public class WrappedException extends Exception {

	public WrappedException(Throwable cause) {
		super(cause);
	}
}
