/*
 * Runs a small action chosen by the integer p against the object q when invoked as a function.
 * Values 0 to 2 go through b() on a z_2, where 1 cancels the back gesture. Any other value treats
 * q as a q0_2 and fetches an l0_2 from a ModelProvider under a fixed key.
 */
package androidx.activity

import androidx.lifecycle.l0_2
import androidx.lifecycle.q0_2

import compat.ModelProvider
import viewmodel.InitializerFactory
import viewmodel.ModelInitializer

/**
 * Lambda invoke.
 */
class s_2(
    @JvmField val p: kotlin.Int,
    @JvmField val q: kotlin.Any
) : () -> kotlin.Any? {

    fun b() {
        // p equal to 1 cancels the back gesture: list.c is cleared and the last enabled callback is
        // told; every other value calls x.b().
        when (p) {
            1 -> {
                when (val list = q as z_2) {
                    else -> {
                        // Chooses the last callback in list.b whose a is true; if none is, only
                        // list.c is cleared.
                        val handler = list.b.lastOrNull { it.a }
                        list.c = null
                        handler?.handleOnBackCancelled()
                    }
                }
            }
            else -> {
                when (val x = q as z_2) {
                    else -> x.b()
                }
            }
        }
    }

    /**
     * p values 0, 1 and 2 all go through b(); only the else branch returns a non-Unit result.
     */
    override fun invoke(): Any? = when (p) {
        0 -> {
            b()
        }
        1 -> {
            b()
        }
        2 -> {
            b()
        }
        else -> {
            when (val state = q as q0_2) {
                else -> l0_2::class.java.let {
                    // The class literal is given both to the initializer and to get, together with
                    // a fixed key string.
                    ModelProvider(state, InitializerFactory(ModelInitializer(it))).get(
                        l0_2::class.java,
                        "androidx.lifecycle.internal.SavedStateHandlesVM"
                    )
                }
            }
        }
    }
}
