/*
 * Collects a ticket quantity and an identity document number for the selected slot, then hands
 * both to the caller through onContinuarClick. CantidadTurnosScreen owns two pieces of remembered
 * Compose state, documento and cantidad, and passes their current values into TurnoDataPanel. The
 * NumpadKiosco callbacks write back into documento, and the quantity callback writes back into
 * cantidad. The middle area is laid out side by side in landscape and stacked in portrait, with
 * the same state wiring in both branches. Header and ContinuarButton are private building blocks,
 * and the continue button is enabled only once documento has at least four characters.
 */
package com.rallenix.posberry.kiosco.turnos.compose

import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.i18n.KioscoTextos

/**
 * Log tag shared by every Log.d call in this file, so all numpad, enable-state and button-render
 * traces can be filtered together.
 */
private const val TAG = "CantidadTurnosScreen"

/**
 * Pantalla para ingresar la cantidad de turnos y los datos personales (documento)
 * 
 * Características:
 * - Soporta modo landscape (lado a lado) y portrait (vertical)
 * - Panel de datos del turno con selector de cantidad
 * - Numpad para ingresar el documento
 * - Botón "Continuar" para seguir con la reserva
 * 
 * @param turnoHorario Horario del turno seleccionado (ej: "7:30am")
 * @param cuposDisponibles Cantidad de cupos disponibles
 * @param precioUnitario Precio individual por turno (o precio promo)
 * @param maxCantidad Cantidad máxima de turnos que se pueden reservar
 * @param onBackClick Callback para volver atrás
 * @param onContinuarClick Callback con el documento y cantidad para continuar reserva
 * @param modifier Modifier opcional
 */
