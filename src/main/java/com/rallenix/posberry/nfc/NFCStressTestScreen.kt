/*
 * Draws the stress-test screen from its parameters only and sends every user action out through
 * callbacks, so all state lives with the caller. A running flag derived from the state locks the
 * configuration fields and swaps the start button for a stop button. Amounts in the config are
 * kept in cents but shown in whole units. The log panel scrolls to its newest entry whenever the
 * number of entries changes.
 */
package com.rallenix.posberry.nfc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Pantalla del test de estrés NFC: estado, estadísticas, configuración (ControlesCard*), iniciar/detener y log.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NFCStressTestScreen(
    state: StressTestState,
    stats: StressTestStats,
    config: StressTestConfig,
    logs: List<LogEntry>,
    onConfigChange: (StressTestConfig) -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onClearLogs: () -> Unit,
    onBack: () -> Unit
) {
    // Only Running counts; WaitingForTag and TagDetected leave the inputs editable and the start
    // button visible.
    val running = state is StressTestState.Running
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Test de estrés NFC", fontWeight = FontWeight.SemiBold) },
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsNFCStressTestScreenKt.lambda_1) }
            )
        },
        containerColor = StressTestColors.Background
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Estado y estadísticas
            Card(colors = CardDefaults.cardColors(containerColor = StressTestColors.Surface), modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp)) {
                    // Used as a value with no else branch, so each new StressTestState subtype
                    // needs its own branch here. Saldo is in cents: 1250 shows as 12.5, since the
                    // Double prints without a trailing zero.
                    val (texto, color) = when (state) {
                        is StressTestState.Idle -> "Inactivo" to StressTestColors.TextSecondary
                        is StressTestState.WaitingForTag -> "Acerca una tarjeta NFC" to StressTestColors.Primary
                        is StressTestState.TagDetected -> "Tag ${state.uid} - Saldo $${state.saldo / 100.0} - Counter ${state.writeCounter}" to StressTestColors.Success
                        is StressTestState.Running -> "Ciclo ${state.cicloActual}/${state.totalCiclos} ${state.operacion}" to StressTestColors.Primary
                        is StressTestState.Completed -> "Test completado: ${"%.1f".format(state.tasaExito)}% de éxito" to StressTestColors.Success
                        is StressTestState.Error -> state.mensaje to StressTestColors.Error
                    }
                    Text(texto, color = color, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                    Text(
                        "Cargas OK: ${stats.cargasOk}  Ventas OK: ${stats.ventasOk}  Errores: ${stats.errores}  Éxito: ${"%.1f".format(stats.tasaExito)}%",
                        color = StressTestColors.TextPrimary, style = MaterialTheme.typography.bodySmall
                    )
                    // Averages are printed as they arrive with a ms suffix, while the total is
                    // treated as seconds and rounded to one decimal.
                    Text(
                        "Prom. carga: ${stats.tiempoPromedioCarga}ms  Prom. venta: ${stats.tiempoPromedioVenta}ms  Total: ${"%.1f".format(stats.tiempoTotal)}s",
                        color = StressTestColors.TextSecondary, style = MaterialTheme.typography.bodySmall
                    )
                    // Cents to units again: a saldo of 500 shows as 5.0.
                    Text(
                        "Saldo: $${stats.saldoActual / 100.0}  WriteCounter: ${stats.writeCounter}",
                        color = StressTestColors.TextSecondary, style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // Configuración (montos en unidades enteras; se guardan en centavos)
            Card(colors = CardDefaults.cardColors(containerColor = StressTestColors.Surface), modifier = Modifier.fillMaxWidth()) {
                // Each of the five fields takes weight(1f), so they share the row width equally.
                Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each field is disabled while running so the configuration cannot change
                    // mid-test; the ControlesCard* call receives the callback and the current
                    // config and returns the text-change handler.
                    ControlInput("Ciclos", config.ciclos.toString(), !running, ControlesCardCiclosInput(onConfigChange, config), Modifier.weight(1f))
                    // Integer division drops the cents: montoCarga 1550 shows as "15".
                    ControlInput("Carga $", (config.montoCarga / 100).toString(), !running, ControlesCardMontoCargaInput(onConfigChange, config), Modifier.weight(1f))
                    ControlInput("Ventas", config.ventasPorCiclo.toString(), !running, ControlesCardVentasPorCicloInput(onConfigChange, config), Modifier.weight(1f))
                    ControlInput("Venta $", (config.montoVenta / 100).toString(), !running, ControlesCardMontoVentaInput(onConfigChange, config), Modifier.weight(1f))
                    ControlInput("Espera ms", config.delay.toString(), !running, ControlesCardEsperaInput(onConfigChange, config), Modifier.weight(1f))
                }
                // ControlesCardResumen(config) yields content for a column scope, which is invoked
                // here with this Column as receiver.
                Column { ControlesCardResumen(config)(this) }
            }

            // Exactly one of the two buttons is shown, chosen by the running flag.
            if (running) {
                Button(
                    onClick = onStop, modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = StressTestColors.Error),
                    content = ComposableSingletonsNFCStressTestScreenKt.lambda_2
                )
            } else {
                Button(
                    onClick = onStart, modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = StressTestColors.Primary),
                    content = ComposableSingletonsNFCStressTestScreenKt.lambda_3
                )
            }

            // Log de operaciones (el más reciente abajo)
            Column(modifier = Modifier.fillMaxWidth().weight(1f).background(StressTestColors.LogBackground).padding(8.dp)) {
                // The header shows the entry count next to the clear action.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text("Log (${logs.size})", color = StressTestColors.LogText, style = MaterialTheme.typography.labelMedium)
                    TextButton(onClick = onClearLogs, content = ComposableSingletonsNFCStressTestScreenKt.lambda_4)
                }
                val listState = rememberLazyListState()
                // Keyed on the size, so the effect restarts only when the count changes; a new
                // list of the same length does not scroll. After clearing, the size is 0 and the
                // guard skips scrolling.
                LaunchedEffect(logs.size) {
                    if (logs.isNotEmpty()) listState.scrollToItem(logs.size - 1)
                }
                // LogsCardItems(logs) supplies the list items for the lazy column.
                LazyColumn(state = listState, modifier = Modifier.fillMaxSize(), content = LogsCardItems(logs))
            }
        }
    }
}

