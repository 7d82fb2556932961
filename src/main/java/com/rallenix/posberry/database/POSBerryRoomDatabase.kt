/*
 * Room database for the point-of-sale app. The entity list fixes the tables, the abstract getters
 * hand out one DAO per table, and the companion object keeps a single open instance whose file
 * name is the configured domain. getDatabase opens that file once and registers the chained
 * migrations from 1→2 through 58→59, so an older file is brought to version 59 step by step. On a
 * brand-new file, the creation callback seeds Modelos with one row per table. Most migrations add
 * columns and then blank that table's Modelos.ultimamodificaciondml, the same value the callback
 * writes. Two top-level extensions run raw SQL to read one value and to test whether a table
 * exists.
 */
package com.rallenix.posberry.database

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.*
import com.rallenix.posberry.kvs.ColaEnvioKVS
import com.rallenix.posberry.kvs.ColaEnvioKVSDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * version must equal the target of the last migration passed to the builder in getDatabase, here
 * 59. Raising it needs a new Migration(59, N) added to that chain, or Room finds no upgrade path
 * and opening an older file fails. A fresh install runs no migration: Room creates the tables
 * straight from these entities. So a table introduced by a migration must also appear here, with a
 * column set that matches the migration's SQL. exportSchema makes Room write the schema as JSON at
 * build time.
 */
@Database(
    entities = [
        Empresas::class,
        Whitelist::class,
        PendingDevice::class,
        Webtoken::class,
        Sucursales::class,
        Operadores::class,
        Familias::class,
        Clientes::class,
		Impuestos::class,
        Tiposcondventa::class,
        Productos::class,
        Productosextendido::class,
        Modelos::class,
		Puntosventa::class,
        Pedidos::class,
        Pedidositems::class,
        Vendedores::class,
        Cajas::class,
        Tiposcondpago::class,
        Secuencias::class,
        Ventas::class,
        Ventasitems::class,
        Billetes::class,
        Movcaja::class,
        Billetesxmovcaja::class,
        Tiposmovcaja::class,
        Roles::class,
        Permisosxrol::class,
        Promociones::class,
        Parametros::class,
        Tiposcliente::class,
        Proveedores::class,
		Compras::class,
		Stockenfecha::class,
        Notificaciones::class,
        Comprasitems::class,
        Depositos::class,
		Depositoxptovta::class,
        Impuestosxcompra::class,
        Fperrores::class,
        Registro::class,
        Ventasstock::class,
        Tiposmovstock::class,
        Movstock::class,
        Movstockitems::class,
        Pedidosstock::class,
        Renglones::class,
        Cuotasxcondpago::class,
        Productosxproveedor::class,
        Configuracion::class,
		Webapps::class,
        Comentarios::class,
        Motivoseliminacion::class,
        Pedidositemseliminados::class,
        EstadisticasKVS::class,
        ColaEnvioKVS::class,
        ConfiguracionKiosco::class
    ], version = 59, exportSchema = true,
)
/**
 * Room generates the concrete subclass that implements every abstract getter below; each returns a
 * DAO bound to this database object. Callers are expected to obtain the object through
 * getDatabase, so that every DAO in the process works against the single INSTANCE held by the
 * companion.
 */
abstract class POSBerryRoomDatabase : RoomDatabase() {
    abstract fun webtokenDao(): WebtokenDao
    abstract fun whitelistDao(): WhitelistDao
    abstract fun empresasDao(): EmpresasDao
    abstract fun sucursalesDao(): SucursalesDao
    abstract fun operadoresDao(): OperadoresDao
    abstract fun clientesDao(): ClientesDao
    abstract fun tiposclienteDao(): TiposclienteDao
    abstract fun familiasDao(): FamiliasDao
    abstract fun impuestosDao(): ImpuestosDao
    abstract fun tiposcondventaDao(): TiposcondventaDao
    abstract fun productosDao(): ProductosDao
    abstract fun productosextendidoDao(): ProductosextendidoDao
    abstract fun modelosDao(): ModelosDao
	abstract fun puntosventaDao(): PuntosventaDao
    abstract fun pedidosDao(): PedidosDao
    abstract fun pedidositemsDao(): PedidositemsDao
    abstract fun vendedoresDao(): VendedoresDao
    abstract fun cajasDao(): CajasDao
    abstract fun tiposcondpagoDao(): TiposcondpagoDao
    abstract fun secuenciasDao(): SecuenciasDao
    abstract fun ventasDao(): VentasDao
    abstract fun ventasitemsDao(): VentasitemsDao
    abstract fun billetesDao(): BilletesDao
    abstract fun movcajaDao(): MovcajaDao
    abstract fun billetesxmovcajaDao(): BilletesxmovcajaDao
    abstract fun tiposmovcajaDao(): TiposmovcajaDao
    abstract fun rolesDao(): RolesDao
    abstract fun permisosxrolDao(): PermisosxrolDao
    abstract fun promocionesDao(): PromocionesDao
    abstract fun parametrosDao(): ParametrosDao
	abstract fun proveedoresDao(): ProveedoresDao
	abstract fun comprasDao(): ComprasDao
	abstract fun stockenfechaDao(): StockenfechaDao
    abstract fun notificacionesDao(): NotificacionesDao
    abstract fun comprasitemsDao(): ComprasitemsDao
    abstract fun depositosDao(): DepositosDao
    abstract fun depositoxptovtaDao(): DepositoxptovtaDao
    abstract fun impuestosxcompraDao(): ImpuestosxcompraDao
    abstract fun fperroresDao(): FperroresDao
    abstract fun registroDao(): RegistroDao
    abstract fun ventasstockDao(): VentasstockDao
    abstract fun tiposmovstockDao(): TiposmovstockDao
    abstract fun movstockDao(): MovstockDao
    abstract fun movstockitemsDao(): MovstockitemsDao
    abstract fun pedidosstockDao(): PedidosstockDao
    abstract fun renglonesDao(): RenglonesDao
    abstract fun cuotasxcondpagoDao(): CuotasxcondpagoDao
    abstract fun configuracionDao(): ConfiguracionDao
	abstract fun webappsDao(): WebappsDao
    abstract fun comentariosDao(): ComentariosDao
    abstract fun motivoseliminacionDao(): MotivoseliminacionDao
    abstract fun pedidositemseliminadosDao(): PedidositemseliminadosDao
    abstract fun estadisticasKVSDao(): EstadisticasKVSDao
    abstract fun colaEnvioKVSDao(): ColaEnvioKVSDao
    abstract fun configuracionKioscoDao(): ConfiguracionKioscoDao
    abstract fun analyticsDao(): AnalyticsDao
    abstract fun pendingDeviceDao(): PendingDeviceDao

    // Ejecuta el bloque suspendido dentro de una transacción de Room, en el dispatcher de IO
    suspend fun <R> runSuspendingTransaction(block: suspend () -> R): R =
        withContext(Dispatchers.IO) {
            // runInTransaction below runs synchronously on this IO thread inside the lambda. The
            // continuation has therefore already been resumed, with a value or an exception, by
            // the time the lambda returns. The coroutine then continues without waiting on any
            // other thread.
            suspendCancellableCoroutine { cont ->
                try {
                    // Room's runInTransaction begins a transaction on the current thread and marks
                    // it successful only if the Runnable returns normally. An exception thrown by
                    // the Runnable rolls the transaction back and is rethrown out of
                    // runInTransaction, where the catch below receives it.
                    runInTransaction(Runnable {
                        // runBlocking runs the suspending block to completion on the thread that
                        // owns the transaction. Room runs a suspending DAO call inline when its
                        // thread is already inside a transaction, so DAO calls made directly in
                        // block take part in this transaction. The value block returns becomes the
                        // result of runSuspendingTransaction.
                        cont.resume(runBlocking { block() })
                    })
                } catch (e: Exception) {
                    // Reached when block or the transaction itself throws an Exception. The
                    // suspended caller resumes by rethrowing e, so it sees the same exception as
                    // if it had run the work directly.
                    cont.resumeWithException(e)
                }
            }
        }