@Composable
fun CantidadTurnosScreen(
    turnoHorario: String,
    cuposDisponibles: Int,
    precioUnitario: Double,
    maxCantidad: Int,
    textos: KioscoTextos.Turnos,
    onBackClick: () -> Unit,
    onContinuarClick: (documento: String, cantidad: Int) -> Unit,
    onCantidadChange: (Int) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Estado del documento ingresado y cantidad seleccionada
    var documento by remember { mutableStateOf("") }
    // The quantity starts at 1 rather than 0, so pressing continue without touching the selector
    // reports one ticket. It changes only through onCantidadChangeWithNotify.
    var cantidad by remember { mutableStateOf(1) }
    
    // Detectar orientación
    val configuration = LocalConfiguration.current
    // Reading LocalConfiguration makes this composable recompose when the configuration object
    // changes, which switches between the two layout branches below.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    
    // Callback para cambiar cantidad (con notificación)
    val onCantidadChangeWithNotify: (Int) -> Unit = { newCantidad ->
        cantidad = newCantidad
        onCantidadChange(newCantidad)
    }
    
    // Only the middle section gets weight(1f), so the header and the continue button keep their
    // natural height and the panels take whatever vertical space remains.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF1F5F9))
    ) {
        // Header con botón atrás
        Header(
            titulo = textos.datosReserva,
            onBackClick = onBackClick,
            modifier = Modifier.padding(16.dp)
        )
        
        // Both branches pass identical state and callbacks, so any change to the numpad handling
        // or to the TurnoDataPanel arguments must be made in both places to keep the orientations
        // consistent.
        if (isLandscape) {
            // Modo LANDSCAPE: dos paneles lado a lado
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp) // Sin padding vertical, lo maneja cada Card
            ) {
                // Panel izquierdo: Datos del turno
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(end = 8.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    // Receives the current documento and cantidad values plus the notifying
                    // callback. Local state is updated before the parent's onCantidadChange is
                    // called, so the panel and the caller see the same value.
                    TurnoDataPanel(
                        turnoHorario = turnoHorario,
                        cuposDisponibles = cuposDisponibles,
                        precioUnitario = precioUnitario,
                        documento = documento,
                        cantidad = cantidad,
                        maxCantidad = maxCantidad,
                        textos = textos,
                        onCantidadChange = onCantidadChangeWithNotify
                    )
                }
                
                // Panel derecho: Numpad
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(start = 8.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    // The landscape numpad uses 16.dp of inner padding, while the portrait one
                    // below uses 12.dp.
                    NumpadKiosco(
                        onNumberClick = { digit ->
                            if (documento.length < 15) {
                                // Appends one key press while the document is shorter than 15
                                // characters. For example, "12345678901234" (14 chars) plus one
                                // more digit gives 15 characters, and any later presses are
                                // ignored by the guard above.
                                documento += digit
                                Log.d(TAG, "📝 Número presionado: $digit, documento ahora: '$documento', length: ${documento.length}")
                            }
                        },
                        onDeleteClick = {
                            if (documento.isNotEmpty()) {
                                // Removes only the last character, and the isNotEmpty guard makes
                                // a delete press on an empty document a no-op. For example, "1234"
                                // becomes "123", which also turns the continue button off again.
                                documento = documento.dropLast(1)
                                Log.d(TAG, "🔙 Borrar presionado, documento ahora: '$documento', length: ${documento.length}")
                            }
                        },
                        onClearClick = {
                            documento = ""
                            Log.d(TAG, "🗑️ Clear presionado, documento vaciado")
                        },
                        deleteContentDesc = textos.borrar,
                        modifier = Modifier.padding(16.dp)
                    )
                }
            }
        } else {
            // Modo PORTRAIT: elementos en columna
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp) // Sin padding vertical, lo maneja cada Card
            ) {
                // Panel superior: Datos del turno (expandible)
                Card(
                    modifier = Modifier
                        .weight(0.55f)
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    // In portrait the data panel gets 0.55 of the middle column's height and the
                    // numpad gets 0.45, so the quantity panel is slightly taller.
                    TurnoDataPanel(
                        turnoHorario = turnoHorario,
                        cuposDisponibles = cuposDisponibles,
                        precioUnitario = precioUnitario,
                        documento = documento,
                        cantidad = cantidad,
                        maxCantidad = maxCantidad,
                        textos = textos,
                        onCantidadChange = onCantidadChangeWithNotify
                    )
                }
                
                // Panel inferior: Numpad
                Card(
                    modifier = Modifier
                        .weight(0.45f)
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    // These are the same three handlers as in the landscape branch: append up to
                    // 15 characters, drop the last one, or clear everything.
                    NumpadKiosco(
                        onNumberClick = { digit ->
                            if (documento.length < 15) {
                                // Appends the pressed digit under the same 15-character limit as
                                // the landscape numpad.
                                documento += digit
                                Log.d(TAG, "📝 Número presionado: $digit, documento ahora: '$documento', length: ${documento.length}")
                            }
                        },
                        onDeleteClick = {
                            if (documento.isNotEmpty()) {
                                // Deletes the last character only when the document is non-empty,
                                // matching the landscape numpad.
                                documento = documento.dropLast(1)
                                Log.d(TAG, "🔙 Borrar presionado, documento ahora: '$documento', length: ${documento.length}")
                            }
                        },
                        onClearClick = {
                            documento = ""
                            Log.d(TAG, "🗑️ Clear presionado, documento vaciado")
                        },
                        deleteContentDesc = textos.borrar,
                        modifier = Modifier.padding(12.dp)
                    )
                }
            }
        }
        
        // Botón de continuar (siempre visible abajo)
        // derivedStateOf asegura que el cálculo se actualice correctamente
        val continuarHabilitado by remember {
            // Reads the documento snapshot state, so the enabled flag is recomputed when the
            // document changes. The boolean result only changes when the length crosses the
            // threshold. For example, "123" (length 3) gives false and "1234" (length 4) gives
            // true. It is remembered without keys because the state it reads is tracked
            // automatically.
            derivedStateOf {
                val habilitado = documento.length >= 4
                Log.d(TAG, "🔘 derivedState: documento='$documento', length=${documento.length}, habilitado=$habilitado")
                habilitado
            }
        }
        
        // onClick reads documento and cantidad at click time, so the caller receives the values
        // current when the button is pressed, not the ones from when the lambda was built.
        ContinuarButton(
            texto = textos.continuarPago,
            enabled = continuarHabilitado,
            onClick = {
                Log.d(TAG, "✅ Botón continuar presionado con documento: $documento, cantidad: $cantidad")
                onContinuarClick(documento, cantidad)
            },
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Header con título y botón de atrás
 */
@Composable
private fun Header(
    titulo: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Vertically centres the 48.dp back card against the single-line title.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Botón atrás
        Card(
            modifier = Modifier
                .size(48.dp)
                .clickable { onBackClick() },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // Color.Unspecified leaves the drawable's own colours untinted. The whole surrounding
            // card is the click target, not the icon itself.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified
            )

        }
        
        // Fixed gap between the back button and the title. The title takes its width from its
        // text.
        Spacer(modifier = Modifier.width(16.dp))
        
        // Título
        Text(
            text = titulo,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF0F172A)
        )
    }
}

/**
 * Botón grande "Continuar"
 */
@Composable
private fun ContinuarButton(
    texto: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs on every recomposition of this button, so the log shows each time the enabled value is
    // applied.
    Log.d(TAG, "🎨 Renderizando botón con enabled=$enabled")
    // The disabled colours replace the blue container with a light grey and keep the white
    // content, so the button is visibly off while the document is shorter than four characters.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF2563EB),
            contentColor = Color.White,
            disabledContainerColor = Color(0xFFCBD5E1),
            disabledContentColor = Color.White
        )
    ) {
        Text(
            text = texto,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // The label, the gap and the arrow sit in the Button's content row. The arrow has no
        // content description, so only the label text describes the action.
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
