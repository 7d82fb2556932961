/*
 * Handles the Clover employee lookup for a PIN entered at the kiosk and routes the outcome back to
 * the welcome activity. A lookup that returns an employee whose PIN matches and whose role is
 * admin or manager opens the exit dialog. Any other outcome shows a toast and the supervisor-code
 * dialog, except a 403 failure or a lost service connection, which hand the PIN to the activity's
 * alternative authentication. Dialogs and toasts are posted through runOnUiThread, while the
 * alternative authentication is called directly on the callback's thread.
 */
package com.rallenix.posberry.kiosco

import android.widget.Toast
import com.clover.sdk.v1.ResultStatus
import com.clover.sdk.v3.employees.AccountRole
import com.clover.sdk.v3.employees.Employee
import com.clover.sdk.v3.employees.EmployeeConnector

class AuthenticateWithCloverCallback(
        private val pin: String,
        private val activity: KioscoBienvenidaActivity
) : EmployeeConnector.EmployeeCallback<Employee>() {

    override fun onServiceSuccess(result: Employee?, status: ResultStatus) {
        // A null result and a PIN mismatch both take the failure branch below, and the PIN check
        // is an exact string comparison.
        if (result != null && result.pin == pin) {
            // Only ADMIN and MANAGER may exit, and any other role, including a null role, gets the
            // supervisor-code dialog.
            if (result.role == AccountRole.ADMIN || result.role == AccountRole.MANAGER) {

                android.util.Log.d("Auth", "Clover authentication successful")

                activity.runOnUiThread { activity.showExitDialog(false) }
            } else {
                android.util.Log.d("Auth", "Employee is not an admin or manager")
                activity.runOnUiThread {
                    Toast.makeText(activity, "Se requiere autenticación de administrador", Toast.LENGTH_SHORT)
                            .show()
                    activity.showSupervisorCodeDialog()
                }
            }
        } else {
            android.util.Log.d("Auth", "Clover authentication failed")
            activity.runOnUiThread {
                Toast.makeText(activity, "Autenticación fallida", Toast.LENGTH_SHORT).show()
                activity.showSupervisorCodeDialog()
            }
        }
    }

    override fun onServiceFailure(status: ResultStatus) {
        android.util.Log.w("Auth", "Failed to get employee details: $status")
        // Only status code 403 retries with the alternative check, and every other failure code
        // ends at the supervisor-code dialog.
        if (status.statusCode == 403) {
            // Probar autenticación alternativa
            activity.authenticateAlternative(pin)
        } else {
            activity.runOnUiThread {
                Toast.makeText(activity, "Error al obtener detalles del empleado", Toast.LENGTH_SHORT)
                        .show()
                activity.showSupervisorCodeDialog()
            }
        }
    }

    override fun onServiceConnectionFailure() {
        android.util.Log.w("Auth", "Service connection failure")
        // Probar autenticación alternativa
        activity.authenticateAlternative(pin)
    }
}
