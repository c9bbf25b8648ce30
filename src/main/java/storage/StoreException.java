package storage;

/**
 * A failure to read or write stored data: the preferences or the packed gochara tables.
 */
public class StoreException extends Exception {

	public StoreException(Throwable cause) {
		super(cause);
	}
}
