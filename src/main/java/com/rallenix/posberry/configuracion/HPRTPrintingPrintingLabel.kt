/*
 * Changes the activity's test-print button text to the printing message, so the activity's binding
 * must already be set.
 */
package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

class HPRTPrintingPrintingLabel constructor(val activity :ConfiguracionNuevaImpresoraActivity){
    operator fun invoke(){
        activity.binding.buttonProbar.text = activity.getString(R.string.label_imprimiendo)
    }
}
