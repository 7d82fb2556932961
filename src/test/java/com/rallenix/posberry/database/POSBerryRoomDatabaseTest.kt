/*
 * Builds the database schema in memory and checks that a batch of Billetes saved through
 * billetesDao comes back for upload.
 */
package com.rallenix.posberry.database

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.rallenix.posberry.data.Billetes
import com.rallenix.posberry.data.ListaBilletes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class POSBerryRoomDatabaseTest {

    @Test
    fun theCreatedSchemaStoresASyncedBatchAndReturnsItForUpload() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, POSBerryRoomDatabase::class.java)
            .allowMainThreadQueries()
            .build()

        // The batch is filled with apply, so it holds one note of value 100.0.
        val lote = ListaBilletes().apply { add(Billetes("b100", "Billete de 100", 100.0)) }
        db.billetesDao().insertarBilletes(lote)

        // After one insert, esTablaVacia is expected to return 1.
        assertEquals(1, db.billetesDao().esTablaVacia())
        // single() fails unless exactly one row comes back, and the delta of 0.0 demands the exact
        // value.
        assertEquals(100.0, db.billetesDao().traerParaCargarEnApi().single().rvalor, 0.0)
        db.close()
    }
}