/**
 * Thin wrapper so all five configuration fields share the same single-line numeric styling.
 */
@Composable
private fun ControlInput(label: String, valor: String, habilitado: Boolean, onValueChange: (String) -> Unit, modifier: Modifier) {
    // The value is fully controlled by the caller: typed text stays only if onValueChange leads to
    // a new valor. The numeric keyboard is only a hint and does not restrict pasted characters.
    OutlinedTextField(
        value = valor,
        onValueChange = onValueChange,
        label = { Text(label, style = MaterialTheme.typography.labelSmall) },
        enabled = habilitado,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = modifier
    )
}

/**
 * Una línea del log: hora y mensaje, con el color de su tipo.
 */
@Composable
fun LogRow(entry: LogEntry) {
    // Exhaustive over LogTipo; INFO and HEADER share a colour, and HEADER is set apart by bold
    // weight below.
    val color = when (entry.tipo) {
        LogTipo.INFO, LogTipo.HEADER -> StressTestColors.LogText
        LogTipo.SUCCESS -> StressTestColors.LogSuccess
        LogTipo.ERROR -> StressTestColors.LogError
        LogTipo.WARNING -> StressTestColors.LogWarning
        LogTipo.CHARGE -> StressTestColors.LogCharge
        LogTipo.SALE -> StressTestColors.LogSale
    }
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp)) {
        // The timestamp is drawn at half opacity so the message stands out.
        Text(
            entry.timestamp, color = StressTestColors.LogText.copy(alpha = 0.5f),
            fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.labelSmall
        )
        // The leading space separates the message from the timestamp, since the Row adds no
        // spacing between its children.
        Text(
            " " + entry.mensaje, color = color, fontFamily = FontFamily.Monospace,
            fontWeight = if (entry.tipo == LogTipo.HEADER) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
