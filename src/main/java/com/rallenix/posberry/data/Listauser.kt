/*
 * A mutable list of user objects. Every override only forwards to ArrayList, so the class behaves
 * exactly like a plain ArrayList<user>.
 */
package com.rallenix.posberry.data

class Listauser  : ArrayList<user>()
{
    override fun contains(element: user): Boolean {
        // Matching here, and in indexOf, lastIndexOf and remove, depends on how user defines
        // equals.
        return super.contains(element);
    }

    override fun indexOf(element: user): Int {
        return super.indexOf(element);
    }

    override fun lastIndexOf(element: user): Int {
        return super.lastIndexOf(element);
    }

    override fun removeAt(index: Int): user {
        return super.removeAt(index);
    }

    override fun remove(element: user): Boolean {
        return super.remove(element);
    }

    override val size: Int
        get() {
            return super.size;
        }
}
