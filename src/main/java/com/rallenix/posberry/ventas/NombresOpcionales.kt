/*
 * Maps each ProductoOpcional to its snombre, so it can serve as a (ProductoOpcional) ->
 * CharSequence transform.
 */
package com.rallenix.posberry.ventas

object NombresOpcionales : Function1<ProductoOpcional, CharSequence> {
  override fun invoke(prod: ProductoOpcional): CharSequence {
    return prod.snombre
  }
}
