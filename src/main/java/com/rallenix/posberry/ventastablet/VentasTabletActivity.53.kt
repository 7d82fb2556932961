package com.rallenix.posberry.ventastablet

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.VentaViewModel

class VentasTabletActivity : BaseActivity() {
	private var sw600dp_land: ConstraintLayout? = null
	private var sw840dp_land: ConstraintLayout? = null
	private var tecladoFlotante: View? = null
	private var rubros: List<Productos>? = null
	var textViewImporte: TextView? = null
	var textViewImporteDecimales: TextView? = null
	/**
	 * Typed by buttonPunto outside modoRegistradora; stays ' ' until something assigns it.
	 */
	private var separatorChar = ' '
	lateinit var ventaViewModel: VentaViewModel
	lateinit var buscadorProductos:EditText
	/**
	 * Index into rubros used by Enter in modoRegistradora, so it must stay within that list's
	 * bounds.
	 */
	var rubroSeleccionado: Int = 0


	private fun inicializarBotonesPinPad() {
		//Inicializar los botones numericos del popuppinpad
		// Encontrar cada botón en la vista y asignar el listener

        textViewImporte = tecladoFlotante?.findViewById(R.id.textViewImporte)
        textViewImporteDecimales = tecladoFlotante?.findViewById(R.id.textViewImporteDecimales)


		tecladoFlotante?.findViewById<ButtonSound>(R.id.button1)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "1")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.button2)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "2")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button3)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "3")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button4)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "4")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button5)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "5")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button6)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "6")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button7)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "7")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button8)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "8")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button9)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "9")
			}
		}
        //buttonPunto escribe el separador decimal, o "00" en modo registradora
		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonPunto)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				if (LocalPOS.getLocalPOS().modoRegistradora)
					inicializarBotonesPinPadNumero(this, "00")
				else
					inicializarBotonesPinPadNumero(this, separatorChar.toString())
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.button0)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "0")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonCantidad)?.also {
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "*")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonHide)?.also {
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "$")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonEnter)?.also {
			it.setOnClickListener {

				// In modoRegistradora on either landscape tablet layout, Enter adds the typed
				// amount as an item of the selected rubro; in every other case it goes to the
				// product search as an Enter key press. rubros must be loaded by then, or the !!
				// throws.
				if (LocalPOS.getLocalPOS().modoRegistradora && (sw600dp_land!=null || sw840dp_land!=null)) {
					agregarItemRubro(rubros!!.get(rubroSeleccionado))
					Log.d("agregarImporte",ventaViewModel.renglones.size.toString())

				}
				else {
					// Simula la pulsación de la tecla "Enter"
					val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)
					buscadorProductos.dispatchKeyEvent(event)
				}
				// The display and search box are cleared only after the item is added or the Enter
				// press is dispatched, so both paths still see the typed value.
				textViewImporte?.setText("0")
				textViewImporteDecimales?.setText("00")
				buscadorProductos.setText("")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonBorrar)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				val texto = buscadorProductos.text.toString()
				val inicioSeleccion = buscadorProductos.selectionStart
				val finSeleccion = buscadorProductos.selectionEnd

				// A selection is removed as a whole and the cursor is left where it began.
				if (inicioSeleccion != finSeleccion) {
					// Si hay un texto seleccionado, elimínalo
					val textoAntes = texto.substring(0, inicioSeleccion)
					val textoDespues = texto.substring(finSeleccion)
					val textoResultante = textoAntes + textoDespues
					buscadorProductos.setText(textoResultante)
					buscadorProductos.setSelection(inicioSeleccion)
				} else if (texto.length > 0 && inicioSeleccion > 0) {
					// Si no hay selección, elimina el carácter anterior al cursor
					val textoAntes = texto.substring(0, inicioSeleccion - 1)
					val textoDespues = texto.substring(inicioSeleccion)
					val textoResultante = textoAntes + textoDespues
					buscadorProductos.setText(textoResultante)
					buscadorProductos.setSelection(inicioSeleccion - 1)
				}

				// Runs whether or not any text was removed.
				clickPopupNumerico("x")

			}
		}
	}

	companion object {
		/**
		 * Kept in the companion object, so every instance shares one value; -1 until it is set.
		 */
		var printerStatus: Int=-1
	}


}
