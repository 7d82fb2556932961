/*
 * Shows the devices known to the POS in three lists (authorized, rejected and pending), read from
 * two Room tables, and lets the user approve, reject or delete them. onCreate wires one
 * DispositivosListAdapter per list, plus a main-thread Handler runnable that calls traerDatos on
 * the IO dispatcher every five seconds between onResume and onPause. traerDatos first purges
 * pending whitelist rows unseen for an hour, then reloads the lists and pushes them to the
 * adapters on the main thread. Approving or rejecting writes the device into the whitelist table
 * with its new status, removes its pending_devices row, and reloads.
 */
package com.rallenix.posberry.ordenar

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.PendingDevice
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.PendingDeviceDao
import com.rallenix.posberry.database.WhitelistDao
import com.rallenix.posberry.databinding.ActivityDispositivosBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Dispositivos : AppCompatActivity() {

    lateinit var binding: ActivityDispositivosBinding
    lateinit var adapterAsociados: DispositivosListAdapter
    lateinit var adapterPendientes: DispositivosListAdapter
    lateinit var adapterRechazados: DispositivosListAdapter
    private val localPOS = LocalPOS.getLocalPOS()
    lateinit var whitelistDao: WhitelistDao
    lateinit var pendingDeviceDao: PendingDeviceDao
    /**
     * Bound to the main looper, so refreshRunnable runs on the UI thread and only the database
     * work it launches moves to IO.
     */
    val refreshHandler = Handler(Looper.getMainLooper())
    lateinit var refreshRunnable: Runnable


    /**
     * Null until the first traerDatos finishes. They are written from the IO thread and read by
     * the pending-list selection listener on the main thread. devPending also feeds the
     * notification action handled at the end of onCreate.
     */
    var devPending: List<PendingDevice>? = null
    var devWhite: List<Whitelist>? = null
    var devBlack: List<Whitelist>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityDispositivosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val topAppBar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()

        hideSystemUI()

        // Initialize DAOs
        whitelistDao = POSBerryRoomDatabase.getDatabase(this)!!.whitelistDao()
        pendingDeviceDao = POSBerryRoomDatabase.getDatabase(this)!!.pendingDeviceDao()
        
        // Initialize refresh runnable
        refreshRunnable = Runnable {
            // The coroutine is fire-and-forget, so the next tick is scheduled right away and does
            // not wait for this load to finish. With a slow database, two loads can overlap.
            lifecycleScope.launch(Dispatchers.IO) {
                traerDatos()
            }
            // Reposts itself, which makes a loop that stops only when onPause removes the pending
            // callback. A load already launched still runs to completion.
            refreshHandler.postDelayed(refreshRunnable, 5000L)
        }

        // Setup asociados adapter and swipe
        val recyclerViewAsociados: RecyclerView = findViewById(R.id.recyclerviewAsociados)

        // Each adapter receives its own listeners. The authorized and rejected lists ignore taps
        // and only support delete; the pending list opens the approve or reject dialog.
        adapterAsociados = DispositivosListAdapter(this)
        adapterAsociados.setDispositivoSelectedListener(object : DispositivosListAdapter.DispositivoSelectedListener {
            // No action on selection of an authorized device
            override fun onItemSelected(item: Whitelist) {
            }
        })
        adapterAsociados.setDispositivoDeleteListener(object : DispositivosListAdapter.DispositivoDeleteListener {
            override fun onItemDeleted(item: Whitelist) {
                lifecycleScope.launch {
                    // Removing the whitelist row is enough here, because authorized devices are
                    // kept only in that table. The list is then reloaded to reflect the deletion.
                    whitelistDao.deleteDevice(item.macAddress)
                    traerDatos()
                }
            }
        })
        recyclerViewAsociados.adapter = adapterAsociados
        recyclerViewAsociados.layoutManager = LinearLayoutManager(this)

        // Swipe in either direction; drag directions are 0 and onMove returns false, so items
        // can't be reordered.
        val deleteSwipeHandlerAsociados = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped row's position is handed to the adapter; what removeAt does with it
                // is up to the adapter.
                adapterAsociados.removeAt(viewHolder.adapterPosition)
            }
        }
        val touchHelperAsociados = ItemTouchHelper(deleteSwipeHandlerAsociados)
        touchHelperAsociados.attachToRecyclerView(recyclerViewAsociados)
        
        // Setup rechazados adapter and swipe
        val recyclerViewRechazados: RecyclerView = findViewById(R.id.recyclerviewRechazados)

        // Same wiring as the authorized list, but for rows whose whitelist status is "rejected".
        adapterRechazados = DispositivosListAdapter(this)
        adapterRechazados.setDispositivoSelectedListener(object : DispositivosListAdapter.DispositivoSelectedListener {
            // No action on selection of a rejected device
            override fun onItemSelected(item: Whitelist) {
            }
        })
        adapterRechazados.setDispositivoDeleteListener(object : DispositivosListAdapter.DispositivoDeleteListener {
            override fun onItemDeleted(item: Whitelist) {
                lifecycleScope.launch {
                    whitelistDao.deleteDevice(item.macAddress)
                    traerDatos()
                }
            }
        })
        recyclerViewRechazados.adapter = adapterRechazados
        recyclerViewRechazados.layoutManager = LinearLayoutManager(this)

        val deleteSwipeHandlerRechazados = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapterRechazados.removeAt(viewHolder.adapterPosition)
            }
        }
        val touchHelperRechazados = ItemTouchHelper(deleteSwipeHandlerRechazados)
        touchHelperRechazados.attachToRecyclerView(recyclerViewRechazados)

        // Setup pending adapter
        val recyclerViewPendientes: RecyclerView = findViewById(R.id.recyclerviewPendientes)

        adapterPendientes = DispositivosListAdapter(this)
        adapterPendientes.setDispositivoSelectedListener(object : DispositivosListAdapter.DispositivoSelectedListener {
            override fun onItemSelected(item: Whitelist) {
                // The tapped row comes from the whitelist table, so its MAC is looked up in the
                // pending_devices snapshot to get the richer record. If there is no match, a
                // record is rebuilt from the whitelist row.
                val device = devPending?.firstOrNull { it.macAddress == item.macAddress }
                if (device != null) {
                    showApproveRejectDialog(device)
                } else {
                    // Pending entry only in the whitelist table: build a PendingDevice from it
                    val fromWhitelist = PendingDevice(
                        item.macAddress,
                        "",
                        "",
                        item.deviceName,
                        item.appType ?: "OrdenAr",
                        item.appVersion ?: "1.0",
                        "",
                        item.dateAdded,
                        item.lastSeen,
                        1
                    )
                    showApproveRejectDialog(fromWhitelist)
                }
            }
        })
        adapterPendientes.setDispositivoDeleteListener(object : DispositivosListAdapter.DispositivoDeleteListener {
            override fun onItemDeleted(item: Whitelist) {
                lifecycleScope.launch {
                    // A pending device can exist in either table, so both rows are removed before
                    // reloading.
                    pendingDeviceDao.deletePendingDevice(item.macAddress)
                    whitelistDao.deleteDevice(item.macAddress)
                    traerDatos()
                }
            }
        })
        recyclerViewPendientes.adapter = adapterPendientes
        recyclerViewPendientes.layoutManager = LinearLayoutManager(this)

        // Load data - using IO dispatcher to avoid blocking main thread
        // traerDatos() already updates UI on Main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // The load runs first so devPending is filled before the lookup below.
            traerDatos()
            // El dispositivo aprobado o rechazado en la notificación (DeviceActionReceiver)
            devPending?.firstOrNull { it.macAddress == intent.getStringExtra("macAddress") }?.let {
                if (intent.getBooleanExtra("autoApprove", false)) approveDevice(it) else rejectDevice(it)
            }
        }

        // Back button
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Start auto-refresh when activity is visible
        refreshHandler.post(refreshRunnable)
    }
    
    override fun onPause() {
        super.onPause()
        // Stop auto-refresh when activity is not visible
        refreshHandler.removeCallbacks(refreshRunnable)
    }

    suspend fun traerDatos() {
        // Clean up stale pending devices (older than 1 hour)
        val oneHourAgo = System.currentTimeMillis() - (60 * 60 * 1000)
        whitelistDao.getDevicesByStatus("pending")?.forEach { device ->
            val lastSeen = device.lastSeen ?: device.dateAdded ?: 0L
            if (lastSeen < oneHourAgo) {
                Log.d("Dispositivos", "Removing stale pending device: ${device.macAddress}")
                whitelistDao.deleteDevice(device.macAddress)
            }
        }
        
        // Load device lists
        devWhite = whitelistDao.getDevicesByStatus("authorized")
        devBlack = whitelistDao.getDevicesByStatus("rejected")

        // This snapshot is not displayed. It is only used to resolve taps on the pending list and
        // the notification action.
        devPending = pendingDeviceDao.getAllPendingDevices()
        
        // Pending devices from whitelist table
        val pendingFromWhitelist = whitelistDao.getDevicesByStatus("pending")

        
        Log.d("Dispositivos", "Authorized devices: ${devWhite?.size ?: 0}")
        Log.d("Dispositivos", "Rejected devices: ${devBlack?.size ?: 0}")
        Log.d("Dispositivos", "Pending devices (pending_devices table): ${devPending?.size ?: 0}")
        Log.d("Dispositivos", "Pending devices (whitelist table): ${pendingFromWhitelist?.size ?: 0}")
        
        pendingFromWhitelist?.forEach { device ->
            Log.d("Dispositivos", "Pending in whitelist: ${device.macAddress} - ${device.deviceName}")
        }

        // Update UI on main thread
        withContext(Dispatchers.Main) {
            adapterAsociados.setDispositivos(devWhite.orEmpty())
            adapterRechazados.setDispositivos(devBlack.orEmpty())
            // Unlike the other two lists, this result is passed through without orEmpty, so the
            // adapter receives whatever the DAO returned.
            adapterPendientes.setDispositivos(pendingFromWhitelist)
        }
    }
    private fun hideSystemUI() {
        // Immersive mode is applied only when admin mode or full screen is enabled in LocalPOS.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Hide the status bar and navigation bar
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
            // Consume the system window insets
            window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

    // Re-hide system UI when the window regains focus
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Bars can reappear when focus leaves the window, for example while a dialog is open, so
        // the flags are reapplied when focus returns.
        if (hasFocus && (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta)) {
            hideSystemUI()
        }
    }

    private fun showApproveRejectDialog(device: PendingDevice) {
        // Shows the device name, falling back to the MAC, plus its app type and version. Cancelar
        // has no listener, so it just closes the dialog without any change.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Autorizar Dispositivo")
            .setMessage(
                "${device.deviceName ?: device.macAddress}\n" +
                "${device.appType} v${device.appVersion}"
            )
            .setPositiveButton("Autorizar") { _, _ ->
                approveDevice(device)
            }
            .setNegativeButton("Rechazar") { _, _ ->
                rejectDevice(device)
            }
            .setNeutralButton("Cancelar", null)
            .create()
        Globales.showImmersiveAlertDialog(dialog)
    }

    private fun approveDevice(device: PendingDevice) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // dateAdded is reset to the approval time, even when an existing row is being
                    // updated.
                    val authDevice = Whitelist(
                        macAddress = device.macAddress,
                        deviceName = device.deviceName,
                        status = "authorized",
                        dateAdded = System.currentTimeMillis(),
                        lastSeen = System.currentTimeMillis(),
                        appType = device.appType,
                        appVersion = device.appVersion
                    )
                    // Insert (or update of the row the server wrote as pending) runs before the pending
                    // delete. If it throws, the delete is skipped and the device stays pending, and the
                    // catch shows the error toast.
                    if (whitelistDao.getDevice(device.macAddress) != null) whitelistDao.updateDevice(authDevice) else whitelistDao.insertDevice(authDevice)
                    pendingDeviceDao.deletePendingDevice(device.macAddress)
                }
                
                // The refresh below runs only if both writes succeed. An exception from the writes
                // or from traerDatos lands in the catch and shows the error toast.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@Dispositivos, "Dispositivo autorizado", Toast.LENGTH_SHORT).show()
                }
                
                // Refresh lists
                traerDatos()
                
            } catch (e: Exception) {
                Log.e("Dispositivos", "Error approving device", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@Dispositivos, "Error al autorizar dispositivo", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    private fun rejectDevice(device: PendingDevice) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Built exactly like approveDevice's row except for status "rejected", so a
                    // rejected device moves to the rejected list on the next reload.
                    val rejectedDevice = Whitelist(
                        macAddress = device.macAddress,
                        deviceName = device.deviceName,
                        status = "rejected",
                        dateAdded = System.currentTimeMillis(),
                        lastSeen = System.currentTimeMillis(),
                        appType = device.appType,
                        appVersion = device.appVersion
                    )
                    // Same order as approval: a failed write leaves the pending_devices row in
                    // place.
                    if (whitelistDao.getDevice(device.macAddress) != null) whitelistDao.updateDevice(rejectedDevice) else whitelistDao.insertDevice(rejectedDevice)
                    pendingDeviceDao.deletePendingDevice(device.macAddress)
                }
                
                // As in approval, a failure anywhere in the writes or the refresh is logged and
                // reported with a toast, not rethrown.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@Dispositivos, "Dispositivo rechazado", Toast.LENGTH_SHORT).show()
                }
                
                // Refresh lists
                traerDatos()
                
            } catch (e: Exception) {
                Log.e("Dispositivos", "Error rejecting device", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@Dispositivos, "Error al rechazar dispositivo", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
