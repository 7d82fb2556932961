/*
 * Checks an employee lookup result against the entered pin, then against its role. A match with
 * role ADMIN or MANAGER disables customer mode and closes the task's activities. Any other role,
 * no match or a null result shows a toast and the supervisor code dialog. Status 403 and
 * connection failures pass the pin to onAuthenticateAlternative instead, and other failures show a
 * toast and the dialog again.
 */
package com.rallenix.posberry.clover

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.clover.sdk.util.CustomerMode
import com.clover.sdk.v1.ResultStatus
import com.clover.sdk.v3.employees.AccountRole
import com.clover.sdk.v3.employees.Employee
import com.clover.sdk.v3.employees.EmployeeConnector

class CloverAuthenticationCallback(
    private val pin: String,
    private val context: Activity
) : EmployeeConnector.EmployeeCallback<Employee>() {
    override fun onServiceSuccess(result: Employee?, status: ResultStatus) {
        // A null employee counts as a failed match, so the final else branch handles it.
        if (result != null && result.pin == pin) {
            if (result.role != AccountRole.ADMIN && result.role != AccountRole.MANAGER) {
                Log.d("Auth", "Employee is not an admin or manager")
                context.runOnUiThread {
                    Toast.makeText(context, "Se requiere autenticación de administrador", Toast.LENGTH_SHORT).show()
                    Clover.cloverInterface?.onShowSupervisorCodeDialog()
                }
            } else {
                Log.d("Auth", "Clover authentication successful")
                context.runOnUiThread {
                    // Customer mode is turned off before finishAffinity closes this activity and
                    // the ones below it in its task.
                    CustomerMode.disable(context, true)
                    context.finishAffinity()
                }
            }
        } else {
            Log.d("Auth", "Clover authentication failed")
            context.runOnUiThread {
                Toast.makeText(context, "Autenticación fallida", Toast.LENGTH_SHORT).show()
                Clover.cloverInterface?.onShowSupervisorCodeDialog()
            }
        }
    }

    override fun onServiceFailure(status: ResultStatus) {
        Log.w("Auth", "Failed to get employee details: $status")
        if (status.statusCode == 403) {
            // Unlike the other branches, this call is not wrapped in runOnUiThread, so
            // onAuthenticateAlternative runs on whatever thread delivers this callback.
            Clover.cloverInterface?.onAuthenticateAlternative(pin)
        } else {
            // Muestra mensaje amigable y reintenta autenticación con código
            context.runOnUiThread {
                Toast.makeText(context, "Error al obtener detalles del empleado", Toast.LENGTH_SHORT).show()
                Clover.cloverInterface?.onShowSupervisorCodeDialog()
            }
        }
    }

    override fun onServiceConnectionFailure() {
        Log.w("Auth", "Service connection failure")
        Clover.cloverInterface?.onAuthenticateAlternative(pin)
    }
}
