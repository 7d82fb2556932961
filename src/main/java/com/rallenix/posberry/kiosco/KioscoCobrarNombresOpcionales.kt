/*
 * Provides a function that maps each ProductoOpcional to its snombre. Its type matches the
 * transform argument of joinToString.
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventas.ProductoOpcional

internal val KioscoCobrarActivity.nombresOpcionales: Function1<ProductoOpcional, CharSequence>
    get() = object : Function1<ProductoOpcional, CharSequence> {
        override fun invoke(opcional: ProductoOpcional): CharSequence {
            return opcional.snombre
        }
    }
