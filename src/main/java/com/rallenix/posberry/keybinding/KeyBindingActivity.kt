/*
 * Lets the user assign keyboard shortcuts: pick a screen, then one of that screen's fixed
 * functions, then press a key that KeyCaptureView reports back. The captured event waits in
 * pendingKeyBinding while a confirmation dialog is open; accepting it stores the key code and
 * Shift/Ctrl/Alt flags through KeyBindingManager and rebuilds the list of the screen's bindings.
 * Each row in that list can open a second dialog that removes its binding. onCreate must inflate
 * the layout and fill the lateinit view fields before setupUI attaches adapters and listeners to
 * them.
 */
package com.rallenix.posberry.keybinding

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityKeyBindingBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

class KeyBindingActivity : BaseActivity() {
    private lateinit var binding: ActivityKeyBindingBinding
    private lateinit var screenInputLayout: TextInputLayout
    private lateinit var functionInputLayout: TextInputLayout
    private lateinit var keyCaptureView: KeyCaptureView
    private lateinit var rvBindings: RecyclerView
    private lateinit var btnOk: Button
    private lateinit var keyBindingManager: KeyBindingManager
    private val bindingAdapter = KeyBindingAdapter()
    /**
     * Set only when an item is chosen from the screen dropdown, so it stays empty until then.
     */
    private var currentScreen = ""

    /**
     * Keys fill the screen dropdown in declaration order, since mapOf keeps insertion order.
     * Values fill the function dropdown, and each string is passed as-is to KeyBindingManager as
     * the function identifier, so renaming one stops it matching bindings already stored under the
     * old text. "Nuevo Cliente" and "Nuevo Producto" each appear under two screens, and every
     * manager call passes the screen along with the function.
     */
    private val screenFunctions = mapOf(
        "PRINCIPAL" to listOf(
            "Mostrar/Ocultar Productos",
            "Mostrar Clientes",
            "Nuevo Cliente",
            "Limpiar Venta",
            "Condición de Venta",
            "Descuento General",
            "Lista de Precios",
            "Mesas",
            "Efectivo",
            "Pantalla Completa",
            "Sincronizar",
            "Abrir Configuración",
            "Abrir Cajón",
            "Cobrar",
            "Cobro Rápido",
            "Cerrar Mesa",
            "Nuevo Producto"
        ),
        "CLIENTES" to listOf(
            "Nuevo Cliente",
            "Buscar Cliente",
            "Editar Cliente",
            "Eliminar Cliente"
        ),
        "PRODUCTOS" to listOf(
            "Nuevo Producto",
            "Buscar Producto",
            "Editar Producto",
            "Eliminar Producto"
        ),
        "FAMILIAS" to listOf(
            "Nueva Familia",
            "Editar Familia",
            "Eliminar Familia"
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKeyBindingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        hideSystemUI()
        applyPrimaryThemeWithContrast(binding.topAppBar)
        
        // Assigned before setupUI so the listeners registered there can reach it once they fire.
        keyBindingManager = KeyBindingManager.getInstance(this)
        // Must run before setupUI, which reads these lateinit fields; reversing the order throws
        // UninitializedPropertyAccessException.
        initializeViews()
        setupUI()

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initializeViews() {
        screenInputLayout = findViewById(R.id.screenInputLayout)
        functionInputLayout = findViewById(R.id.functionInputLayout)
        keyCaptureView = findViewById(R.id.keyCaptureView)
        rvBindings = findViewById(R.id.rvBindings)
        btnOk = findViewById(R.id.btnOk)
    }

    private fun setupUI() {
        rvBindings.layoutManager = LinearLayoutManager(this)
        rvBindings.adapter = bindingAdapter
        rvBindings.addItemDecoration(DividerItemDecoration(rvBindings.context, DividerItemDecoration.VERTICAL))

        val screenItems = screenFunctions.keys.toList()
        val screenAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, screenItems)
        (screenInputLayout.editText as? AutoCompleteTextView)?.apply {
            setAdapter(screenAdapter)
            // Clearing the function field and the captured key text stops a key from the previous
            // screen from appearing against the new one. The function dropdown and the bindings
            // list are then rebuilt for the chosen screen.
            setOnItemClickListener { _, _, _, _ ->
                currentScreen = text.toString()
                functionInputLayout.editText?.setText("")
                keyCaptureView.setText("")
                updateFunctionsList(currentScreen)
                updateBindingsList(currentScreen)
            }
        }

        // Screen and function are read from the text fields rather than from currentScreen. If
        // either is empty, the key is ignored and no dialog opens.
        keyCaptureView.setOnKeyCallback { keyEvent ->
            Log.d("KeyBindingActivity", "Procesando tecla capturada")
            val screen = screenInputLayout.editText?.text.toString()
            val function = functionInputLayout.editText?.text.toString()
            
            if (screen.isEmpty() || function.isEmpty()) {
                Log.w("KeyBindingActivity", "Pantalla o función no seleccionada")
                Toast.makeText(this, "Primero seleccione una pantalla y una función", Toast.LENGTH_SHORT).show()
                return@setOnKeyCallback
            }
            
            // For a Ctrl+S press with no other modifier, this gives "Ctrl+S", because
            // keyCodeToString returns "KEYCODE_S" and the prefix is stripped.
            val keyText = buildKeyText(keyEvent)
            keyCaptureView.setText(keyText)
            // Stored before the dialog opens because the dialog's accept handler reads this field,
            // not the keyEvent parameter.
            pendingKeyBinding = keyEvent
            showConfirmationDialog(screen, function, keyText)
        }

        btnOk.setOnClickListener {
            finish()
        }
    }

    private fun updateFunctionsList(selectedScreen: String) {
        // For a screen not in the map, the function dropdown keeps its previous adapter.
        val functions = screenFunctions[selectedScreen] ?: return
        val functionAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, functions)
        (functionInputLayout.editText as? AutoCompleteTextView)?.apply {
            setAdapter(functionAdapter)
            // Choosing a function clears the capture view, then shows that function's stored key
            // if one exists, so the user sees the current assignment before replacing it.
            setOnItemClickListener { _, _, _, _ ->
                keyCaptureView.setText("")
                val binding = keyBindingManager.getKeyBinding(selectedScreen, text.toString())
                if (binding != null) {
                    keyCaptureView.setText(buildKeyText(binding))
                }
            }
        }
    }

