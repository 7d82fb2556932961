/*
 * Receives the result of a Clover employee lookup and decides whether an entered PIN authorizes
 * removing an item in KioscoProductosActivity. A matching PIN whose employee is an ADMIN or
 * MANAGER passes the activity's pending itemEliminar to eliminar. A wrong PIN, a refused role or a
 * lookup error shows a toast and reopens the supervisor code dialog. A 403 or a lost service
 * connection hands the PIN to authenticateAlternative instead. All toast and dialog work is posted
 * with runOnUiThread.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import android.widget.Toast

import com.clover.sdk.v1.ResultStatus
import com.clover.sdk.v3.employees.AccountRole
import com.clover.sdk.v3.employees.Employee
import com.clover.sdk.v3.employees.EmployeeConnector

class CloverAuthCallback(
    private val pin: String,
    private val activity: KioscoProductosActivity
) : EmployeeConnector.EmployeeCallback<Employee>() {

    override fun onServiceSuccess(employee: Employee?, status: ResultStatus) {
        if (employee != null && employee.pin == pin) {
            // Any role other than these two, a null role included, is refused and the user is
            // asked for a supervisor code again.
            if (employee.role != AccountRole.ADMIN &&
                employee.role != AccountRole.MANAGER) {
                Log.d("Auth", "Employee is not an admin or manager")
                activity.runOnUiThread {
                    Toast.makeText(
                        activity,
                        "Se requiere autenticación de administrador",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.showSupervisorCodeDialog()
                }
            } else {
                Log.d("Auth", "Clover authentication successful")
                activity.runOnUiThread {
                    // If no item is pending, itemEliminar is null and a successful login does
                    // nothing.
                    activity.itemEliminar?.let { activity.eliminar(it) }
                }
            }
        } else {
            Log.d("Auth", "Clover authentication failed")
            activity.runOnUiThread {
                Toast.makeText(activity, "Autenticación fallida", Toast.LENGTH_SHORT).show()
                activity.showSupervisorCodeDialog()
            }
        }
    }

    override fun onServiceFailure(failure: ResultStatus) {
        Log.w("Auth", "Failed to get employee details: $failure")
        // 403: no permission to read employee details, fall back to the alternative check
        if (failure.statusCode == 403) {
            activity.authenticateAlternative(pin)
        } else {
            activity.runOnUiThread {
                Toast.makeText(activity, "Error al obtener detalles del empleado", Toast.LENGTH_SHORT).show()
                activity.showSupervisorCodeDialog()
            }
        }
    }

    override fun onServiceConnectionFailure() {
        Log.w("Auth", "Service connection failure")
        // Like a 403, a lost connection to the employee service skips the PIN and role checks and
        // leaves the decision to authenticateAlternative.
        activity.authenticateAlternative(pin)
    }
}
