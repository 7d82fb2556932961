/*
 * Exercises DatabaseBackup and RestoreBackupActivity against the "respaldo" realm, writing backups
 * under a TemporaryFolder. One test backs up a table, changes it, restores the zip through the
 * screen and checks that the table is as before and that MainActivity is started; the other checks
 * pruning of old archives and that a file that is not a backup leaves the screen open with an
 * error. restaurar stands in for the file picker by answering the activity's pending request with
 * the file's Uri.
 */
package com.rallenix.posberry.backup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.data.Billetes
import com.rallenix.posberry.data.ListaBilletes
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityRestoreBackupBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    @get:Rule val carpeta = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The singleton is rebuilt before the domain is set, so every test starts in "respaldo"
        // with nothing left from other tests.
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context).dominio = "respaldo"
    }

    /**
     * Lists the ids of the billetes rows via the DAO, running on the IO dispatcher and waiting for
     * the result.
     */
    private fun billetes(): List<String> = runBlocking(Dispatchers.IO) {
        POSBerryRoomDatabase.getDatabase(context)!!.billetesDao().traerParaCargarEnApi().map { it.id }
    }

    private fun restaurar(uri: Uri): Activity {
        val controller = Robolectric.buildActivity(RestoreBackupActivity::class.java).setup()
        val activity = controller.get()
        val binding = ActivityRestoreBackupBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.selectBackupButton.performClick()
        // The pending request the button started; receiveResult answers it with RESULT_OK and the
        // Uri as its data, the way a picker returns a chosen file.
        val pedido = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK, Intent().setData(uri))
        val hasta = System.currentTimeMillis() + 10_000
        // Polls until the screen finishes or its button is enabled again, the two ways a restore
        // ends here, for at most 10 seconds.
        while (!activity.isFinishing && binding.selectBackupButton.isEnabled.not() && System.currentTimeMillis() < hasta) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // One last idle lets anything posted at the end run before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aBackupRestoresTheDatabaseAsItWas() = runBlocking {
        POSBerryRoomDatabase.getDatabase(context, true)!!.billetesDao()
            .insertarBilletes(ListaBilletes().apply { add(Billetes("b100", "Billete de 100", 100.0)) })
        // Keeps up to 5 archives; the zip goes into a Backups folder under the given path, named
        // after the database.
        assertTrue(DatabaseBackup(context, "respaldo").performBackup(carpeta.root.path, 5))
        val zip = File(carpeta.root, "Backups").listFiles()!!.single()
        assertTrue(zip.name.startsWith("respaldo_") && zip.name.endsWith(".zip"))

        POSBerryRoomDatabase.getDatabase(context)!!.billetesDao()
            .insertarBilletes(ListaBilletes().apply { add(Billetes("b200", "Billete de 200", 200.0)) })
        // Both rows exist before the restore: the one in the backup and the one added after it.
        assertEquals(listOf("b100", "b200"), billetes().sorted())

        val activity = restaurar(Uri.fromFile(zip))
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        POSBerryRoomDatabase.getDatabase(context, true)
        // b200, added after the backup, is gone.
        assertEquals(listOf("b100"), billetes())
    }

    @Test
    fun oldBackupsArePrunedAndABadFileRestoresNothing() = runBlocking {
        POSBerryRoomDatabase.getDatabase(context, true)
        val backups = File(carpeta.root, "Backups").apply { mkdirs() }
        // the newest N of this database's archives stay; other files are not touched
        for (i in 1..4) File(backups, "respaldo_2020010$i.zip").apply { writeText("x"); setLastModified(i * 100_000L) }
        File(backups, "otra_20200101.zip").writeText("x")
        // Only the two newest archives that start with this database's name stay;
        // otra_20200101.zip has another name and is not touched.
        DatabaseBackup(context, "respaldo").deleteOldBackups(carpeta.root.path, 2)
        assertEquals(listOf("otra_20200101.zip", "respaldo_20200103.zip", "respaldo_20200104.zip"), backups.list()!!.sorted())
        // With only these archives present, a backup is still due today.
        assertTrue(DatabaseBackup(context, "respaldo").isBackupNeededToday())

        // a file that is no backup leaves the database alone and the screen open
        val activity = restaurar(Uri.fromFile(File(backups, "otra_20200101.zip")))
        // The screen stays open and shows its error in the status text instead of finishing.
        assertFalse(activity.isFinishing)
        assertEquals("No se pudo restaurar el backup.",
            ActivityRestoreBackupBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)).statusTextView.text.toString())
    }
}
