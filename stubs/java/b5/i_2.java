// Stand-in for play-services-ads LoadAdError.
package b5;

public class i_2 extends b1.t_2 {
    public i_2(int code, String message, String domain) {
        super(code, message, domain);
    }
}
