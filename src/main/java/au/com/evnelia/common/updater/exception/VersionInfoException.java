package au.com.evnelia.common.updater.exception;

/**
 * The version info of an app could not be had from the update server.
 */
public class VersionInfoException extends Exception {

    public VersionInfoException(String message, Throwable cause) {
        super(message, cause);
    }
}
