// Stand-in for play-services-ads AdError: code, message, domain.
package b1;

/**
 * Holds an ad error's code, message and domain.
 */
public class t_2 {
    public final int a;
    public final String b;
    public final String c;

    public t_2(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + a + ", message=" + b + ", domain=" + c + "}";
    }
}