    // Holds the process-wide INSTANCE, marked @Volatile so that a write on one thread is seen by
    // the fast-path read in getDatabase on another. It also holds every Migration object, created
    // once with the companion and reused by each builder call.
    companion object {
        // Singleton prevents multiple instances of database opening at the
        // same time.
        @Volatile
        private var INSTANCE: POSBerryRoomDatabase? = null

        /**
         * Room picks a Migration only when the stored version equals its start value, and chains
         * them in order. A file at version 1 therefore runs 1→2, 2→3 and so on through 58→59 on a
         * single open. The Modelos UPDATE affects no row when no row has that idtabla.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add mpuser_id and mpaccess_token columns to Empresas table
                database.execSQL("ALTER TABLE Empresas ADD COLUMN mpuser_id TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN mpaccess_token TEXT")

                // Reset sync timestamp for Empresas table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Empresas'")
            }
        }


        /**
         * SQLite's ALTER TABLE ADD COLUMN fails when the column already exists. Every
         * unconditional ALTER in these migrations therefore assumes the table is exactly in the
         * shape of the start version. A failing statement throws out of migrate and the open does
         * not complete.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add sqrbindcodigocaja column to PuntosVenta table
                database.execSQL("ALTER TABLE PuntosVenta ADD COLUMN sqrbindcodigocaja TEXT")

                // Reset sync timestamp for PuntosVenta table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'PuntosVenta'")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add siniciodeactividades column to Sucursales table
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN siniciodeactividades TEXT")

                // Reset sync timestamp for Sucursales table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Sucursales'")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add brg532923 column to Productos table
                database.execSQL("ALTER TABLE Productos ADD COLUMN brg532923 TEXT")

                // Reset sync timestamp for Productos table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Productos'")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add sadicional column to Clientes table
                database.execSQL("ALTER TABLE Clientes ADD COLUMN sadicional TEXT")

                // Reset sync timestamp for Clientes table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Clientes'")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add safipvto column to Puntosventa table
                database.execSQL("ALTER TABLE Puntosventa ADD COLUMN safipvto TEXT")

                // Reset sync timestamp for Puntosventa table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'PuntosVenta'")
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add scolor column to Productos table
                database.execSQL("ALTER TABLE Productos ADD COLUMN scolor TEXT")

                // Reset sync timestamp for Productos table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Productos'")

                // Add scolor column to Clientes table
                database.execSQL("ALTER TABLE Clientes ADD COLUMN scolor TEXT")

                // Reset sync timestamp for Clientes table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Clientes'")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Clientes ADD COLUMN snombrefantasia TEXT")
                // Reset sync timestamp for Clientes table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Clientes'")
            }
        }

        /**
         * CREATE TABLE IF NOT EXISTS does nothing when a table with this name is already present.
         * The column list must match the Webapps entity, because Room compares the migrated schema
         * against its entities and refuses to open on a mismatch.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create Webapps table
                database.execSQL("CREATE TABLE IF NOT EXISTS Webapps (id TEXT PRIMARY KEY NOT NULL, idempresa TEXT NOT NULL, snombre TEXT, surl TEXT, soperadorcreacion TEXT, fcreacion TEXT, soperadormodificacion TEXT, fmodificacion TEXT, insertedon TEXT, updatedon TEXT, deletedon TEXT)")
                // Reset sync timestamp for Webapps table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Webapps'")

            }
        }


        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add boferta column to Productos table
                database.execSQL("ALTER TABLE Productos ADD COLUMN boferta TEXT")

                // Reset sync timestamp for Productos table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Productos'")
            }
        }


        /**
         * The DEFAULT fills the new column with 99999999 for every existing Empresas row. Later
         * inserts that omit the column also get that value, while the columns added without a
         * default start as NULL.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add rmontomaximoticketconsumidorfinal column to Empresas table
                database.execSQL("ALTER TABLE Empresas ADD COLUMN rmontomaximoticketconsumidorfinal FLOAT default 99999999")

                // Reset sync timestamp for Empresas table to force re-sync
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Empresas'")
            }
        }

        /**
         * Creates the device-access tables in their first shape. MIGRATION_20_21 later inspects
         * whitelist and pending_devices and adds columns to them. MIGRATION_21_22 moves the
         * blacklist rows into whitelist and drops blacklist.
         */
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create webtoken, whitelist, blacklist and pending_devices tables
                database.execSQL("CREATE TABLE IF NOT EXISTS `webtoken` (`token` TEXT NOT NULL, `expiration_time` INTEGER NOT NULL, PRIMARY KEY(`token`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `whitelist` (`macAddress` TEXT NOT NULL, PRIMARY KEY(`macAddress`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `blacklist` (`macAddress` TEXT NOT NULL, PRIMARY KEY(`macAddress`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pending_devices` (`macAddress` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, PRIMARY KEY(`macAddress`))")
            }
        }

        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite matches table names without regard to case, so PedidosItems here, like
                // MovCaja, TiposCondPago and productos further down, refers to the same table as
                // the entity name.
                database.execSQL("ALTER TABLE PedidosItems ADD COLUMN iTag INTEGER")
            }
        }

        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each execSQL call runs a single statement; the trailing semicolon ends it and is
                // accepted. Splitting the eight columns into eight calls keeps to that limit.
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN icuotas INTEGER;")
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN starjeta TEXT;")
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN sestado TEXT;")
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN facreditacion TEXT;")
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN rmontoacreditado REAL;")
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN rcomision REAL;")
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN rimpuestos REAL;")
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN slast4digits TEXT;")
            }
        }

        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE TiposCondPago ADD COLUMN smerchantid TEXT;")
            }
        }

        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // New tables created by a migration carry the same insertedon, updatedon and
                // deletedon trio as the synced tables. Only the columns declared NOT NULL, here id
                // and scomentario, are required on insert.
                database.execSQL("CREATE TABLE IF NOT EXISTS Comentarios (id TEXT PRIMARY KEY NOT NULL, scomentario TEXT NOT NULL, insertedon TEXT, updatedon TEXT, deletedon TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS Motivoseliminacion (id TEXT PRIMARY KEY NOT NULL, smotivo TEXT NOT NULL, insertedon TEXT, updatedon TEXT, deletedon TEXT)")
            }
        }

        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All business columns are NOT NULL without a default, which SQLite allows on a
                // new table. Every insert must therefore supply idmotivo, soperador, svendedor,
                // imesa, feliminacion and slinea.
                database.execSQL("CREATE TABLE IF NOT EXISTS Pedidositemseliminados (id TEXT PRIMARY KEY NOT NULL, idmotivo TEXT NOT NULL, soperador TEXT NOT NULL, svendedor TEXT NOT NULL, imesa INTEGER NOT NULL, feliminacion TEXT NOT NULL, slinea TEXT NOT NULL, insertedon TEXT, updatedon TEXT, deletedon TEXT)")
            }
        }

        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Two tables change in one step. Room runs a migration as a single unit, so an
                // error in any of the four statements stops the upgrade at version 18.
                database.execSQL("ALTER TABLE Puntosventa ADD COLUMN syappydeviceid TEXT;")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN syappyapikey TEXT;")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN syappysecretkey TEXT;")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN syappygroupid TEXT;")
            }
        }

        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // REAL columns added without a default read as NULL on existing Ventasitems rows
                // until those rows are written again.
                database.execSQL("ALTER TABLE Ventasitems ADD COLUMN rvalorpercepiva REAL;")
                database.execSQL("ALTER TABLE Ventasitems ADD COLUMN rvalordgr REAL;")
                database.execSQL("ALTER TABLE Ventasitems ADD COLUMN rvaloriva REAL;")
            }
        }

        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Migración condicional: verificar si la tabla existe y qué columnas tiene

                // Verificar tabla whitelist
                val whitelistCursor = database.query("PRAGMA table_info(whitelist)")
                // Collects the existing column names so each missing column can be added alone. A
                // set makes the later contains checks direct lookups.
                val whitelistColumns = mutableSetOf<String>()
                while (whitelistCursor.moveToNext()) {
                    // Index 1 of a table_info row is the column name; the row is cid, name, type,
                    // notnull, dflt_value, pk. For a whitelist built by MIGRATION_12_13 the set
                    // ends as {macAddress}, so the else branch below adds all five columns.
                    val columnName = whitelistCursor.getString(1) // columna 1 = name
                    whitelistColumns.add(columnName)
                }
                // The cursor returned by query belongs to the caller and is closed here before any
                // ALTER runs against the same table.
                whitelistCursor.close()

                // Verificar si la tabla existe y qué columnas faltan
                if (whitelistColumns.isEmpty()) {
                    // La tabla no existe, crearla completa
                    database.execSQL("""
                        CREATE TABLE whitelist (
                            macAddress TEXT PRIMARY KEY NOT NULL,
                            device_name TEXT,
                            date_added INTEGER,
                            last_seen INTEGER,
                            app_type TEXT,
                            app_version TEXT
                        )
                    """)
                } else {
                    // La tabla existe, agregar solo las columnas que faltan
                    if (!whitelistColumns.contains("device_name")) {
                        // Each column is checked and added on its own. A table that already has,
                        // for example, device_name and last_seen receives only date_added,
                        // app_type and app_version, and no statement hits a duplicate column.
                        database.execSQL("ALTER TABLE whitelist ADD COLUMN device_name TEXT")
                    }
                    if (!whitelistColumns.contains("date_added")) {
                        database.execSQL("ALTER TABLE whitelist ADD COLUMN date_added INTEGER")
                    }
                    if (!whitelistColumns.contains("last_seen")) {
                        database.execSQL("ALTER TABLE whitelist ADD COLUMN last_seen INTEGER")
                    }
                    if (!whitelistColumns.contains("app_type")) {
                        database.execSQL("ALTER TABLE whitelist ADD COLUMN app_type TEXT")
                    }
                    if (!whitelistColumns.contains("app_version")) {
                        database.execSQL("ALTER TABLE whitelist ADD COLUMN app_version TEXT")
                    }
                }

                // Crear tabla blacklist si no existe
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS blacklist (
                        macAddress TEXT PRIMARY KEY NOT NULL
                    )
                """)

                // Verificar tabla pending_devices
                val pendingDevicesCursor = database.query("PRAGMA table_info(pending_devices)")
                // Same probe for pending_devices. manufacturer and model are NOT NULL only in the
                // CREATE branch; an existing table keeps the definitions it was built with, since
                // no ALTER touches those two columns.
                val pendingDevicesColumns = mutableSetOf<String>()
                while (pendingDevicesCursor.moveToNext()) {
                    val columnName = pendingDevicesCursor.getString(1)
                    pendingDevicesColumns.add(columnName)
                }
                pendingDevicesCursor.close()

                // Verificar si la tabla existe y qué columnas faltan
                if (pendingDevicesColumns.isEmpty()) {
                    // La tabla no existe, crearla completa
                    database.execSQL("""
                        CREATE TABLE pending_devices (
                            macAddress TEXT PRIMARY KEY NOT NULL,
                            manufacturer TEXT NOT NULL,
                            model TEXT NOT NULL,
                            device_name TEXT,
                            app_type TEXT,
                            app_version TEXT,
                            android_version TEXT,
                            first_seen INTEGER,
                            last_seen INTEGER,
                            request_count INTEGER
                        )
                    """)
                } else {
                    // La tabla existe, agregar solo las columnas que faltan
                    if (!pendingDevicesColumns.contains("device_name")) {
                        // A full run of this else branch takes a 12→13 pending_devices, which has
                        // macAddress, manufacturer and model, up to the ten columns of the CREATE
                        // branch. The only difference is that the added columns carry no
                        // constraints.
                        database.execSQL("ALTER TABLE pending_devices ADD COLUMN device_name TEXT")
                    }
                    if (!pendingDevicesColumns.contains("app_type")) {
                        database.execSQL("ALTER TABLE pending_devices ADD COLUMN app_type TEXT")
                    }
                    if (!pendingDevicesColumns.contains("app_version")) {
                        database.execSQL("ALTER TABLE pending_devices ADD COLUMN app_version TEXT")
                    }
                    if (!pendingDevicesColumns.contains("android_version")) {
                        database.execSQL("ALTER TABLE pending_devices ADD COLUMN android_version TEXT")
                    }
                    if (!pendingDevicesColumns.contains("first_seen")) {
                        database.execSQL("ALTER TABLE pending_devices ADD COLUMN first_seen INTEGER")
                    }
                    if (!pendingDevicesColumns.contains("last_seen")) {
                        database.execSQL("ALTER TABLE pending_devices ADD COLUMN last_seen INTEGER")
                    }
                    if (!pendingDevicesColumns.contains("request_count")) {
                        database.execSQL("ALTER TABLE pending_devices ADD COLUMN request_count INTEGER")
                    }
                }

                // Crear tabla webtoken si no existe
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS Webtoken (
                        macAddress TEXT PRIMARY KEY NOT NULL,
                        token TEXT NOT NULL,
                        createdAt INTEGER NOT NULL,
                        expiresAt INTEGER NOT NULL
                    )
                """)
            }
        }

        /**
         * Order matters here. status and rejected_at must exist before the INSERT names them, and
         * blacklist is read before it is dropped. status needs its DEFAULT because SQLite refuses
         * to add a NOT NULL column without one. Every row already in whitelist receives
         * 'authorized'.
         */
        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Eliminar blacklist pasando sus direcciones a whitelist como rechazadas
                // 1. Agregar columnas a whitelist
                database.execSQL("ALTER TABLE whitelist ADD COLUMN status TEXT NOT NULL DEFAULT 'authorized'")
                // In the INSERT that follows, System.currentTimeMillis() is evaluated once when
                // migrate runs and spliced in as a literal, so every moved address gets the same
                // rejected_at. OR REPLACE removes any whitelist row with the same macAddress
                // before inserting. Such an address ends with status 'rejected' and NULL in
                // device_name, date_added and the other columns not listed.
                database.execSQL("ALTER TABLE whitelist ADD COLUMN rejected_at INTEGER")

                // 2. Insertar todas las direcciones de blacklist como rejected
                database.execSQL("""
                    INSERT OR REPLACE INTO whitelist (macAddress, status, rejected_at)
                    SELECT macAddress, 'rejected', ${System.currentTimeMillis()}
                    FROM blacklist
                """)

                // 3. Eliminar tabla blacklist
                database.execSQL("DROP TABLE IF EXISTS blacklist")
            }
        }

        /**
         * Probes productos before adding bivaexento, so a table that already has the column is
         * left alone instead of failing on a duplicate column. Existing rows get 'F' from the
         * DEFAULT when the column is added.
         */
        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Agregar el campo bivaexento, verificando antes si la columna ya existe

                val cursor = database.query("PRAGMA table_info(productos)")
                var columnExists = false
                // For table_info, getColumnIndex("name") yields 1. Should it return -1, the loop
                // is skipped and columnExists stays false, so the ALTER runs.
                val columnIndex = cursor.getColumnIndex("name")

                if (columnIndex >= 0) {
                    while (cursor.moveToNext()) {
                        val columnName = cursor.getString(columnIndex)
                        if (columnName == "bivaexento") {
                            columnExists = true
                            // Stops reading once the column is found; the remaining rows are not
                            // needed.
                            break
                        }
                    }
                }
                cursor.close()

                // Solo añadir la columna si no existe
                if (!columnExists) {
                    database.execSQL("ALTER TABLE productos ADD COLUMN bivaexento TEXT DEFAULT 'F'")
                }
            }
        }

        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE empresas ADD COLUMN busargetin TEXT DEFAULT 'F'")
            }
        }

        // ✅ MIGRACIÓN 24→25: Agregar bivaexento, tieneLlamador, busarllamadorqr, tokenLlamador e imesa si faltan
        val MIGRATION_24_25 = object : Migration(24, 25) {
            // Probes four tables separately before each change, so any subset of bivaexento,
            // tieneLlamador, busarllamadorqr, tokenLlamador and imesa may already exist and only
            // the missing ones are added. The bivaexento probe repeats MIGRATION_22_23's check. On
            // a file that has already passed 22→23 it finds the column and adds nothing.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Agregar campo bivaexento si no existe
                val productosCursor = database.query("PRAGMA table_info(productos)")
                var productosColumnExists = false
                val productosColumnIndex = productosCursor.getColumnIndex("name")

                if (productosColumnIndex >= 0) {
                    while (productosCursor.moveToNext()) {
                        val columnName = productosCursor.getString(productosColumnIndex)
                        if (columnName == "bivaexento") {
                            productosColumnExists = true
                            break
                        }
                    }
                }
                productosCursor.close()

                if (!productosColumnExists) {
                    database.execSQL("ALTER TABLE productos ADD COLUMN bivaexento TEXT DEFAULT 'F'")
                }

                // AGREGAR NUEVO CAMPO tieneLlamador
                val pedidosCursor = database.query("PRAGMA table_info(Pedidos)")
                var pedidosColumnExists = false
                val pedidosColumnIndex = pedidosCursor.getColumnIndex("name")

                if (pedidosColumnIndex >= 0) {
                    while (pedidosCursor.moveToNext()) {
                        val columnName = pedidosCursor.getString(pedidosColumnIndex)
                        if (columnName == "tieneLlamador") {
                            pedidosColumnExists = true
                            break
                        }
                    }
                }
                pedidosCursor.close()

                if (!pedidosColumnExists) {
                    // tieneLlamador is NOT NULL, so SQLite requires the DEFAULT 0 shown. Every
                    // existing Pedidos row reads 0 in that column afterwards.
                    database.execSQL("ALTER TABLE Pedidos ADD COLUMN tieneLlamador INTEGER NOT NULL DEFAULT 0")
                    Log.d("POSBerryRoomDatabase", "Added tieneLlamador column to Pedidos table")
                }

                // AGREGAR NUEVO CAMPO busarllamadorqr AL ENTITY SUCURSALES
                val sucursalesCursor = database.query("PRAGMA table_info(Sucursales)")
                var sucursalesColumnExists = false
                val sucursalesColumnIndex = sucursalesCursor.getColumnIndex("name")

                if (sucursalesColumnIndex >= 0) {
                    while (sucursalesCursor.moveToNext()) {
                        val columnName = sucursalesCursor.getString(sucursalesColumnIndex)
                        if (columnName == "busarllamadorqr") {
                            sucursalesColumnExists = true
                            break
                        }
                    }
                }
                sucursalesCursor.close()

                if (!sucursalesColumnExists) {
                    database.execSQL("ALTER TABLE Sucursales ADD COLUMN busarllamadorqr TEXT")
                    Log.d(
                        "POSBerryRoomDatabase",
                        "Added busarllamadorqr column to Sucursales table"
                    )
                }

                // One table_info pass over Ventas answers both questions, because tokenLlamador
                // and imesa live in the same table.
                val ventasCursor = database.query("PRAGMA table_info(Ventas)")
                var tokenLlamadorExists = false
                var imesaExists = false
                val ventasColumnIndex = ventasCursor.getColumnIndex("name")

                if (ventasColumnIndex >= 0) {
                    while (ventasCursor.moveToNext()) {
                        val columnName = ventasCursor.getString(ventasColumnIndex)
                        // The when sets whichever flag matches. This loop has no break, so it
                        // reads every row; a Ventas with only imesa ends with imesaExists true and
                        // tokenLlamadorExists false, and only tokenLlamador is added.
                        when (columnName) {
                            "tokenLlamador" -> tokenLlamadorExists = true
                            "imesa" -> imesaExists = true
                        }
                    }
                }
                ventasCursor.close()

                if (!tokenLlamadorExists) {
                    database.execSQL("ALTER TABLE Ventas ADD COLUMN tokenLlamador TEXT")
                    Log.d("POSBerryRoomDatabase", "Added tokenLlamador column to Ventas table")
                }

                if (!imesaExists) {
                    database.execSQL("ALTER TABLE Ventas ADD COLUMN imesa INTEGER")
                    Log.d("POSBerryRoomDatabase", "Added imesa column to Ventas table")
                }
            }
        }

        // ✅ MIGRACIÓN 25→26: Agregar campo stipoconsumo
        val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // An unconditional ALTER, unlike the probes in 24→25. It assumes stipoconsumo does
                // not yet exist in Ventas.
                database.execSQL("ALTER TABLE Ventas ADD COLUMN stipoconsumo TEXT")
                Log.d("POSBerryRoomDatabase", "Added stipoconsumo column to Ventas table")
            }
        }

        // ✅ MIGRACIÓN 26→27: Agregar campo snombrepedido
        val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Ventas ADD COLUMN snombrepedido TEXT")
                Log.d("POSBerryRoomDatabase", "Added snombrepedido column to Ventas table")
            }
        }

        // ✅ MIGRACIÓN 27→28: Agregar índices para búsqueda de NC relacionadas
        val MIGRATION_27_28 = object : Migration(27, 28) {
            // CREATE INDEX IF NOT EXISTS keeps any index already carrying the name, even one on
            // other columns. Column order fixes which lookups a composite index can serve.
            // idx_ventas_nc_relacionada helps filters on idnctipodoc, on idnctipodoc with idncpv,
            // or on all three, but not on idncpv alone.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Índice compuesto para búsqueda de notas de crédito relacionadas
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_ventas_nc_relacionada ON Ventas(idnctipodoc, idncpv, idncnumdoc)")
                Log.d("POSBerryRoomDatabase", "Created index idx_ventas_nc_relacionada")

                // Índice para búsquedas por fecha
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_ventas_fdocumento ON Ventas(fdocumento)")
                Log.d("POSBerryRoomDatabase", "Created index idx_ventas_fdocumento")

                // Índice para tipo de documento
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_ventas_idtipodoc ON Ventas(idtipodoc)")
                Log.d("POSBerryRoomDatabase", "Created index idx_ventas_idtipodoc")

                // Índice compuesto por punto de venta, tipo y número de documento
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_ventas_pv_tipodoc_numdoc ON Ventas(idpv, idtipodoc, idnumdoc)")
                Log.d("POSBerryRoomDatabase", "Created index idx_ventas_pv_tipodoc_numdoc")
            }
        }

        // ✅ MIGRACIÓN 28→29: Agregar tabla ConfiguracionKiosco
        val MIGRATION_28_29 = object : Migration(28, 29) {
            // Creates the table with the full column list of the entity of this version. 53→54
            // later adds svideosbienvenidaurllandscape with an ALTER.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS ConfiguracionKiosco (
                        id TEXT PRIMARY KEY NOT NULL,
                        idempresa TEXT NOT NULL,
                        idpuntoventa TEXT,
                        sversion TEXT,
                        bactivo TEXT,
                        bvideosbienvenidahabilitado TEXT,
                        svideosbienvenidaurl TEXT,
                        svideosbienvenidatipo TEXT,
                        bvideosbannerhabilitado TEXT,
                        svideosbannerurl TEXT,
                        svideosbannertipo TEXT,
                        ivideosbanneralturaporcentaje INTEGER,
                        svideosbannermodolandscape TEXT,
                        ivideosbannertituloporcentaje INTEGER,
                        ivideosbannerbannerporcentaje INTEGER,
                        scolorprimario TEXT,
                        scolorsecundario TEXT,
                        scoloracento TEXT,
                        scolorfondo TEXT,
                        scolortextoprimario TEXT,
                        scolortextosecundario TEXT,
                        scolorbotonpagar TEXT,
                        scolorbotoncancelar TEXT,
                        stipografiaescala TEXT,
                        icategoriascolumnasportrait INTEGER,
                        icategoriascolumnaslandscape INTEGER,
                        icategoriascolumnastablet INTEGER,
                        iproductoscolumnasportrait INTEGER,
                        iproductoscolumnaslandscape INTEGER,
                        iproductoscolumnastablet INTEGER,
                        bmostrarimagenescategorias TEXT,
                        bmostrarimagenesproductos TEXT,
                        bmostrarprecios TEXT,
                        banimaciones TEXT,
                        bsonidos TEXT,
                        iinactividadsegundos INTEGER,
                        bvolverinicio TEXT,
                        soperadorcreacion TEXT,
                        fcreacion TEXT,
                        soperadormodificacion TEXT,
                        fmodificacion TEXT,
                        insertedon TEXT,
                        updatedon TEXT,
                        deletedon TEXT
                    )
                """)
                Log.d("POSBerryRoomDatabase", "Created ConfiguracionKiosco table")

                // Resetear el timestamp de sincronización para que se descargue la nueva tabla
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'ConfiguracionKiosco'")
                Log.d("POSBerryRoomDatabase", "Reset ConfiguracionKiosco sync timestamp in Modelos")
            }
        }

        val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // scufe starts as NULL on every existing Ventas row.
                database.execSQL("ALTER TABLE Ventas ADD COLUMN scufe TEXT;")
            }
        }

        // ✅ MIGRACIÓN 30→31: Agregar nuevos campos a Productos y el campo iorden a Familias
        val MIGRATION_30_31 = object : Migration(30, 31) {
            // Only bmostrarenKiosco gets a default, 'T', on existing Productos rows. The other
            // five new columns read NULL until synced or written.
            override fun migrate(database: SupportSQLiteDatabase) {
                // ✅ Agregar campos a tabla Productos
                database.execSQL("ALTER TABLE Productos ADD COLUMN scodproveedor TEXT")
                database.execSQL("ALTER TABLE Productos ADD COLUMN sean3 TEXT")
                database.execSQL("ALTER TABLE Productos ADD COLUMN sean4 TEXT")
                database.execSQL("ALTER TABLE Productos ADD COLUMN sean5 TEXT")
                database.execSQL("ALTER TABLE Productos ADD COLUMN bmostrarenKiosco TEXT DEFAULT 'T'")
                database.execSQL("ALTER TABLE Productos ADD COLUMN icantidadopcionales INTEGER")

                // Resetear el timestamp de sincronización para que se descarguen los nuevos campos
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Productos'")
                Log.d("POSBerryRoomDatabase", "Added new columns to Productos table (migration 30->31)")

                // ✅ La tabla Familias ya existe, solo agregar el nuevo campo iorden
                database.execSQL("ALTER TABLE Familias ADD COLUMN iorden INTEGER DEFAULT 0")
                // Resetear el timestamp de sincronización para que se descargue el nuevo campo
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'Familias'")
                // A single migration may touch several tables. Here Familias also gets iorden with
                // DEFAULT 0, and both tables' Modelos rows are blanked.
                Log.d("POSBerryRoomDatabase", "Added iorden column to Familias table (migration 30->31)")
            }
        }

        // ✅ MIGRACIÓN 31→32: Agregar sagruparpor, rpreciou8, rpreciou9 a Productos
        val MIGRATION_31_32 = object : Migration(31, 32) {
            // No Modelos reset follows these three ALTERs, unlike 30→31. The existing Productos
            // rows keep their sync row as it was.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Productos ADD COLUMN sagruparpor TEXT")
                database.execSQL("ALTER TABLE Productos ADD COLUMN rpreciou8 REAL")
                database.execSQL("ALTER TABLE Productos ADD COLUMN rpreciou9 REAL")
                Log.d("POSBerryRoomDatabase", "Added sagruparpor, rpreciou8, rpreciou9 to Productos table (migration 31->32)")
            }
        }

        // ✅ MIGRACIÓN 32→33: Agregar campos nuevos de alta prioridad, de integración y bancarios
        val MIGRATION_32_33 = object : Migration(32, 33) {
            // Every statement here is an unconditional ALTER across several tables. As a
            // precondition, none of these columns may already exist, or the step stops at the
            // first duplicate. The five Cajas totals start at 0 through their DEFAULT; the other
            // new columns start as NULL.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 32->33: Adding high priority fields")

                // VENTAS - Cálculos y Rentabilidad
                database.execSQL("ALTER TABLE Ventasitems ADD COLUMN rporcotrosimpuestos REAL")
                database.execSQL("ALTER TABLE Ventas ADD COLUMN rtotrentabilidad REAL")
                database.execSQL("ALTER TABLE Ventas ADD COLUMN icomensales INTEGER")

                // PEDIDOS - Mesa/Servicio
                database.execSQL("ALTER TABLE Pedidos ADD COLUMN icomensales INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE Pedidositems ADD COLUMN icuenta INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE Puntosventa ADD COLUMN rporcotrosimpuestos REAL")

                // MOVIMIENTOS DE CAJA
                database.execSQL("ALTER TABLE MovCaja ADD COLUMN scodcliente TEXT")

                Log.d("POSBerryRoomDatabase", "Migration 32->33: Adding integration fields")

                // EMPRESAS - Integraciones y Configuraciones
                database.execSQL("ALTER TABLE Empresas ADD COLUMN mprefresh_token TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN mpcode TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN mprefresh_date TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN busarmenuqr TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN bactualizarpreciodesdeelcosto TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN rpoliticaderedondeocompras REAL")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN ssuscripcionid TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN sclienteid TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN babonocobradoporeldistribuidor TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN stiendanubeaccesstoken TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN stiendanubeuserid TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN sshopifytienda TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN sshopifytoken TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN sqrbindcomercio TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN bnoverificarhardid TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN bventatarjetaenblanco TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN sunicobrosapikey TEXT")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN sunicobrosaccesstoken TEXT")

                // SUCURSALES
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN sleyendacostodeenvio TEXT")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN rpedidominimodecompra REAL")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN rpedidominimodetarjeta REAL")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN bciudadobligatoria TEXT")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN smailventa TEXT")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN smailcaja TEXT")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN sqrbindsucursal TEXT")

                // CAJAS
                database.execSQL("ALTER TABLE Cajas ADD COLUMN rtotpagar20 REAL DEFAULT 0")
                database.execSQL("ALTER TABLE Cajas ADD COLUMN rtotpagar21 REAL DEFAULT 0")
                database.execSQL("ALTER TABLE Cajas ADD COLUMN rtotpagar22 REAL DEFAULT 0")
                database.execSQL("ALTER TABLE Cajas ADD COLUMN rtotpagar23 REAL DEFAULT 0")
                database.execSQL("ALTER TABLE Cajas ADD COLUMN rtotpagar24 REAL DEFAULT 0")

                Log.d("POSBerryRoomDatabase", "Migration 32->33: Adding banking fields")

                // PROVEEDORES - Datos bancarios
                database.execSQL("ALTER TABLE Proveedores ADD COLUMN scbu TEXT")
                database.execSQL("ALTER TABLE Proveedores ADD COLUMN saliascbu TEXT")

                Log.d("POSBerryRoomDatabase", "Migration 32->33: Complete - Added 37 fields across 11 tables")
            }
        }

        // ✅ MIGRACIÓN 33→34: Agregar besadicional a Pedidositems
        val MIGRATION_33_34 = object : Migration(33, 34) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 33->34: Adding besadicional field to Pedidositems")
                database.execSQL("ALTER TABLE Pedidositems ADD COLUMN besadicional TEXT")
                Log.d("POSBerryRoomDatabase", "Migration 33->34: Complete - Added besadicional to Pedidositems")
            }
        }

        val MIGRATION_34_35 = object : Migration(34, 35) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 34->35: Adding sidrenglonpadre field to Pedidositems")
                // sidrenglonpadre is a plain TEXT column with no foreign key or index.
                database.execSQL("ALTER TABLE Pedidositems ADD COLUMN sidrenglonpadre TEXT")
                Log.d("POSBerryRoomDatabase", "Migration 34->35: Complete - Added sidrenglonpadre to Pedidositems")
            }
        }

        // ✅ MIGRACIÓN 35→36: Crear tablas EstadisticasKVS y ColaEnvioKVS
        val MIGRATION_35_36 = object : Migration(35, 36) {
            // ColaEnvioKVS uses INTEGER PRIMARY KEY AUTOINCREMENT. SQLite therefore keeps the
            // highest issued id in sqlite_sequence and does not reuse ids of deleted rows. The
            // index names follow Room's index_<table>_<column> pattern, so they match what Room
            // expects when the entity declares those indices.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 35->36: Creating EstadisticasKVS table")

                // Crear tabla EstadisticasKVS
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS EstadisticasKVS (
                        id TEXT PRIMARY KEY NOT NULL,
                        idpedidoitem TEXT NOT NULL,
                        idpedido TEXT NOT NULL,
                        idempresa TEXT NOT NULL,
                        fechaCreacion TEXT,
                        fechaPendiente TEXT,
                        fechaEnPreparacion TEXT,
                        fechaListo TEXT,
                        fechaEntregado TEXT,
                        tiempoPendiente INTEGER,
                        tiempoPreparacion INTEGER,
                        tiempoEspera INTEGER,
                        tiempoTotal INTEGER,
                        comanda INTEGER,
                        comanda2 INTEGER,
                        esMostrador INTEGER NOT NULL,
                        numeroMesa INTEGER,
                        nombreProducto TEXT,
                        idproducto TEXT,
                        fechaRegistro TEXT NOT NULL,
                        activo INTEGER NOT NULL
                    )
                """)

                // Crear tabla ColaEnvioKVS
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS ColaEnvioKVS (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        idPedido TEXT NOT NULL,
                        intentos INTEGER NOT NULL,
                        ultimoIntento TEXT,
                        estado TEXT NOT NULL,
                        payload TEXT NOT NULL,
                        fechaCreacion TEXT NOT NULL
                    )
                """)

                // Crear índices para ColaEnvioKVS
                database.execSQL("""
                    CREATE INDEX IF NOT EXISTS index_ColaEnvioKVS_estado
                    ON ColaEnvioKVS(estado)
                """)

                database.execSQL("""
                    CREATE INDEX IF NOT EXISTS index_ColaEnvioKVS_idPedido
                    ON ColaEnvioKVS(idPedido)
                """)
            }
        }

        // ✅ MIGRACIÓN 36→37: Asegurar que ColaEnvioKVS existe con sus índices
        val MIGRATION_36_37 = object : Migration(36, 37) {
            // Every statement is IF NOT EXISTS. On a file that already has ColaEnvioKVS and both
            // indexes from 35→36, this step changes nothing; on a file without them it creates the
            // missing parts.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 36->37: Creating ColaEnvioKVS table if not exists")

                // Crear tabla ColaEnvioKVS si no existe (safe para ejecutar multiples veces)
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS ColaEnvioKVS (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        idPedido TEXT NOT NULL,
                        intentos INTEGER NOT NULL,
                        ultimoIntento TEXT,
                        estado TEXT NOT NULL,
                        payload TEXT NOT NULL,
                        fechaCreacion TEXT NOT NULL
                    )
                """)

                // Crear índices para ColaEnvioKVS
                database.execSQL("""
                    CREATE INDEX IF NOT EXISTS index_ColaEnvioKVS_estado
                    ON ColaEnvioKVS(estado)
                """)

                database.execSQL("""
                    CREATE INDEX IF NOT EXISTS index_ColaEnvioKVS_idPedido
                    ON ColaEnvioKVS(idPedido)
                """)

                Log.d("POSBerryRoomDatabase", "Migration 36->37: Complete")
            }
        }

        // ✅ MIGRACIÓN 37→38: Agregar tabla nfccountercache
        val MIGRATION_37_38 = object : Migration(37, 38) {
            // nfccountercache is created only through migrations and is not in the entity list.
            // 47→48 drops it again, and SQLite drops the table's indexes together with it.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 37->38: Creating nfccountercache table")

                // Crear tabla nfccountercache
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS nfccountercache (
                        id TEXT PRIMARY KEY NOT NULL,
                        uid TEXT NOT NULL,
                        idempresa TEXT NOT NULL,
                        lastwritecounter INTEGER NOT NULL,
                        lastsaldo REAL,
                        lastsignature TEXT,
                        firstseenat INTEGER,
                        lastvalidatedat INTEGER,
                        validationcount INTEGER NOT NULL DEFAULT 0,
                        insertedon TEXT,
                        updatedon TEXT,
                        deletedon TEXT
                    )
                """)

                // Crear índice único para uid + idempresa
                database.execSQL("""
                    CREATE UNIQUE INDEX IF NOT EXISTS index_nfccountercache_uid_idempresa
                    ON nfccountercache(uid, idempresa)
                """)

                database.execSQL("""
                    CREATE INDEX IF NOT EXISTS index_nfccountercache_idempresa_deletedon
                    ON nfccountercache(idempresa, deletedon)
                """)

                database.execSQL("""
                    CREATE INDEX IF NOT EXISTS index_nfccountercache_lastvalidatedat
                    ON nfccountercache(lastvalidatedat)
                """)

                Log.d("POSBerryRoomDatabase", "Migration 37->38: Complete")
            }
        }

        // ✅ MIGRACIÓN 38→39: Agregar campo spromocion a Productos y Promociones para matching por texto
        val MIGRATION_38_39 = object : Migration(38, 39) {
            // DEFAULT NULL behaves like no default: existing rows in both tables read NULL in
            // spromocion.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 38->39: Adding spromocion columns for promotion text matching")

                // Agregar campo spromocion a la tabla Productos
                database.execSQL("ALTER TABLE Productos ADD COLUMN spromocion TEXT DEFAULT NULL")

                // Agregar campo spromocion a la tabla Promociones
                database.execSQL("ALTER TABLE Promociones ADD COLUMN spromocion TEXT DEFAULT NULL")

                Log.d("POSBerryRoomDatabase", "Migration 38->39: Complete")
            }
        }

        // ✅ MIGRACIÓN 39→40: Agregar índices para historial de NFC Wallet
        val MIGRATION_39_40 = object : Migration(39, 40) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 39->40: Adding indices for NFC Wallet history queries")

                // Three separate indexes on Movcaja. The last is composite, so it helps queries
                // filtering on banulado, or on banulado together with deletedon.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_Movcaja_srefpago ON Movcaja (srefpago)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_Movcaja_fmovimiento ON Movcaja (fmovimiento)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_Movcaja_banulado_deletedon ON Movcaja (banulado, deletedon)")

                Log.d("POSBerryRoomDatabase", "Migration 39->40: Complete")
            }
        }

        // ✅ MIGRACIÓN 40→41: Agregar bpuedeeditarcantidad a Parametros
        val MIGRATION_40_41 = object : Migration(40, 41) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 40->41: Adding bpuedeeditarcantidad to Parametros")
                // bpuedeeditarcantidad is stored as INTEGER and starts as NULL on existing
                // Parametros rows.
                database.execSQL("ALTER TABLE Parametros ADD COLUMN bpuedeeditarcantidad INTEGER DEFAULT NULL")
                Log.d("POSBerryRoomDatabase", "Migration 40->41: Complete")
            }
        }

        // ✅ MIGRACIÓN 41→42: Agregar slote, scupon, sterminal a MovCaja para integración Clover
        val MIGRATION_41_42 = object : Migration(41, 42) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 41->42: Adding slote, scupon, sterminal to MovCaja for Clover")

                database.execSQL("ALTER TABLE Movcaja ADD COLUMN slote TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN scupon TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN sterminal TEXT DEFAULT NULL")

                Log.d("POSBerryRoomDatabase", "Migration 41->42: Complete")
            }
        }

        // ✅ MIGRACIÓN 42→43: Agregar campos NFC multi-saldo a MovCaja
        val MIGRATION_42_43 = object : Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 42->43: Adding NFC multi-saldo fields to Movcaja")

                // Saldo normal total
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN rnfcsaldonormal INTEGER DEFAULT NULL")

                // Saldo de cortesía total
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN rnfcsaldocortesia INTEGER DEFAULT NULL")

                // Costo de la tarjeta
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN rnfccostotarjeta INTEGER DEFAULT NULL")

                // Monto usado normal en esta operación
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN rnfcusadonormal INTEGER DEFAULT NULL")

                // Monto usado cortesía en esta operación
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN rnfcusadocortesia INTEGER DEFAULT NULL")

                // UID de la tarjeta NFC
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN snfcuid TEXT DEFAULT NULL")

                // Si la tarjeta fue bonificada en esta operación
                database.execSQL("ALTER TABLE Movcaja ADD COLUMN bnfcbonificada INTEGER DEFAULT NULL")

                Log.d("POSBerryRoomDatabase", "Migration 42->43: Complete - Added 7 NFC multi-saldo fields")
            }
        }

        // ✅ MIGRACIÓN 43→44: Agregar idproveedor a Operadores y índice en Productos
        val MIGRATION_43_44 = object : Migration(43, 44) {
            // The index is built on Productos, not Operadores. CREATE INDEX requires Productos to
            // already have an idproveedor column, or this step fails.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 43->44: Adding idproveedor to Operadores and index to Productos")

                // Agregar campo idproveedor a la tabla Operadores
                database.execSQL("ALTER TABLE Operadores ADD COLUMN idproveedor TEXT DEFAULT NULL")

                // Agregar índice para búsqueda por idproveedor
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_productos_idproveedor ON Productos(idproveedor)")

                Log.d("POSBerryRoomDatabase", "Migration 43->44: Complete - Added idproveedor to Operadores and index")
            }
        }

        // ✅ MIGRACIÓN 44→45: Agregar índices de performance
        val MIGRATION_44_45 = object : Migration(44, 45) {
            // Only indexes are added here, no data changes. idx_productos_deletedon_bactivo is a
            // leading prefix of idx_productos_listado, so SQLite can serve the same deletedon and
            // bactivo filters from either one.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 44->45: Adding performance indices to multiple tables")

                // PRODUCTOS
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_productos_deletedon_bactivo ON Productos(deletedon, bactivo)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_productos_listado ON Productos(deletedon, bactivo, bfavorito, snombre)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_productos_scodproducto ON Productos(scodproducto)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_productos_stipoproducto ON Productos(stipoproducto)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_productos_idfamilia ON Productos(idfamilia)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_productos_sean ON Productos(sean)")

                // PEDIDOS
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidos_imesa ON Pedidos(imesa)")
                // idx_pedidos_estado_filtro leads with iestado and idx_pedidos_mesa_estado leads
                // with imesa. A query filtering on imesa alone can use idx_pedidos_imesa or
                // idx_pedidos_mesa_estado.
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidos_estado_filtro ON Pedidos(iestado, deletedon, fcarga)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidos_mesa_estado ON Pedidos(imesa, iestado, deletedon)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidos_fcarga ON Pedidos(fcarga, deletedon)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidos_idcliente ON Pedidos(idcliente)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidos_iorigen ON Pedidos(iorigen)")

                // PEDIDOS ITEMS
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidositems_idpedido ON Pedidositems(idpedido)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidositems_idproducto ON Pedidositems(idproducto)")

                // VENTAS ITEMS
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_ventasitems_idventa ON Ventasitems(idventa)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_ventasitems_idproducto ON Ventasitems(idproducto)")

                // CLIENTES
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_clientes_scodcliente ON Clientes(scodcliente)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_clientes_activos ON Clientes(bactivo, deletedon, srazonsocial)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_clientes_condicioniva ON Clientes(bactivo, scondicioniva, deletedon)")

                // COMPRAS
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_compras_fdocumento ON Compras(fdocumento)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_compras_idproveedor ON Compras(idproveedor)")

                // OPERADORES
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_operadores_soperador ON Operadores(soperador)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_operadores_codsupervisor ON Operadores(icodigosupervisor)")

                // MOVCAJA
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_movcaja_idventa ON Movcaja(idventa)")

                Log.d("POSBerryRoomDatabase", "Migration 44->45: Complete - Added 24 performance indices")
            }
        }

        // ✅ MIGRACIÓN 45→46: Recrear el índice de fcarga en Pedidos
        val MIGRATION_45_46 = object : Migration(45, 46) {
            // Dropping first is what makes the CREATE take effect. With IF NOT EXISTS alone, any
            // existing idx_pedidos_fcarga would be kept as it is. The rebuilt index has the same
            // columns as in 44→45.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 45->46: Fixing idx_pedidos_fcarga index")

                // Eliminar el índice anterior
                database.execSQL("DROP INDEX IF EXISTS idx_pedidos_fcarga")

                // Volver a crear el índice
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_pedidos_fcarga ON Pedidos(fcarga, deletedon)")

                Log.d("POSBerryRoomDatabase", "Migration 45->46: Complete - Fixed idx_pedidos_fcarga")
            }
        }

        // ✅ MIGRACIÓN 46→47: Agregar campos de vencimiento a Productos
        val MIGRATION_46_47 = object : Migration(46, 47) {
            // Existing Productos rows get 0 for both day counts and 'F' for bimprimirfechaenvasado
            // through the DEFAULTs.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 46->47: Adding vencimiento fields to Productos")

                // Agregar idiasvencimiento a la tabla Productos
                database.execSQL("ALTER TABLE Productos ADD COLUMN idiasvencimiento INTEGER DEFAULT 0")

                // Agregar idiasconsumopreferente a la tabla Productos
                database.execSQL("ALTER TABLE Productos ADD COLUMN idiasconsumopreferente INTEGER DEFAULT 0")

                // Agregar bimprimirfechaenvasado a la tabla Productos
                database.execSQL("ALTER TABLE Productos ADD COLUMN bimprimirfechaenvasado TEXT DEFAULT 'F'")

                Log.d("POSBerryRoomDatabase", "Migration 46->47: Complete - Added idiasvencimiento, idiasconsumopreferente, bimprimirfechaenvasado")
            }
        }

        // ✅ MIGRACIÓN 47→48: Eliminar tabla nfccountercache (ya no se usa)
        val MIGRATION_47_48 = object : Migration(47, 48) {
            // IF EXISTS lets this run whether or not 37→38 ever created the table.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 47->48: Dropping nfccountercache table (ya no se usa)")

                // Eliminar la tabla nfccountercache
                database.execSQL("DROP TABLE IF EXISTS nfccountercache")

                Log.d("POSBerryRoomDatabase", "Migration 47->48: Complete - nfccountercache dropped")
            }
        }

        /**
         * Because srefpago leads this composite, the index also answers lookups on srefpago alone,
         * as index_Movcaja_srefpago from 39→40 does.
         */
        val MIGRATION_48_49 = object : Migration(48, 49) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 48->49: Creating optimized index for NFC anti-cloning")

                // Índice compuesto para la consulta de anti-clonación de NFC Wallet
                database.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS idx_movcaja_nfc_anticlon
                    ON Movcaja (srefpago, idempresa, banulado, deletedon)
                """
                )

                Log.d("POSBerryRoomDatabase", "Migration 48->49: Complete - idx_movcaja_nfc_anticlon created")
            }
        }

        val MIGRATION_49_50 = object : Migration(49, 50) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Added without a default, so the column reads NULL on every existing Sucursales
                // row.
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN bclientesobrescribepreciosdesucursal TEXT")
                Log.d("POSBerryRoomDatabase", "Added bclientesobrescribepreciosdesucursal column to Sucursales table")
            }
        }

        // ✅ MIGRACIÓN 50→51: Agregar sIdProveedores a Operadores
        val MIGRATION_50_51 = object : Migration(50, 51) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 50->51: Adding sIdProveedores to Operadores")
                database.execSQL("ALTER TABLE Operadores ADD COLUMN sIdProveedores TEXT")
                Log.d("POSBerryRoomDatabase", "Migration 50->51: Complete")
            }
        }

        // ✅ MIGRACIÓN 51→52: Agregar scodigosupervisornfc a Operadores para códigos de supervisor NFC
        val MIGRATION_51_52 = object : Migration(51, 52) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 51->52: Adding scodigosupervisornfc to Operadores for NFC supervisor codes")
                // The new column and its index are created in the same step, so queries on
                // scodigosupervisornfc can use the index as soon as the migration finishes.
                database.execSQL("ALTER TABLE Operadores ADD COLUMN scodigosupervisornfc TEXT")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_operadores_codsupervisornfc ON Operadores(scodigosupervisornfc)")
                Log.d("POSBerryRoomDatabase", "Migration 51->52: Complete")
            }
        }

        // ✅ MIGRACIÓN 52→53: Agregar starjetanfc a Operadores para login por tarjeta NFC
        val MIGRATION_52_53 = object : Migration(52, 53) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 52->53: Adding starjetanfc to Operadores for NFC login")
                // Same pattern as 51→52: the column comes first, then the index that names it;
                // swapping the two statements would fail.
                database.execSQL("ALTER TABLE Operadores ADD COLUMN starjetanfc TEXT")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_operadores_tarjetanfc ON Operadores(starjetanfc)")
                Log.d("POSBerryRoomDatabase", "Migration 52->53: Complete")
            }
        }

        // ✅ MIGRACIÓN 53→54: Agregar svideosbienvenidaurllandscape a ConfiguracionKiosco
        val MIGRATION_53_54 = object : Migration(53, 54) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 53->54: Adding svideosbienvenidaurllandscape to ConfiguracionKiosco")
                // The ALTER runs before the Modelos UPDATE, so the column exists when that row is
                // blanked again.
                database.execSQL("ALTER TABLE ConfiguracionKiosco ADD COLUMN svideosbienvenidaurllandscape TEXT")
                // Resetear el timestamp de sincronización para que se descargue la nueva columna
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'ConfiguracionKiosco'")
                Log.d("POSBerryRoomDatabase", "Migration 53->54: Complete (DML reset for ConfiguracionKiosco)")
            }
        }

        // ✅ MIGRACIÓN 54→55: Resetear DML de ConfiguracionKiosco para volver a descargar la URL landscape
        val MIGRATION_54_55 = object : Migration(54, 55) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 54->55: Reset DML for ConfiguracionKiosco to force re-fetch landscape URL")
                // Resetear el timestamp de sincronización para forzar re-fetch desde el server
                database.execSQL("UPDATE Modelos SET ultimamodificaciondml = '' WHERE idtabla = 'ConfiguracionKiosco'")
                Log.d("POSBerryRoomDatabase", "Migration 54->55: Complete")
            }
        }

        // ✅ MIGRACIÓN 55→56: Agregar campos PedidosYa (PYA) a Pedidos
        val MIGRATION_55_56 = object : Migration(55, 56) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 55->56: Adding PedidosYa (PYA) fields to Pedidos")
                database.execSQL("ALTER TABLE Pedidos ADD COLUMN spyatoken TEXT")
                database.execSQL("ALTER TABLE Pedidos ADD COLUMN spyaordercode TEXT")
                database.execSQL("ALTER TABLE Pedidos ADD COLUMN spyaexpeditiontype TEXT")
                // bpyaprepaid is NOT NULL, so it needs the DEFAULT 0 shown; the three TEXT columns
                // start as NULL.
                database.execSQL("ALTER TABLE Pedidos ADD COLUMN bpyaprepaid INTEGER NOT NULL DEFAULT 0")
                Log.d("POSBerryRoomDatabase", "Migration 55->56: Complete")
            }
        }

        // ✅ MIGRACIÓN 56→57: Agregar campos PagoQR Fiserv a Entities
        val MIGRATION_56_57 = object : Migration(56, 57) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 56->57: Adding Fiserv QR fields")

                // Entity Empresas
                database.execSQL("ALTER TABLE Empresas ADD COLUMN sfiservapikey TEXT")

                // Entity Sucursales
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN sfiservsucursalid TEXT")
                database.execSQL("ALTER TABLE Sucursales ADD COLUMN sfiservsucursalnombre TEXT")

                // Entity Puntosventa (tabla real: Puntosventa)
                database.execSQL("ALTER TABLE Puntosventa ADD COLUMN sfiservidcaja TEXT")
                database.execSQL("ALTER TABLE Puntosventa ADD COLUMN sfiservqrdata TEXT")
                database.execSQL("ALTER TABLE Puntosventa ADD COLUMN bfiservtrabajaordenespago TEXT")

                Log.d("POSBerryRoomDatabase", "Migration 56->57: Complete - Added 6 Fiserv QR fields")
            }
        }

        // ✅ MIGRACIÓN 57→58: Agregar bfiservproduccion a Empresas
        val MIGRATION_57_58 = object : Migration(57, 58) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 57->58: Adding Fiserv production flag")
                database.execSQL("ALTER TABLE Empresas ADD COLUMN bfiservproduccion TEXT")
            }
        }

        // MIGRACIÓN 58→59: Remuevo bfiservproduccion de la entity pero la columna permanece en SQLite
        val MIGRATION_58_59 = object : Migration(58, 59) {
            // Issues no SQL, so the file's tables and data stay as they are. Registering it gives
            // Room a path from 58 to 59, which moves the stored version forward; the column added
            // by 57→58 stays in Empresas.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("POSBerryRoomDatabase", "Migration 58->59: Removed bfiservproduccion from Entity (column remains in SQLite, ignored by Room)")
            }
        }

        /**
         * Destroy database instance
         */
        fun destroyInstance() {
            // Closes and clears the singleton. The next getDatabase call builds a new instance,
            // using whatever domain is configured at that moment as the file name.
            INSTANCE?.close()
            INSTANCE = null
        }


        /**
         * Returns the shared database or null. null comes back when no domain can be found, so
         * callers must handle it. Traced: with INSTANCE set and close false, it returns at once.
         * With close true, the current instance is closed and a new one is opened on pos.dominio.
         * When the domain is empty but SharedPreferences holds one, it stores that value and calls
         * itself again.
         */
        fun getDatabase(context: Context, close: Boolean = false): POSBerryRoomDatabase? {
            // This fast path reads INSTANCE without taking the lock; @Volatile makes a non-null
            // value set by another thread visible here.
            if (INSTANCE != null && !close) {
                // Si ya existe una instancia válida, la devolvemos rápidamente
                return INSTANCE
            } else if (INSTANCE != null) {
                // Si se solicita cerrar explícitamente, cerramos y creamos nueva instancia
                INSTANCE?.close()
                // After the close branch, control falls through to the domain checks and the
                // locked build, just as on a first call.
                INSTANCE = null
            }

            // Validación centralizada: no se accede a la base si el dominio no es válido
            val pos = LocalPOS.getLocalPOS()

            // Both the null-domain and the unconfigured cases return before any Room object is
            // built, so no database file is created or opened without a name.
            if (!pos.isDominioConfigured()) {
                Log.e("POSBerryRoomDatabase", "Intento de acceder a la base de datos sin dominio configurado")
                return null
            }

            // Verificar una vez más el dominio directamente
            val currentDomain = pos.dominio
            // A second check on the value itself: the name passed to databaseBuilder must be
            // non-empty, and that is the name used for the file.
            if (currentDomain.isNullOrEmpty()) {
                Log.e("POSBerryRoomDatabase", "Dominio es null o vacío después de isDominioConfigured(). " +
                       "Esto indica un problema de concurrencia. " +
                       "Usuario: ${pos.usuario}, IdEmpresa: ${pos.idEmpresa}, " +
                       "Context: ${context.javaClass.simpleName}")

                // Intentar recuperar desde SharedPreferences como fallback
                try {
                    // The fallback source is the private "AppPreferences" file and its
                    // "current_domain" key. A missing key or an empty value leaves the method to
                    // return null below.
                    val sharedPrefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    val backupDomain = sharedPrefs.getString("current_domain", null)
                    if (!backupDomain.isNullOrEmpty()) {
                        Log.w("POSBerryRoomDatabase", "Recuperando dominio de SharedPreferences: $backupDomain")
                        // Writes the recovered value back into pos before retrying. The recursive
                        // call starts over with the same close flag. If close was true, INSTANCE
                        // is already null, so nothing is closed twice. If pos still reports no
                        // domain, the retry returns null at the first check.
                        pos.dominio = backupDomain
                        // Reintentar con el dominio recuperado
                        return getDatabase(context, close)
                    }
                } catch (e: Exception) {
                    Log.e("POSBerryRoomDatabase", "Error al intentar recuperar dominio de SharedPreferences", e)
                }

                return null
            }

            val domain = currentDomain
            // The lock is on the class object, so only one thread at a time can run the build. A
            // thread that waited for the lock finds INSTANCE already set by the first one and
            // returns that instance, instead of opening the file a second time.
            synchronized(POSBerryRoomDatabase::class.java) {
                // Usar doble verificación dentro del synchronized para evitar colisiones
                val instance = INSTANCE ?: run {
                    // The domain string becomes the database name, so each domain maps to its own
                    // file. applicationContext is passed so the instance does not keep an Activity
                    // alive. TRUNCATE journal mode uses a rollback journal cut to zero length on
                    // commit, rather than the write-ahead log Room picks by default on most
                    // devices. fallbackToDestructiveMigrationOnDowngrade applies only when the
                    // stored version is above 59: Room then deletes and recreates every table,
                    // losing the data.
                    val newInstance = Room.databaseBuilder(
                        context.applicationContext,
                        POSBerryRoomDatabase::class.java,
                        domain
                    )
                        .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .addMigrations(MIGRATION_7_8)
                        .addMigrations(MIGRATION_8_9)
                        .addMigrations(MIGRATION_9_10)
                        .addMigrations(MIGRATION_10_11)
                        .addMigrations(MIGRATION_11_12)
                        .addMigrations(MIGRATION_12_13)
                        .addMigrations(MIGRATION_13_14)
                        .addMigrations(MIGRATION_14_15)
                        .addMigrations(MIGRATION_15_16)
                        .addMigrations(MIGRATION_16_17)
                        .addMigrations(MIGRATION_17_18)
                        .addMigrations(MIGRATION_18_19)
                        .addMigrations(MIGRATION_19_20)
                        .addMigrations(MIGRATION_20_21)
                        .addMigrations(MIGRATION_21_22)
                        .addMigrations(MIGRATION_22_23)
                        .addMigrations(MIGRATION_23_24)
                        .addMigrations(MIGRATION_24_25)
                        .addMigrations(MIGRATION_25_26)
                        .addMigrations(MIGRATION_26_27)
                        .addMigrations(MIGRATION_27_28)
                        .addMigrations(MIGRATION_28_29)
                        .addMigrations(MIGRATION_29_30)
                        .addMigrations(MIGRATION_30_31)
                        .addMigrations(MIGRATION_31_32)
                        .addMigrations(MIGRATION_32_33)
                        .addMigrations(MIGRATION_33_34)
                        .addMigrations(MIGRATION_34_35)
                        .addMigrations(MIGRATION_35_36)
                        .addMigrations(MIGRATION_36_37)
                        .addMigrations(MIGRATION_37_38)
                        .addMigrations(MIGRATION_38_39)
                        .addMigrations(MIGRATION_39_40)
                        .addMigrations(MIGRATION_40_41)
                        .addMigrations(MIGRATION_41_42)
                        .addMigrations(MIGRATION_42_43)
                        .addMigrations(MIGRATION_43_44)
                        .addMigrations(MIGRATION_44_45)
                        .addMigrations(MIGRATION_45_46)
                        .addMigrations(MIGRATION_46_47)
                        .addMigrations(MIGRATION_47_48)
                        .addMigrations(MIGRATION_48_49)
                        .addMigrations(MIGRATION_49_50)
                        .addMigrations(MIGRATION_50_51)
                        .addMigrations(MIGRATION_51_52)
                        .addMigrations(MIGRATION_52_53)
                        .addMigrations(MIGRATION_53_54)
                        .addMigrations(MIGRATION_54_55)
                        .addMigrations(MIGRATION_55_56)
                        .addMigrations(MIGRATION_56_57)
                        .addMigrations(MIGRATION_57_58)
                        .addMigrations(MIGRATION_58_59)
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .addCallback(NewInstanceCallback())
                        .build()
                    // INSTANCE is published only after build() returns a complete object, so the
                    // fast path never sees a partly configured builder.
                    INSTANCE = newInstance
                    newInstance
                }
                return instance
            }
        }

        /**
         * onCreate fires only when Room creates the schema for a new file, after all entity tables
         * exist; upgrades through the migrations never call it. That is why the seeding lives here
         * and not in any migration.
         */
        private class NewInstanceCallback : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Clears Modelos first, so the insert below starts from an empty table and adds
                // exactly one row per table.
                db.execSQL("delete from Modelos")
                // Inserts one row per table name found in sqlite_master, each with an empty
                // ultimamodificaciondml. Room's bookkeeping tables, Modelos itself and
                // sqlite_sequence are left out. For a file holding Productos, Clientes and Ventas,
                // the result is ('Productos',''), ('Clientes','') and ('Ventas','').
                db.execSQL("insert into Modelos(idtabla,ultimamodificaciondml) select name,'' from sqlite_master where type in ('table') and name not in('android_metadata','room_master_table','Modelos','sqlite_sequence')")
                super.onCreate(db)
            }
        }
    }
}


