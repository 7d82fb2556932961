/*
 * Checks a supervisor PIN against the employee that Clover's EmployeeConnector returns, and on
 * success deletes the activity's pending cart item. Success needs a non-null employee whose pin
 * equals the entered one and whose role is ADMIN or MANAGER. Any other result shows a toast and
 * reopens the supervisor dialog. A 403 failure or a lost service connection instead passes the
 * same PIN to the activity's authenticateAlternative. Toasts, dialogs and the deletion are posted
 * with runOnUiThread, so they run on the main thread whatever thread delivers the callback.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import android.widget.Toast
import com.clover.sdk.v1.ResultStatus
import com.clover.sdk.v3.employees.AccountRole
import com.clover.sdk.v3.employees.Employee
import com.clover.sdk.v3.employees.EmployeeConnector

/**
 * Clase para manejar callbacks de autenticación con Clover
 */
class KioscoCobrarAuthenticateWithCloverCallback(
    private val pin: String,
    private val activity: KioscoCobrarActivity
) : EmployeeConnector.EmployeeCallback<Employee>() {
    
    override fun onServiceSuccess(employee: Employee?, status: ResultStatus) {
        // A null employee and a PIN mismatch are treated the same way.
        if (employee == null || employee.pin != pin) {
            Log.d("Auth", "Clover authentication failed")
            activity.runOnUiThread {
                Toast.makeText(
                    activity,
                    "Autenticación fallida",
                    Toast.LENGTH_SHORT
                ).show()
                activity.showSupervisorCodeDialog()
            }
            return
        }
        
        // A correct PIN is still rejected unless the role is ADMIN or MANAGER.
        if (employee.role != AccountRole.ADMIN && employee.role != AccountRole.MANAGER) {
            Log.d("Auth", "Employee is not an admin or manager")
            activity.runOnUiThread {
                Toast.makeText(
                    activity,
                    "Se requiere autenticación de administrador",
                    Toast.LENGTH_SHORT
                ).show()
                activity.showSupervisorCodeDialog()
            }
            return
        }
        
        Log.d("Auth", "Clover authentication successful")
        activity.runOnUiThread {
            // itemEliminar is read when the runnable runs, not when the callback fires; if it is
            // null by then, nothing is deleted.
            activity.itemEliminar?.let { activity.eliminar(it) }
        }
    }
    
    override fun onServiceFailure(status: ResultStatus) {
        Log.w("Auth", "Failed to get employee details: $status")
        // Only status code 403 switches to the alternative check; any other failure code ends in
        // the error toast and the dialog.
        if (status.statusCode == 403) {
            activity.authenticateAlternative(pin)
        } else {
            activity.runOnUiThread {
                Toast.makeText(
                    activity,
                    "Error al obtener detalles del empleado",
                    Toast.LENGTH_SHORT
                ).show()
                activity.showSupervisorCodeDialog()
            }
        }
    }
    
    override fun onServiceConnectionFailure() {
        Log.w("Auth", "Service connection failure")
        activity.authenticateAlternative(pin)
    }
}
