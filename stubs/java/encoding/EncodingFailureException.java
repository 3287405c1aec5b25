// Stand-in for firebase-encoders EncodingException: a value could not be encoded.
package encoding;

public class EncodingFailureException extends RuntimeException {
    public EncodingFailureException(String message) {
        super(message);
    }
}