    private fun updateBindingsList(screen: String) {
        val bindings = keyBindingManager.getScreenBindings(screen)
        // Each row's onDelete closure captures this screen and function, so deleting a row targets
        // the correct binding even if the dropdowns change later.
        val bindingItems = bindings.map { (function, binding) ->
            KeyBindingAdapter.BindingItem(
                function = function,
                keyText = buildKeyText(binding),
                onDelete = {
                    showDeleteConfirmationDialog(screen, function)
                }
            )
        }
        // The adapter gets the whole list on every call; nothing is merged incrementally.
        bindingAdapter.updateBindings(bindingItems)
    }

    /**
     * Holds the captured event only between capture and the user's dialog choice; both dialog
     * buttons reset it to null.
     */
    private var pendingKeyBinding: KeyEvent? = null

    private fun showConfirmationDialog(screen: String, function: String, keyText: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialogo_alerta, null)
        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = dialogView.findViewById<MaterialButton>(R.id.btnCancelar)
        val btnAceptar = dialogView.findViewById<MaterialButton>(R.id.btnAceptar)

        tvTitulo.text = "Confirmar asignación"
        tvMessage.text = "¿Está seguro que desea asignar '$keyText' a la función '$function'?"

        // setCancelable(false), together with setCanceledOnTouchOutside(false) below, leaves the
        // two buttons as the only way to close the dialog, so one of them always clears
        // pendingKeyBinding.
        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setView(dialogView)
            .setCancelable(false)

        val dialog = dialogBuilder.create()
        
        // Mostrar el diálogo primero
        dialog.show()
        
        // Configurar las acciones después de que el diálogo se muestre
        dialog.setCanceledOnTouchOutside(false)
        
