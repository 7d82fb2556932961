/*
 * Checks against an in-memory Room database that obtenerSaldoCliente adds up the rtotsaldo of a
 * client's sales.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.room.Room
import com.rallenix.posberry.data.Ventas
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientesDaoTest {

    @Test
    fun theBalanceOfAClientAddsUpItsOpenSales() = runBlocking {
        // Main-thread queries are allowed so the DAO can be called from runBlocking on the test
        // thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), POSBerryRoomDatabase::class.java)
            .allowMainThreadQueries().build()
        // two open credit sales of 100 and 50 (a sale takes stock out: iaplicstock -1)
        for ((id, saldo) in listOf("V1" to 100.0, "V2" to 50.0)) db.ventasDao().insertarVenta(
            Ventas(id = id, idempresa = "E1", idtipodoc = "FCB", idpv = 1, idnumdoc = 1, idcliente = "C1",
                fdocumento = "2025-03-10T12:00:00.000Z", rtotneto = saldo, rtotbruto = saldo, scondventa = "CRE",
                idsucursal = 1, iddeposito = 1, iaplicstock = -1, rtotsaldo = saldo, banulado = "F"))
        // 100 + 50 = 150, compared with a tolerance of 0.001 because the sum is a Double; the !!
        // fails the test if the DAO returns null.
        assertEquals(150.0, db.clientesDao().obtenerSaldoCliente("C1")!!, 0.001)
        db.close()
    }
}
