/*
 * Checked exception that holds only a message, passed to Exception.
 */
package jp.dorravel.common.media;

public class MediaDataException extends Exception {
    public MediaDataException(String message) {
        super(message);
    }
}