        // Configurar el botón Cancelar
        btnCancelar.setOnClickListener {
            // Clearing the capture text on cancel keeps the view from showing a key that was never
            // saved.
            pendingKeyBinding = null
            keyCaptureView.setText("")
            dialog.dismiss()
        }
        
        // Configurar el botón Aceptar
        btnAceptar.setOnClickListener {
            // The save runs only if a captured event is still pending.
            pendingKeyBinding?.let { 
                saveKeyBinding(screen, function, it)
            }
            pendingKeyBinding = null
            dialog.dismiss()
        }
    }

    /**
     * Uses the same alert layout as the assignment dialog, but with a message built from the row's
     * function.
     */
    private fun showDeleteConfirmationDialog(screen: String, function: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialogo_alerta, null)
        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = dialogView.findViewById<MaterialButton>(R.id.btnCancelar)
        val btnAceptar = dialogView.findViewById<MaterialButton>(R.id.btnAceptar)

        tvTitulo.text = "Confirmar eliminación"
        tvMessage.text = "¿Está seguro que desea eliminar la asignación de tecla para '$function'?"

        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setView(dialogView)
            .setCancelable(false)

        val dialog = dialogBuilder.create()
        
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        
        btnCancelar.setOnClickListener {
            keyCaptureView.setText("")
            dialog.dismiss()
        }
        
        btnAceptar.setOnClickListener {
            // Removal comes first and the list is rebuilt afterwards, so the deleted row
            // disappears at once.
            keyBindingManager.removeKeyBinding(screen, function)
            updateBindingsList(screen)
            keyCaptureView.setText("")
            Toast.makeText(this, "Asignación eliminada", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
    }

    /**
     * Only the key code and the Shift, Ctrl and Alt flags are stored. Any other meta state in the
     * event, such as Meta or Caps Lock, is dropped.
     */
    private fun saveKeyBinding(screen: String, function: String, keyEvent: KeyEvent) {
        android.util.Log.d("KeyBindingActivity", """
            |Guardando binding:
            |Pantalla: $screen
            |Función: $function
            |Tecla: ${buildKeyText(keyEvent)}
        """.trimMargin())
        
        keyBindingManager.saveKeyBinding(
            screen = screen,
            function = function,
            keyCode = keyEvent.keyCode,
            isShiftPressed = keyEvent.isShiftPressed,
            isCtrlPressed = keyEvent.isCtrlPressed,
            isAltPressed = keyEvent.isAltPressed
        )
        Toast.makeText(this, "Tecla asignada: ${buildKeyText(keyEvent)}", Toast.LENGTH_SHORT).show()
        // Rebuilding the list makes a new or replaced binding visible at once.
        updateBindingsList(screen)
    }

    /**
     * Modifiers are always written in the order Shift, Ctrl, Alt, whatever order they were pressed
     * in; Shift+Ctrl+F1 gives "Shift+Ctrl+F1".
     */
    private fun buildKeyText(keyEvent: KeyEvent): String {
        val sb = StringBuilder()
        if (keyEvent.isShiftPressed) sb.append("Shift+")
        if (keyEvent.isCtrlPressed) sb.append("Ctrl+")
        if (keyEvent.isAltPressed) sb.append("Alt+")
        sb.append(KeyEvent.keyCodeToString(keyEvent.keyCode).replace("KEYCODE_", ""))
        return sb.toString()
    }

    /**
     * Builds the same format from a stored KeyBinding, so saved and freshly captured keys read
     * identically in the capture view and the list. Changing one overload without the other makes
     * the two displays disagree.
     */
    private fun buildKeyText(binding: KeyBinding): String {
        val sb = StringBuilder()
        if (binding.isShiftPressed) sb.append("Shift+")
        if (binding.isCtrlPressed) sb.append("Ctrl+")
        if (binding.isAltPressed) sb.append("Alt+")
        sb.append(KeyEvent.keyCodeToString(binding.keyCode).replace("KEYCODE_", ""))
        return sb.toString()
    }
}
