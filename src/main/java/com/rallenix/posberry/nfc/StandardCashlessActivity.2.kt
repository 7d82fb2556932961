package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class StandardCashlessActivity : BaseActivity() {
    
    // Componentes NFC
    private var nfcAdapter: NfcAdapter? = null
    private lateinit var nfcHelper: NFCHelper
    private var pendingIntent: PendingIntent? = null
    
    // Flag para detectar si estamos usando Newland SDK (no necesita foreground dispatch)
    private var usingNewlandSDK: Boolean = false
    
    // Estado de operación
    private var modoCarga: Boolean = false
    private var cargaEfectivo: Boolean = false // true = efectivo, false = tarjeta (Clover)
    private var montoCarga: Double = 0.0
    private var montoCargaAprobado: Double = 0.0 // Monto que ya fue aprobado por tarjeta

    /**
     * Calcular cómo se distribuirá el consumo entre saldo normal y saldo cortesía
     *
     * ESTRATEGIA DE CONSUMO PARA USUARIOS CORTESÍA:
     * 1. PRIMERO usa saldo normal (dinero real)
     * 2. DESPUÉS usa saldo cortesía (crédito promocional)
     *
     * @param balanceActual Saldo actual de la tarjeta (puede traer desglose por tipo)
     * @param montoConsumo Monto total que se va a cobrar (centavos)
     * @param saldoTotalLegacy Saldo total para tarjetas sin desglose
     * @return ConsumoMultiSaldo con distribución de usos y balance actualizado
     */
    private fun calcularConsumoMultiSaldo(
        balanceActual: NFCHelper.NFCBalanceData?,
        montoConsumo: Int,
        saldoTotalLegacy: Int
    ): ConsumoMultiSaldo {
        // Without a balance breakdown, the whole charge comes from the legacy total, capped at
        // that total. For example, a total of 500 and a charge of 800 gives a use of 500 and a
        // remaining balance of 0, never a negative one.
        if (balanceActual == null) {
            val saldoLegacy = max(0, saldoTotalLegacy - montoConsumo)
            return ConsumoMultiSaldo(
                min(montoConsumo, saldoTotalLegacy),
                0,
                NFCHelper.NFCBalanceData(saldoLegacy, 0, 0, true, false),
                saldoLegacy
            )
        }

        var restante = montoConsumo
        var usoNormal = 0
        var usoCortesia = 0

        // 1. Primero quemamos el saldo normal (es dinero "real")
        if (restante > 0 && balanceActual.saldoNormal > 0) {
            // For example, normal=300, cortesia=500 and a charge of 600 use 300 normal and then
            // 300 cortesia, leaving 0 and 200.
            usoNormal = min(restante, balanceActual.saldoNormal)
            restante -= usoNormal
        }

        // 2. Después usamos saldo cortesía si aún hay consumo restante
        if (restante > 0 && balanceActual.saldoCortesia > 0) {
            // Each use is capped by its balance. When both balances together are short, the uses
            // add up to less than montoConsumo and the rest is not recorded anywhere.
            usoCortesia = min(restante, balanceActual.saldoCortesia)
        }

        // 3. Construir balance actualizado
        val nuevoSaldoNormal = balanceActual.saldoNormal - usoNormal
        val nuevoSaldoCortesia = balanceActual.saldoCortesia - usoCortesia

        // copy keeps every other field of the original balance and changes only the two amounts.
        val balanceActualizado = balanceActual.copy(
            saldoNormal = nuevoSaldoNormal,
            saldoCortesia = nuevoSaldoCortesia
        )

        Log.d("Cashless", "Consumo multi-saldo: $montoConsumo centavos")
        Log.d("Cashless", "  Antes: normal=${balanceActual.saldoNormal}, cortesia=${balanceActual.saldoCortesia}")
        Log.d("Cashless", "  Usado: normal=$usoNormal, cortesia=$usoCortesia")
        Log.d("Cashless", "  Después: normal=${balanceActualizado.saldoNormal}, cortesia=${balanceActualizado.saldoCortesia}")

        // The returned balance is taken from the updated data, so it already reflects both
        // deductions.
        return ConsumoMultiSaldo(
            usoNormal,
            usoCortesia,
            balanceActualizado,
            balanceActualizado.saldoDisponible
        )
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_standard_cashless)
        
        // Restaurar estado si existe (evitar pérdida de estado al recrear actividad)
        savedInstanceState?.let {
            // These keys must match the ones written in onSaveInstanceState, or the restored
            // values fall back to their defaults.
            montoCargaAprobado = it.getDouble("montoCargaAprobado", 0.0)
            montoCarga = it.getDouble("montoCarga", 0.0)
            modoCarga = it.getBoolean("modoCarga", false)
            cargaEfectivo = it.getBoolean("cargaEfectivo", false)
            Log.d("Cashless", "Estado restaurado: montoCargaAprobado=$montoCargaAprobado, modoCarga=$modoCarga")
        }
        
        inicializarVistas()
        inicializarNFC()
        
        // Si estamos en Clover y el PaymentConnector pertenece a otra actividad, liberar el hardware
        if (Globales.esClover(this) && Clover.paymentConnector != null && !Clover.ensureValidPaymentConnector(this)) {
            Log.d("Cashless", "🔓 PaymentConnector de otra actividad detectado - Liberando hardware...")
            
            // Limpieza en segundo plano; la inicialización sigue sin esperarla
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                try {
                    Clover.cierreCompleto()
                    Log.d("Cashless", "✓ Hardware liberado exitosamente")
                    // This delay only holds up this coroutine. onCreate has already gone on to
                    // inicializarPaymentSystem.
                    delay(500) // Esperar a que se estabilice
                } catch (e: Exception) {
                    Log.e("Cashless", "Error al liberar hardware: ${e.message}")
                }
            }
        }
        
        inicializarPaymentSystem()
        configurarListeners()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guardar estado crítico para evitar pérdida al recrear actividad
        outState.putDouble("montoCargaAprobado", montoCargaAprobado)
        outState.putDouble("montoCarga", montoCarga)
        outState.putBoolean("modoCarga", modoCarga)
        outState.putBoolean("cargaEfectivo", cargaEfectivo)
        Log.d("Cashless", "Estado guardado: montoCargaAprobado=$montoCargaAprobado, modoCarga=$modoCarga")
    }
    
    override fun onResume() {
        super.onResume()
        
        Log.d("Cashless", "━━━━━━ onResume ━━━━━━")
        Log.d("Cashless", "Estado actual: montoCargaAprobado=$montoCargaAprobado, modoCarga=$modoCarga")
        
        // Ensure Clover NFC service remains bound while activity is visible
        if (nfcHelper is CloverNFCHelper) {
            // This runs on every resume, not only the first one, so the service is bound again
            // after the activity returns to the foreground.
            Log.d("Cashless", "Reconectando servicio Clover NFC...")
            (nfcHelper as CloverNFCHelper).initialize()
        }
        
        // Solo habilitar foreground dispatch si NO estamos usando Newland SDK ni Clover
        // Clover lee la tarjeta directamente a través de su hardware
        // y NO captura lecturas vía NFC intent, por lo que no necesitamos foreground dispatch
        if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper) {
            // With no adapter, dispatch is never enabled and tags are not routed to this activity.
            nfcAdapter?.let { adapter ->
                val filters = arrayOf(
                    arrayOf(android.nfc.tech.MifareClassic::class.java.name),
                    arrayOf(android.nfc.tech.MifareUltralight::class.java.name),
                    arrayOf(android.nfc.tech.NfcA::class.java.name)
                )
                // A tag matches if it has every tech in any one inner list, so a tag with any of
                // these three techs is delivered. Android requires this call while the activity is
                // resumed.
                adapter.enableForegroundDispatch(this, pendingIntent, null, filters)
                Log.d("Cashless", "✓ Foreground dispatch habilitado (Android NFC API)")
            }
        }
        
        // Verificar si hay un monto aprobado pendiente
        if (montoCargaAprobado > 0 && !modoCarga) {
            Log.d("Cashless", "⚠️ Pago aprobado detectado pero modoCarga=false - Activando modo carga...")
            // An approved amount only comes from a card payment, so the mode is restored as card
            // and not cash.
            modoCarga = true
            cargaEfectivo = false // tarjeta
            
            // Mostrar mensaje
            Toast.makeText(
                this,
                "Pago confirmado: ${formatearSaldo(montoCargaAprobado)}\n\nAcerque el tag NFC para cargar el crédito",
                Toast.LENGTH_LONG
            ).show()
            
            // Abrir el lector NFC automáticamente
            Log.d("Cashless", "🚀 Llamando a abrirLectorNFC() desde onResume...")
            // The reader opens here with no user action, so the approved amount can be loaded as
            // soon as the screen is back.
            abrirLectorNFC()
            Log.d("Cashless", "abrirLectorNFC() completado desde onResume")
        } else if (montoCargaAprobado > 0 && modoCarga) {
            Log.d("Cashless", "⚠️ Pago aprobado pendiente detectado en onResume - Abriendo lector NFC automáticamente")
            // Actualizar el estado del pago pendiente
            actualizarEstadoPagoPendiente()
            // Abrir lector NFC automáticamente
            abrirLectorNFC()
        }
    }
    
}
