// Stand-in for kotlin.Result.Failure under its R8 name: a failed result holding its exception.
package v7;

import java.io.Serializable;

public final class b_2 implements Serializable {
    public final Throwable a;

    public b_2(Throwable exception) {
        this.a = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && java.util.Objects.equals(a, ((b_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + a + ")";
    }
}
