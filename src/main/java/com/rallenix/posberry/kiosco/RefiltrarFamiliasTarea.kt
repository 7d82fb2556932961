/*
 * Each call to ejecutar asks the activity to re-filter its families.
 */
package com.rallenix.posberry.kiosco

internal class RefiltrarFamiliasTarea(private val activity: KioscoProductosActivity) {
    fun ejecutar() {
        activity.refiltrarFamilias()
    }
}
