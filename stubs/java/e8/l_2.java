// Stand-in for kotlin.jvm.functions.Function1 under its R8 name (invoke is called c); also usable as a real Function1.
package e8;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
    Object c(Object argument);

    @Override
    default Object invoke(Object argument) {
        return c(argument);
    }
}
