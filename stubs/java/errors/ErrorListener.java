// Stand-in for a library error listener: told of an exception.
package errors;

public interface ErrorListener {
    void onError(Exception exception);
}
