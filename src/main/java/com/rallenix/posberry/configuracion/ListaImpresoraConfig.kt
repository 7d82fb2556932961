/*
 * Keeps a list of ImpresoraConfig whose overrides all just call ArrayList, so contains, indexOf
 * and remove compare by equals, and absent items give false or -1.
 */
package com.rallenix.posberry.configuracion

import java.util.ArrayList

class ListaImpresoraConfig : ArrayList<ImpresoraConfig>() {
  override fun contains(element: ImpresoraConfig): Boolean {
    return super.contains(element)
  }

  override val size: Int
    get() = super.size

  override fun indexOf(element: ImpresoraConfig): Int {
    return super.indexOf(element)
  }

  override fun lastIndexOf(element: ImpresoraConfig): Int {
    return super.lastIndexOf(element)
  }

  override fun remove(element: ImpresoraConfig): Boolean {
    return super.remove(element)
  }
}
