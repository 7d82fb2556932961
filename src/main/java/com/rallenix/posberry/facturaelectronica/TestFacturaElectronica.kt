/*
 * Tests two device features from one screen: asking the electronic invoicing web service for the
 * last authorized voucher number, and printing a sample receipt through a bound printer service.
 * onResume binds the printer service and registers a receiver for printer status broadcasts, and
 * onStop undoes both, so the two methods must stay paired. Status broadcasts become handler
 * messages that iHandlerIntent turns into toasts, resets of loopPrintFlag or a delayed printer
 * reinitialisation. Printer calls run on IO coroutines through mIPosPrinterService, which stays
 * null until the binding connects; until then the print paths do nothing.
 */
package com.rallenix.posberry.facturaelectronica

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import ar.com.quabedex.afip.wsaa.business.api.Service

import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestFacturaElectronica : AppCompatActivity() {
    // Código de error para resultado satisfactorio
    private val PRINTER_NORMAL = 0

    // Código de error papel ausente
    private val PRINTER_PAPERLESS = 1

    // Código de error cabezal de impresión alta temperatura
    private val PRINTER_THP_HIGH_TEMPERATURE = 2

    // Código de error alta temperatura del motor de impresión
    private val PRINTER_MOTOR_HIGH_TEMPERATURE = 3

    // Código de error impresora ocupada
    private val PRINTER_IS_BUSY = 4

    // Código de error desconocido
    private val PRINTER_ERROR_UNKNOWN = 5
    /**
     * Set only by connectService: null before onServiceConnected runs and again after
     * onServiceDisconnected, so every use must tolerate null.
     */
    private var mIPosPrinterService: IPosPrinterService? = null
    private val TAG = "IPosPrinterTestDemo"
    /**
     * One callback object is shared by every printer call; it only logs each result and does not
     * affect what the activity does next.
     */
    private var callback: IPosPrinterCallback? = null
    /**
     * Dereferenced with !! by the status receiver, so it must exist before onResume registers that
     * receiver.
     */
    private var handler: HandlerUtils.MyHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_factura_electronica)

        // Built here in onCreate, which always runs before onResume, so the receiver's handler!!
        // calls find it already set.
        handler = HandlerUtils.MyHandler(iHandlerIntent)
        callback = object : IPosPrinterCallback.Stub() {
            @Throws(RemoteException::class)
            override fun onRunResult(isSuccess: Boolean) {
                Log.i(TAG, "result:$isSuccess\n")
            }

            @Throws(RemoteException::class)
            override fun onReturnString(value: String) {
                Log.i(TAG, "result:$value\n")
            }
        }
        findViewById<ButtonSound>(R.id.buttonLogin2).setOnClickListener {
            // The web service call runs on an IO coroutine to keep network work off the main
            // thread.
            lifecycleScope.launch (Dispatchers.IO) {
                Utils.initWsfe(Service.WSFE, false)
                val wsfeManager = wsfeManager()
                val ultimoFacturaId = wsfeManager.feCompUltimoAutorizado(2, 11)
                // Toast must be shown on the main thread, so the result is passed back with
                // runOnUiThread.
                runOnUiThread {
                    Toast.makeText(this@TestFacturaElectronica,"Ultimo comprobante FCC "+ultimoFacturaId,Toast.LENGTH_LONG).show()
                }
            }
        }
        findViewById<ButtonSound>(R.id.buttonImpresion).setOnClickListener {
            try {
                // Prints only when the service reports status 0; any other status skips printing
                // without a message. Exceptions thrown inside printSelf's coroutine are not caught
                // by this try.
                if (getPrinterStatus() == PRINTER_NORMAL) {
                    printSelf()
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message ?: "")
                Toast.makeText(this, "Error al imprimir " + e + ".message",Toast.LENGTH_LONG).show()
            }

        }
    }



    // Bucle de prueba de impresión
    private var loopPrintFlag = 0


    /**
     * This action is in the receiver's filter, but the receiver only logs it and sends no handler
     * message.
     */
    private val GET_CUST_PRINTAPP_PACKAGENAME_ACTION =
        "android.print.action.CUST_PRINTAPP_PACKAGENAME"

    // Mensaje de prueba
    private val MSG_TEST = 1

    // Mensaje normal
    private val MSG_IS_NORMAL = 2

    // La impresora está ocupada
    private val MSG_IS_BUSY = 3

    // La impresora carece de papel
    private val MSG_PAPER_LESS = 4

    // Hay papel
    private val MSG_PAPER_EXISTS = 5

    // Mensaje de alta temperatura del cabezal de impresión
    private val MSG_THP_HIGH_TEMP = 6

    // Mensaje especial de temperatura normal de la impresora
    private val MSG_THP_TEMP_NORMAL = 7

    // Mensaje especial de alta temperatura del motor de la impresora
    private val MSG_MOTOR_HIGH_TEMP = 8

    // Mensaje para reinicializar la impresora tras la alta temperatura del motor
    private val MSG_MOTOR_HIGH_TEMP_INIT_PRINTER = 9

    // Mensaje de impresión de la tarea actual completada
    private val MSG_CURRENT_TASK_PRINT_COMPLETE = 10

    private val PRINTER_NORMAL_ACTION = "com.iposprinter.iposprinterservice.NORMAL_ACTION"
    private val PRINTER_PAPERLESS_ACTION = "com.iposprinter.iposprinterservice.PAPERLESS_ACTION"
    private val PRINTER_THP_HIGHTEMP_ACTION =
        "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION"
    private val PRINTER_THP_NORMALTEMP_ACTION =
        "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION"
    private val PRINTER_MOTOR_HIGHTEMP_ACTION =
        "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION"
    private val PRINTER_BUSY_ACTION = "com.iposprinter.iposprinterservice.BUSY_ACTION"
    private val PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION =
        "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION"
    private val PRINTER_PAPEREXISTS_ACTION =
        "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION"

    /**
     * Clears the loop flag, then releases the receiver and the service binding made in onResume.
     */
    override fun onStop() {
        Log.e(TAG, "activity onStop")
        super.onStop()
        loopPrintFlag = 0
        unregisterReceiver(IPosPrinterStatusListener)
        unbindService(connectService)
    }

    override fun onResume() {
        Log.d(TAG, "activity onResume")
        super.onResume()
        val intent = Intent()
        // Android requires an explicit target when binding a service, hence the package set on the
        // intent.
        intent.setPackage("com.iposprinter.iposprinterservice")
        intent.action = "com.iposprinter.iposprinterservice.IPosPrintService"
        // Binding is asynchronous: mIPosPrinterService is filled in later by onServiceConnected,
        // not by this call.
        bindService(intent, connectService, Context.BIND_AUTO_CREATE)
        val intentFilter = IntentFilter()
        intentFilter.addAction(PRINTER_NORMAL_ACTION)
        intentFilter.addAction(PRINTER_PAPERLESS_ACTION)
        intentFilter.addAction(PRINTER_PAPEREXISTS_ACTION)
        intentFilter.addAction(PRINTER_THP_HIGHTEMP_ACTION)
        intentFilter.addAction(PRINTER_THP_NORMALTEMP_ACTION)
        intentFilter.addAction(PRINTER_MOTOR_HIGHTEMP_ACTION)
        intentFilter.addAction(PRINTER_BUSY_ACTION)
        intentFilter.addAction(GET_CUST_PRINTAPP_PACKAGENAME_ACTION)
        registerReceiver(IPosPrinterStatusListener, intentFilter)
    }

    /**
     * Sends one sample receipt as a fixed sequence: init, two text sizes, blank lines, centered
     * alignment and a QR code, finishing with printerPerformPrint. The calls run in this order on
     * one IO coroutine. With no service bound, each safe call is skipped and nothing prints. A
     * RemoteException aborts the remaining calls and is only logged.
     */
    fun printSelf() {
        lifecycleScope.launch(Dispatchers.IO) {

            try {
                mIPosPrinterService?.printerInit(callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "   Hola prueba desde la impresora\n",
                    "ST",
                    48,
                    callback
                )

                mIPosPrinterService?.printBlankLines(1, 20, callback)
                mIPosPrinterService?.printBlankLines(1, 20, callback)
                mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
                mIPosPrinterService?.printQRCode(
                    "http://www.ejemplo.example\n",
                    10,
                    1,
                    callback
                )

                mIPosPrinterService?.printBlankLines(1, 20, callback)

                mIPosPrinterService?.printSpecifiedTypeText(
                    "   test 48\n",
                    "ST",
                    48,
                    callback
                )
                mIPosPrinterService?.printBlankLines(1, 16, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "        test 32\n",
                    "ST",
                    32,
                    callback
                )

                mIPosPrinterService?.printerPerformPrint(160, callback)
            } catch (e: RemoteException) {
                Log.e(TAG, e.message ?: "")
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns each printer broadcast into a zero-delay handler message, so the actual reaction
     * happens in iHandlerIntent on the handler's thread. Broadcasts with a null action are
     * ignored, and any other unmatched action becomes MSG_TEST.
     */
    private val IPosPrinterStatusListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (action == null) {
                Log.d(TAG, "IPosPrinterStatusListener onReceive action = null")
                return
            }
            Log.d(TAG, "IPosPrinterStatusListener action = $action")
            when (action) {
                PRINTER_NORMAL_ACTION -> handler!!.sendEmptyMessageDelayed(MSG_IS_NORMAL, 0)
                PRINTER_PAPERLESS_ACTION -> handler!!.sendEmptyMessageDelayed(MSG_PAPER_LESS, 0)
                PRINTER_THP_HIGHTEMP_ACTION -> handler!!.sendEmptyMessageDelayed(MSG_THP_HIGH_TEMP, 0)
                PRINTER_THP_NORMALTEMP_ACTION -> handler!!.sendEmptyMessageDelayed(
                    MSG_THP_TEMP_NORMAL,
                    0
                )

                PRINTER_MOTOR_HIGHTEMP_ACTION -> handler!!.sendEmptyMessageDelayed(
                    MSG_MOTOR_HIGH_TEMP,
                    0
                )

                PRINTER_BUSY_ACTION -> handler!!.sendEmptyMessageDelayed(MSG_IS_BUSY, 0)
                PRINTER_PAPEREXISTS_ACTION -> handler!!.sendEmptyMessageDelayed(
                    MSG_PAPER_EXISTS,
                    0
                )

                PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION -> handler!!.sendEmptyMessageDelayed(
                    MSG_CURRENT_TASK_PRINT_COMPLETE,
                    0
                )

                // Only logged; this action sends no handler message.
                GET_CUST_PRINTAPP_PACKAGENAME_ACTION -> Log.d(
                    TAG, "*******" +
                            "GET_CUST_PRINTAPP_PACKAGENAME_ACTION：" + action + "*****" +
                            "mPackageName:" + intent.getPackage()
                )

                else -> handler!!.sendEmptyMessageDelayed(MSG_TEST, 0)
            }
        }
    }

    /**
     * Reads the status from the service and stores it in the companion's printerStatus. If the
     * read fails, including when the service is null and !! throws, the exception is logged and
     * the previous stored value is returned. For example, after a successful read of 0 and then a
     * disconnect, this still returns 0.
     */
    fun getPrinterStatus(): Int {
        Log.i(TAG, "***** printerStatus$printerStatus")
        try {
            printerStatus = mIPosPrinterService!!.printerStatus
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "Error sin message")
            e.printStackTrace()
        }
        Log.i(TAG, "#### printerStatus$printerStatus")
        return printerStatus
    }

    /**
     * Runs each message the receiver posts and maps it to a toast, a loop-flag reset or a
     * scheduled reinit; unknown codes, including MSG_TEST, do nothing.
     */
    private val iHandlerIntent = HandlerUtils.IHandlerIntent { msg ->
        when (msg.what) {
            // The broadcast alone is not trusted: the status is read again and must equal 0 before
            // loopPrint runs.
            MSG_IS_NORMAL ->                    //repeat testing according to loopPrintFlag
                if (PRINTER_NORMAL == getPrinterStatus()) {
                    loopPrint(loopPrintFlag)
                }

            MSG_IS_BUSY -> Toast.makeText(
                this@TestFacturaElectronica,
                R.string.printer_is_working,
                Toast.LENGTH_SHORT
            ).show()

            // Running out of paper stops loop printing by zeroing the flag before the user is
            // warned.
            MSG_PAPER_LESS -> {
                loopPrintFlag = 0
                Toast.makeText(
                    this@TestFacturaElectronica,
                    R.string.out_of_paper,
                    Toast.LENGTH_SHORT
                ).show()
            }

            MSG_PAPER_EXISTS -> {
                Toast.makeText(
                    this@TestFacturaElectronica,
                    R.string.exists_paper,
                    Toast.LENGTH_SHORT
                ).show()
            }

            MSG_THP_HIGH_TEMP -> Toast.makeText(
                this@TestFacturaElectronica,
                R.string.printer_high_temp_alarm,
                Toast.LENGTH_SHORT
            ).show()

            // Motor overheating stops loop printing and schedules a printer reinit after a pause.
            MSG_MOTOR_HIGH_TEMP -> {
                loopPrintFlag = 0
                Toast.makeText(
                    this@TestFacturaElectronica,
                    R.string.motor_high_temp_alarm,
                    Toast.LENGTH_SHORT
                ).show()
                // 3 * 60 * 1000 = 180000 ms, so the reinit message arrives three minutes later.
                handler!!.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER, 3 * 60 * 1000.toLong())
            }

            MSG_MOTOR_HIGH_TEMP_INIT_PRINTER -> printerInit()
            MSG_CURRENT_TASK_PRINT_COMPLETE -> Toast.makeText(
                this@TestFacturaElectronica,
                R.string.printer_current_task_print_complete,
                Toast.LENGTH_SHORT
            ).show()

            else -> {
            }
        }
    }

    fun loopPrint(flag: Int) {
    }

    /**
     * Reinitialises the printer on an IO coroutine; failures are only printed, and with no service
     * bound the call is skipped.
     */
    fun printerInit() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                mIPosPrinterService?.printerInit(callback)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The only writer of mIPosPrinterService: it wraps the binder when the service connects and
     * clears the field when it disconnects.
     */
    private val connectService: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mIPosPrinterService = IPosPrinterService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mIPosPrinterService = null
        }
    }

    companion object {
        private const val VERSION = "V1.1.1"
        /**
         * Kept in the companion, so the last status read is shared by all instances of this
         * activity and outlives any single one.
         */
        private var printerStatus = 0

        // Loop printing modes
        private const val DEFAULT_LOOP_PRINT = 0
        private const val MULTI_THREAD_LOOP_PRINT = 1
        private const val INPUT_CONTENT_LOOP_PRINT = 2
        private const val DEMO_LOOP_PRINT = 3

        private const val PRINT_DRIVER_ERROR_TEST = 4
    }
}
