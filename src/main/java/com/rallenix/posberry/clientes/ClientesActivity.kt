/*
 * Shows the customer list held in the ClientesFragment and decides what happens when a customer is
 * tapped. If the "modo_cliente_pesable" preference is on, the customer's tax data goes to the
 * scanner screen; otherwise the customer opens in NuevoClienteActivity. onCreate checks the insert
 * and update permissions on a background coroutine and stores them in the two public flags, which
 * agregarCliente then reads. Key presses are matched against the bindings for the "CLIENTES"
 * screen and sent to actions through keyBindingActions.
 */
package com.rallenix.posberry.clientes

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.KioscoScannerProductos
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.databinding.ActivityClientesBinding
import com.rallenix.posberry.keybinding.KeyBindingManager
import kotlin.reflect.KFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClientesActivity : BaseActivity() {

    private lateinit var binding: ActivityClientesBinding
    private lateinit var fragment: ClientesFragment
    /**
     * Read once in onCreate. It picks where a tapped customer is sent and also hides the add
     * button.
     */
    private var modoClientePesable = false
    private lateinit var keyBindingManager: KeyBindingManager
    /**
     * Both flags start false and are only set when the background permission check finishes. Until
     * then, agregarCliente does nothing.
     */
    var puedeAgregarClientes = false
    var puedeEditarClientes = false

    /**
     * Returns 0 when the launching intent carries no "requestCode" extra.
     */
    fun requestCode(): Int = intent.getIntExtra("requestCode", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityClientesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val preferencias = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing preference counts as false, so the normal customer-edit flow is the default.
        modoClientePesable = preferencias.getBoolean("modo_cliente_pesable", false)

        keyBindingManager = KeyBindingManager.getInstance(this)
        keyBindingManager.debugPrintBindings()

        // Después de obtener el keyBindingManager
        keyBindingManager.getScreenBindings("CLIENTES").let { bindings ->
            Log.d("KeyBinding", "Bindings configurados para CLIENTES:")
            bindings.forEach { (funcion, binding) ->
                Log.d(
                    "KeyBinding", """
                |Función: $funcion
                |Tecla: ${KeyEvent.keyCodeToString(binding.keyCode)}
                |Shift: ${binding.isShiftPressed}
                |Ctrl: ${binding.isCtrlPressed}
                |Alt: ${binding.isAltPressed}
            """.trimMargin()
                )
            }
        }

        // Verificar permisos al crear la actividad
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO and writes the result straight into the field that
            // agregarCliente reads on the main thread.
            puedeEditarClientes = Globales.verificarPermiso(
                this@ClientesActivity,
                "Clientes",
                "UPDATE",
                "",
                LocalPOS.getLocalPOS().usuario
            )

            puedeAgregarClientes = Globales.verificarPermiso(
                this@ClientesActivity,
                "Clientes",
                "INSERT",
                "",
                LocalPOS.getLocalPOS().usuario
            )

            // Actualizar UI según permisos
            runOnUiThread {
                // The visibility change is posted to the UI thread because views must only be
                // touched there. The button shows only with insert permission and with pesable
                // mode off.
                binding.fab.visibility = if (puedeAgregarClientes && !modoClientePesable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        hideSystemUI()

        // The cast throws if the layout's fragment at fragmentCliente is missing or of another
        // type. Setting the listener below depends on it.
        fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentCliente) as ClientesFragment

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Aplicar contraste al toolbar
        android.util.Log.d("ClientesActivity", "Aplicando contraste al toolbar...")
        android.util.Log.d("ClientesActivity", "topAppBar = ${binding.topAppBar}")
        binding.topAppBar.applyPrimaryThemeWithContrast()
        android.util.Log.d("ClientesActivity", "Contraste aplicado al toolbar")

        // Obtener el color primario y aplicarlo al FAB
        val primaryColor = Globales.getPrimaryColor(this)
        // The icon tint is derived from the primary color so it stays readable against the
        // button's background tint.
        val textColor = Globales.getContrastTextColor(primaryColor)

        android.util.Log.d("ClientesActivity", "FAB: primaryColor=#${Integer.toHexString(primaryColor)}, textColor=#${Integer.toHexString(textColor)}")

        binding.fab.backgroundTintList = ColorStateList.valueOf(primaryColor)
        binding.fab.imageTintList = ColorStateList.valueOf(textColor)

        android.util.Log.d("ClientesActivity", "Contraste aplicado al FAB")

        binding.fab.setOnClickListener {
            agregarCliente()
        }

        // A null customer is ignored, so a tap without data starts nothing.
        fragment.setClientesFragmentInterface(object : ClientesFragment.ClientesFragmentInterface {
            override fun onClick(cliente: Clientes?) {
                cliente?.let {
                    if (modoClientePesable) {
                        // Si es modo cliente pesable, enviar los datos del cliente al escáner
                        val intent = Intent(this@ClientesActivity, KioscoScannerProductos::class.java)
                        // Only these four fields are sent to the scanner; the customer id is not
                        // passed on this path.
                        intent.putExtra("razonSocial", cliente.srazonsocial)
                        intent.putExtra("condicionIVA", cliente.scondicioniva)
                        intent.putExtra("cuit", cliente.scuit)
                        intent.putExtra("domicilio", cliente.sdomicilio)

                        startActivity(intent)
                    } else {
                        // Si no, abrir detalles del cliente
                        val intent = Intent(
                            this@ClientesActivity,
                            NuevoClienteActivity::class.java
                        )
                        // Only the id is passed. The launch reuses request code 102, the same code
                        // as adding a new customer.
                        intent.putExtra("id", cliente.id)
                        startActivityForResult(intent, newClienteActivityRequestCode)
                    }
                }
            }
        })
    }

    /**
     * Keys must match the function names returned by getScreenBindings for "CLIENTES". A binding
     * whose name has no entry here is skipped in onKeyDown. The references are bound to this
     * instance.
     */
    private val keyBindingActions: Map<String, KFunction<Unit>> = mapOf(
        "Nuevo Cliente" to ::agregarCliente,
        "Buscar Cliente" to ::buscarCliente,
        "Editar Cliente" to ::editarCliente,
        "Eliminar Cliente" to ::eliminarCliente
        // Agregar otras acciones según necesites
    )

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.d(
            "KeyBinding", """
            |Tecla presionada en ClientesActivity: 
            |Código: $keyCode
            |Nombre: ${KeyEvent.keyCodeToString(keyCode)}
            |Shift: ${event.isShiftPressed}
            |Ctrl: ${event.isCtrlPressed}
            |Alt: ${event.isAltPressed}
        """.trimMargin()
        )

        val bindings = keyBindingManager.getScreenBindings("CLIENTES")
        // A binding fires only when the key code and all three modifiers match exactly. For
        // example, a Ctrl+N binding does not fire on Ctrl+Shift+N, because the Shift state
        // differs. The first matching binding with a mapped action wins.
        for ((funcion, binding) in bindings) {
            if (binding.keyCode == keyCode &&
                binding.isShiftPressed == event.isShiftPressed &&
                binding.isCtrlPressed == event.isCtrlPressed &&
                binding.isAltPressed == event.isAltPressed
            ) {
                Log.d("KeyBinding", "¡Coincidencia encontrada para función: $funcion!")
                val accion = keyBindingActions[funcion]
                if (accion != null) {
                    (accion as () -> Unit).invoke()
                    return true
                }
            }
        }

        // Keys with no matching, mapped binding fall back to the default handling.
        return super.onKeyDown(keyCode, event)
    }

    private fun agregarCliente() {
        // Returns silently when permission was denied or the check has not finished yet.
        if (!puedeAgregarClientes) return
        val intent = Intent(this@ClientesActivity, NuevoClienteActivity::class.java)
        startActivityForResult(intent, newClienteActivityRequestCode)
    }

    private fun buscarCliente() {
    }

    private fun editarCliente() {
    }

    private fun eliminarCliente() {
    }

    companion object {
        /**
         * Shared by both the add and edit launches, so a result for this code cannot tell which of
         * the two ran.
         */
        const val newClienteActivityRequestCode = 102
    }
}