/**
 * Runs SELECT campo FROM tabla, with an optional WHERE condicion, and returns the first row's
 * first column as text. The three arguments are placed into the SQL as written, so condicion must
 * be a SQL condition without the WHERE keyword, for example "id = 'x'". No row or a NULL value
 * gives "". A locked database is retried up to ten times; any other error throws at once.
 */
suspend fun POSBerryRoomDatabase.obtenerValorTablaRaw(
    campo: String,
    tabla: String,
    condicion: String=""
): String = withContext(Dispatchers.IO) {
    // Stays "" unless the first row holds a non-NULL value. An empty result set, or a row with
    // NULL, therefore returns "" rather than throwing.
    var resultado = ""
    // A local copy shadows the parameter, so the WHERE prefix can be added without changing the
    // caller's value.
    var condicion = condicion

    // 1. Verificación de existencia
    if (tabla.uppercase() == "FAMILIAS" && !this@obtenerValorTablaRaw.existeTabla("familias")) {
        // Applies only when the argument equals FAMILIAS, whatever its case. A missing familias
        // table then yields "" instead of an SQL error. Every other table name is queried without
        // this check.
        return@withContext ""
    }

    // 2. Construcción de la Query
    if (condicion.isNotEmpty()) condicion = " WHERE $condicion"
    // Example: campo "snombre", tabla "Productos" and condicion "id='7'" give SELECT snombre FROM
    // Productos WHERE id='7'. With an empty condicion the WHERE part is omitted.
    val sql = "SELECT $campo FROM $tabla$condicion"

    // 3. Ejecución con Reintento de Bloqueo (LOCK fs)
    var intentos = 0
    var error = ""
    var salidaConError = false;
    // The loop exits in one of three ways: break on success, break on an error not caused by
    // locking, or after ten attempts that each failed with a lock. Each locked attempt waits 50
    // ms, so at most about 500 ms is spent waiting.
    while (intentos < 10) {
        try {
            // use closes the cursor even when reading throws. Only the first row is read; any
            // further rows are ignored.
            this@obtenerValorTablaRaw.query(SimpleSQLiteQuery(sql)).use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    // 4. Detección de tipo dinámica
                    val type = cursor.getType(0)
                    // Maps the stored type to text. 3 becomes "3" and 12.5 becomes "12.5", while a
                    // REAL of 10000000.0 becomes "1.0E7", because Kotlin's Double.toString
                    // switches to exponent form at 10^7. Since a NULL cell was already excluded
                    // above, only a BLOB value reaches the else branch.
                    resultado = when (type) {
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(0).toString()
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(0).toString()
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(0)
                        Cursor.FIELD_TYPE_NULL -> ""
                        else -> cursor.getString(0) ?: "" // Por defecto intentamos String
                    }
                }
            }
            // A successful read leaves intentos below 10 and salidaConError false, so the check
            // after the loop lets resultado through.
            break // Salida exitosa del bucle de reintento
        } catch (e: Exception) {
            error = e.message ?: "Error desconocido"
            // Matching on the upper-cased exception message catches both "database is locked" and
            // "DATABASE_LOCKED" wordings. Only these two are retried; every other failure is kept
            // in error and ends the loop.
            if (error.uppercase().contains("DATABASE IS LOCKED") ||
                error.uppercase().contains("DATABASE_LOCKED")) {
                intentos++
                kotlinx.coroutines.delay(50)
            } else {
                salidaConError = true;
                break
            }
        }
    }
    // Both failure exits end here. The last exception message is wrapped in a plain Exception, so
    // callers cannot tell a lock timeout from another SQL error except by the text.
    if (salidaConError || intentos >= 10) {
        throw Exception("Error al obtener valor tabla desde FS: $error")
    }

    // The value of the withContext block, so the caller receives it on its own dispatcher once the
    // IO work is done.
    resultado
}


// Función auxiliar para verificar si una tabla existe
suspend fun POSBerryRoomDatabase.existeTabla(nombreTabla: String): Boolean = withContext(Dispatchers.IO) {
    // The table name is bound as a parameter rather than placed into the SQL. COLLATE NOCASE makes
    // "familias" match a table stored as Familias.
    val query = SimpleSQLiteQuery(
        "SELECT name FROM sqlite_master WHERE type='table' AND name=? COLLATE NOCASE",
        arrayOf(nombreTabla)
    )
    // Any row returned means the table exists.
    return@withContext try {
        this@existeTabla.query(query).use { cursor ->
            cursor.count > 0
        }
    } catch (e: Exception) {
        // A query error is reported as false, the same as a missing table. Callers such as
        // obtenerValorTablaRaw then return "" instead of failing.
        false
    }
}
