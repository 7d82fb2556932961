/*
 * Keeps a list of BalanzaConfig marked Serializable, with a fixed serialVersionUID. Its overrides
 * only delegate to ArrayList, so lookups and removal compare items with BalanzaConfig's equals.
 */
package com.rallenix.posberry.configuracion

import java.io.Serializable
import java.util.ArrayList

class ListaBalanzaConfig : ArrayList<BalanzaConfig>(), Serializable {
  override fun contains(element: BalanzaConfig): Boolean {
    return super.contains(element)
  }

  override val size: Int
    get() = super.size

  override fun indexOf(element: BalanzaConfig): Int {
    return super.indexOf(element)
  }

  override fun lastIndexOf(element: BalanzaConfig): Int {
    return super.lastIndexOf(element)
  }

  override fun remove(element: BalanzaConfig): Boolean {
    return super.remove(element)
  }

  companion object {
    /**
     * This value is kept fixed so stored lists still deserialize after a rebuild; changing it
     * rejects data serialized earlier.
     */
    private const val serialVersionUID = 1L
  }
}
