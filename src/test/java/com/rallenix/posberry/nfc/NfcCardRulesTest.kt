/*
 * Checks the cashless card rules without a physical reader. It covers the signature and checksum
 * helpers, the balance arithmetic of NFCBalanceData, recovery classification and atomic writes,
 * plus two end-to-end flows. MemoryCard implements NFCHelper with its balance in a plain field, so
 * writeAllAtomic, analyzeRecoveryState and readRawCardState, which it does not override, run
 * against memory. The activity test swaps that double into the payment screen by reflection and
 * delivers a mock tag intent. The Ultralight test builds a real Tag whose service is a proxy over
 * a 16-page array, so AndroidNFCHelper's command stream lands in memory and the pages can be
 * inspected afterwards.
 */
package com.rallenix.posberry.nfc

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import java.lang.reflect.Proxy
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.nfc.NFCHelper.AtomicWriteData
import com.rallenix.posberry.nfc.NFCHelper.AtomicWriteResult
import com.rallenix.posberry.nfc.NFCHelper.NFCBalanceData
import com.rallenix.posberry.nfc.NFCHelper.NFCProtocol
import com.rallenix.posberry.nfc.NFCHelper.NFCTagData
import com.rallenix.posberry.nfc.NFCHelper.RawCardState
import com.rallenix.posberry.nfc.NFCHelper.RecoveryState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The cashless card rules that run without a reader: balances, checksums, signatures, recovery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NfcCardRulesTest {

    /** An in-memory card: what the default writeAllAtomic writes is what it reads back. */
    private class MemoryCard(val uid: String, var saldo: Int, var fail: Exception? = null, val firma: ByteArray? = null) : NFCHelper {
        /**
         * Counts only writes that went through: a configured failure throws before the increment.
         * The refused-card test relies on it staying at zero.
         */
        var escrituras = 0
        override fun initialize() {}
        override fun hasNFCSupport() = true
        override fun isNFCEnabled() = true
        override fun openReader(protocol: NFCProtocol, timeoutSeconds: Int, listener: NFCHelper.NFCListener, customKey: ByteArray?) {}
        override fun closeReader() {}
        /**
         * Routed through writeInCurrentSession so that both write paths share the failure switch,
         * the counter and the balance field.
         */
        override fun writeTag(protocol: NFCProtocol, nuevoSaldoCentavos: Int, customKey: ByteArray?, cambiarClave: Boolean) =
            writeInCurrentSession(protocol, nuevoSaldoCentavos, customKey, cambiarClave)
        /**
         * Every read reports the current balance with fixed checksum bytes 78 56 34 12, company
         * "E1" and counter 7. Balance data with tarjetaCobrada is attached only when a firma was
         * given; otherwise it is null.
         */
        override fun readTag(protocol: NFCProtocol, customKey: ByteArray?, skipChecksumValidation: Boolean) =
            NFCTagData(uid, protocol, byteArrayOf(0x50), saldo, byteArrayOf(0x78, 0x56, 0x34, 0x12), false, "E1", 7,
                firma, firma?.let { NFCBalanceData(saldo, tarjetaCobrada = true) })
        override fun release() {}
        override fun writeInCurrentSession(protocol: NFCProtocol, nuevoSaldoCentavos: Int, customKey: ByteArray?,
                                           cambiarClave: Boolean, forzarIdEmpresa: Boolean): Boolean {
            // Throwing before the balance changes models a write that never reached the card, so a
            // failed attempt leaves saldo as it was (the atomic test checks 650 survives two
            // failures).
            fail?.let { throw it }
            escrituras++
            saldo = nuevoSaldoCentavos
            return true
        }
    }

    /**
     * Builds a write request on the first protocol in which only the card UID and the new balance
     * vary between calls.
     */
    private fun atomic(uid: String, saldo: Int) =
        AtomicWriteData(uid, NFCProtocol.values().first(), saldo, 0, 8, ByteArray(16), "E1")

    @Test
    fun aSignedCardValidatesAndAnyTamperingIsRejected() {
        // The key is derived from the company id, and two ids give different keys.
        val key = NfcSecurityManager.getEmpresaSecretKey("E1")
        val firma = NfcSecurityManager.calculateSignature("04A1B2C3", 5000, 7, "E1", key)
        // Sixteen bytes is exactly four 4-byte Ultralight pages, which matches pages 10-13 in the
        // last test.
        assertEquals(16, firma.size)
        // the UID is signed in lower case, however the reader spells it
        assertTrue(NfcSecurityManager.validateSignature("04a1b2c3", 5000, 7, "E1", firma, key))
        // a write interrupted after the signature but before the counter is still accepted (counter + 1)
        assertTrue(NfcSecurityManager.validateSignature("04A1B2C3", 5000, 6, "E1", firma, key))
        // Only one step back is tolerated: signed at 7, counter 6 passes but 5 fails.
        assertFalse(NfcSecurityManager.validateSignature("04A1B2C3", 5000, 5, "E1", firma, key))
        // The balance and the UID are both covered by the signature: changing 5000 to 9000 or the
        // last UID byte rejects it.
        assertFalse(NfcSecurityManager.validateSignature("04A1B2C3", 9000, 7, "E1", firma, key))
        assertFalse(NfcSecurityManager.validateSignature("04A1B2C4", 5000, 7, "E1", firma, key))
        // another company's card (own key, own id) never passes
        val otra = NfcSecurityManager.getEmpresaSecretKey("E2")
        assertFalse(otra.contentEquals(key))
        // Swapping both the company id and its key still rejects, so a signature does not carry
        // over between companies.
        assertFalse(NfcSecurityManager.validateSignature("04A1B2C3", 5000, 7, "E2", firma, otra))

        val saldos = NFCBalanceData(5000, 1000, 1500, tarjetaCobrada = true)
        // The multi-balance signature is signed at counter 3 and checked at 2, so the same case
        // and one-step tolerance hold. Changing the courtesy amount or the paid card cost breaks
        // it.
        val multi = NfcSecurityManager.calculateSignatureMultiBalance("04A1B2C3", saldos, 3, "E1", key)
        assertTrue(NfcSecurityManager.validateSignatureMultiBalance("04a1b2c3", saldos, 2, "E1", multi, key))
        assertFalse(NfcSecurityManager.validateSignatureMultiBalance("04A1B2C3", saldos.copy(saldoCortesia = 9000), 3, "E1", multi, key))
        assertFalse(NfcSecurityManager.validateSignatureMultiBalance("04A1B2C3", saldos.copy(costoTarjetaPagado = 0), 3, "E1", multi, key))
    }

    @Test
    fun balancesFlagsAndLegacyCardsFollowTheCardFormat() {
        val cobrada = NFCBalanceData(5000, 1000, 1500, tarjetaCobrada = true)
        // Worked numbers: saldoTotal is normal plus courtesy, 5000+1000=6000. saldoDisponible
        // deducts the 1500 card cost from a charged card, giving 4500. saldoReembolsable is the
        // normal balance alone, 5000.
        assertEquals(6000, cobrada.saldoTotal)
        assertEquals(4500, cobrada.saldoDisponible)
        assertEquals(5000, cobrada.saldoReembolsable)
        // Marking the card as bonificada, or as not charged, removes the card-cost deduction, so
        // 6000 is available.
        assertEquals(6000, cobrada.copy(tarjetaBonificada = true).saldoDisponible)
        assertEquals(6000, cobrada.copy(tarjetaCobrada = false).saldoDisponible)
        // The deduction is not clamped: 1000+0−1500 gives −500.
        assertEquals(-500, NFCBalanceData(1000, 0, 1500, true).saldoDisponible)

        // All four flag combinations survive flagsToByte then fromFlags, and RawCardState decodes
        // the same bits from its raw flags.
        for (c in listOf(false, true)) for (b in listOf(false, true)) {
            val d = NFCBalanceData(1, 2, 3, c, b)
            assertEquals(d, NFCBalanceData.fromFlags(1, 2, 3, d.flagsToByte()))
            val raw = RawCardState("u", 1, flagsRaw = d.flagsToByte(), writeCounterRaw = 0, checksumRaw = 0,
                signatureRaw = null, idEmpresaRaw = null, hasMagic = true)
            assertEquals(c, raw.isTarjetaCobrada)
            assertEquals(b, raw.isTarjetaBonificada)
        }
        // A flags byte with only 0x04 set yields neither flag, the same as the defaults.
        assertEquals(NFCBalanceData(1, 2, 3), NFCBalanceData.fromFlags(1, 2, 3, 0x04))

        // A card with no balance data uses its single saldo as the available balance.
        val legacy = NFCTagData("u", NFCProtocol.values().first(), null, 2000, null, isVirgin = false)
        assertEquals(2000, legacy.saldoDisponible)
        // getOrCreateBalanceData treats a non-virgin legacy card as charged, yet 2000 stays
        // available. A virgin card comes back as not charged.
        assertTrue(legacy.getOrCreateBalanceData().tarjetaCobrada)
        assertEquals(2000, legacy.getOrCreateBalanceData().saldoDisponible)
        assertFalse(legacy.copy(isVirgin = true).getOrCreateBalanceData().tarjetaCobrada)
        // Attached balance data takes precedence over the single saldo: 4500, not 2000.
        assertEquals(4500, legacy.copy(balanceData = cobrada).saldoDisponible)
    }

    @Test
    fun checksumsSaltsAndKeysAreDeterministicAndSensitive() {
        // The salt is derived from the UID case-insensitively and changes with any UID byte.
        val salt = MifareKeyManager.generateSaltForUID("04A1B2C3")
        assertEquals(salt, MifareKeyManager.generateSaltForUID("04a1b2c3"))
        assertNotEquals(salt, MifareKeyManager.generateSaltForUID("04a1b2c4"))
        // The checksum is deterministic and depends on both the amount and the salt.
        val cs = MifareKeyManager.calculateChecksumWithSalt(5000, salt)
        assertEquals(cs, MifareKeyManager.calculateChecksumWithSalt(5000, salt))
        assertNotEquals(cs, MifareKeyManager.calculateChecksumWithSalt(5001, salt))
        assertNotEquals(cs, MifareKeyManager.calculateChecksumWithSalt(5000, salt + "x"))

        // The hex parser skips colons and spaces and accepts either case, but it needs exactly six
        // bytes. Ten hex digits or a non-hex pair give null, and keyFromBase64 likewise rejects a
        // 5-byte key.
        assertArrayEquals(ByteArray(6) { 0xFF.toByte() }, MifareKeyManager.hexStringToByteArray("FF:FF:FF ff ff ff"))
        assertArrayEquals(byteArrayOf(0x01, 0x23, 0x45, 0x67, 0x89.toByte(), 0xAB.toByte()),
            MifareKeyManager.hexStringToByteArray("0123456789AB"))
        // the factory key as the Clover reader is given it, and a tag UID as the NFC tools name it
        assertEquals("FF FF FF FF FF FF", MifareKeyManager.byteArrayToHexString(MifareKeyManager.FACTORY_KEY))
        assertEquals("04a1b2c3", MifareKeyManager.bytesToHexLowercase(byteArrayOf(4, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte())))
        assertNull(MifareKeyManager.hexStringToByteArray("FFFFFFFFFF"))
        assertNull(MifareKeyManager.hexStringToByteArray("GGFFFFFFFFFF"))
        assertNull(MifareKeyManager.keyFromBase64(MifareKeyManager.keyToBase64(ByteArray(5))))
        assertArrayEquals(ByteArray(6) { it.toByte() }, MifareKeyManager.keyFromBase64(MifareKeyManager.keyToBase64(ByteArray(6) { it.toByte() })))
    }

    @Test
    fun anInterruptedWriteIsClassifiedForRecovery() {
        // Builds a raw card snapshot with a chosen balance, counter and signature. Its checksum is
        // null, and the company is "E1".
        val card = MemoryCard("u1", 1000)
        fun raw(saldo: Int, counter: Int?, firma: ByteArray? = null) = RawCardState("u1", saldo,
            writeCounterRaw = counter, checksumRaw = null, signatureRaw = firma, idEmpresaRaw = "E1", hasMagic = true)
        val firma = byteArrayOf(1, 2)
        // Arguments are snapshot, target balance 700, previous balance 1000, expected counter 8
        // and expected signature. At 700 with counter 8, a matching or absent signature is
        // COMPLETE. A different signature, or counter still 7, needs completion. At 1000 with
        // counter 7 the write never started. At 400, matching neither balance, the state is
        // INCONSISTENT.
        assertEquals(RecoveryState.COMPLETE, card.analyzeRecoveryState(raw(700, 8, firma), 700, 1000, 8, firma).state)
        assertEquals(RecoveryState.COMPLETE, card.analyzeRecoveryState(raw(700, 8, null), 700, 1000, 8, firma).state)
        assertEquals(RecoveryState.PARTIAL_NEEDS_COMPLETION, card.analyzeRecoveryState(raw(700, 8, byteArrayOf(9)), 700, 1000, 8, firma).state)
        assertEquals(RecoveryState.PARTIAL_NEEDS_COMPLETION, card.analyzeRecoveryState(raw(700, 7), 700, 1000, 8).state)
        assertEquals(RecoveryState.NOT_STARTED, card.analyzeRecoveryState(raw(1000, 7), 700, 1000, 8).state)
        assertEquals(RecoveryState.INCONSISTENT, card.analyzeRecoveryState(raw(400, 8), 700, 1000, 8).state)

        // the raw state read back: little-endian checksum, magic present
        val estado = card.readRawCardState(NFCProtocol.values().first())!!
        assertEquals(0x12345678, estado.checksumRaw)
        assertTrue(estado.hasMagic)
        assertFalse(estado.isMultiSaldoFormat())
        assertTrue(estado.isChecksumValid(0x12345678))
        // A null checksum never validates, not even against 0.
        assertFalse(raw(1, 1).isChecksumValid(0))
    }

    @Test
    fun aNormalBalanceRefundBelowTheCardCostCreatesNoBalance() {
        // charged card: 3.00 normal balance, 5.00 card cost reserved
        val calculo = DevolucionNFCManager.calcularDevolucionSaldoNormal(NFCBalanceData(300, 0, 500, tarjetaCobrada = true))
        assertEquals(0, calculo.montoReembolso)
        assertEquals(300, calculo.nuevoBalanceData.saldoNormal)
    }

    @Test
    fun anAtomicWriteSucceedsOnlyWhenTheSameCardReadsBackTheNewBalance() {
        val card = MemoryCard("u1", 1000)
        // Success requires the read-back to show the same UID and the new balance.
        assertEquals(AtomicWriteResult.Success(), card.writeAllAtomic(atomic("u1", 700)))
        assertEquals(700, card.saldo)
        // another card in the field reads back as a failed verification
        assertEquals(AtomicWriteResult.VerifyError("Verificación falló", 650), card.writeAllAtomic(atomic("u2", 650)))
        card.fail = RuntimeException("Tag was lost.")
        // The message "Tag was lost." maps to TagLost, and any other exception to a retryable
        // WriteError.
        assertEquals(AtomicWriteResult.TagLost, card.writeAllAtomic(atomic("u1", 500)))
        card.fail = RuntimeException("I/O")
        assertTrue((card.writeAllAtomic(atomic("u1", 500)) as AtomicWriteResult.WriteError).canRetry)
        assertEquals(650, card.saldo)
    }

    @Test
    fun aCardWhoseSignatureDoesNotMatchItsBalanceIsRefusedNotReSigned() {
        // LocalPOS is process-wide, so the company id set here is what the screen uses to choose
        // the signing key.
        LocalPOS.getLocalPOS().idEmpresa = "E1"
        // 50.00 with a valid checksum, but a signature that was not made over that balance; no pending write
        val card = MemoryCard("04A1B2C3", 5000, firma = ByteArray(16))
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmarStandardCashlessActivity::class.java)
            .putExtra(ConfirmarStandardCashlessActivity.EXTRA_MONTO_TOTAL, 10.0)
        Robolectric.buildActivity(ConfirmarStandardCashlessActivity::class.java, intent).setup().use { c ->
            ConfirmarStandardCashlessActivity::class.java.getDeclaredField("nfcHelper").apply { isAccessible = true }.set(c.get(), card)
            // createMockTag is reached by reflection. Its UID bytes 04 A1 B2 C3 spell the double's
            // UID.
            val tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.java)
                .invoke(null, byteArrayOf(4, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte()), IntArray(0), arrayOf<Bundle>(), 0L)
            // Delivered as a fresh intent, the way a discovered tag reaches a running activity.
            // Idling the main looper then runs the posted handling.
            c.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag as Parcelable))
            shadowOf(Looper.getMainLooper()).idle()
            // The refusal is checked twice: the card was never written and the screen did not
            // finish with RESULT_OK.
            assertEquals(0, card.escrituras)
            assertNotEquals(Activity.RESULT_OK, shadowOf(c.get()).resultCode)
        }
    }

    /** An in-memory Ultralight of 16 pages: READ (0x30) answers four pages from the one asked, WRITE (0xA2) sets one. */
    private fun ultralight(paginas: Array<ByteArray>): Tag {
        // INfcTag is reached by name through Tag's class loader, and a dynamic proxy answers every
        // call the Tag makes on it.
        val servicio = Class.forName("android.nfc.INfcTag", true, Tag::class.java.classLoader)
        val tagService = Proxy.newProxyInstance(Tag::class.java.classLoader, arrayOf(servicio)) { _, m, a ->
            when (m.name) {
                "transceive" -> {
                    // The second argument is the raw command, whose byte 1 is the page number.
                    val cmd = a[1] as ByteArray
                    val p = cmd[1].toInt() and 0xFF
                    // READ returns four consecutive pages, wrapping modulo 16; for example, page
                    // 14 yields pages 14, 15, 0 and 1. Any other command copies bytes 2-5 into
                    // page p and answers empty.
                    val resp = if (cmd[0] == 0x30.toByte()) ByteArray(16) { paginas[(p + it / 4) % 16][it % 4] }
                        else { cmd.copyInto(paginas[p], 0, 2, 6); ByteArray(0) }
                    // Status 0 wraps the response in the TransceiveResult the Tag expects.
                    Class.forName("android.nfc.TransceiveResult", true, Tag::class.java.classLoader)
                        .getConstructor(Int::class.java, ByteArray::class.java).newInstance(0, resp)
                }
                "isTagUpToDate", "isPresent" -> true
                "connect", "reconnect", "setTimeout", "getTimeout" -> 0
                else -> null
            }
        }
        val nfcA = Bundle().apply { putShort("sak", 0); putByteArray("atqa", byteArrayOf(0x44, 0)) }
        // The seven UID bytes are the "04010203040506" later used to check the signature.
        // Technology 9 is the one connected below.
        val tag = Tag::class.java.getConstructor(ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java,
            Int::class.java, Long::class.java, servicio).newInstance(byteArrayOf(4, 1, 2, 3, 4, 5, 6), intArrayOf(1, 9), arrayOf(nfcA, Bundle()), 1, 0L, tagService)
        // Robolectric's connect() only raises a flag, so the Ultralight technology is marked connected here
        Tag::class.java.getMethod("setConnectedTechnology", Int::class.java).invoke(tag, 9)
        return tag
    }

    @Test
    fun anUltralightCardLoadedTwiceKeepsItsCompanyAndItsCompanysSignature() {
        LocalPOS.getLocalPOS().idEmpresa = "ACME-SA"
        val key = NfcSecurityManager.getEmpresaSecretKey("ACME-SA")
        // The three write paths must all leave the same page layout. Each runs twice, first 5000
        // and then 3000.
        val escrituras = listOf<(AndroidNFCHelper, Int) -> Boolean>(
            { h, s -> h.writeTag(NFCProtocol.M0_ULTRALIGHT, s, null, false) },
            { h, s -> h.readAndWriteInSameSession(NFCProtocol.M0_ULTRALIGHT, s, null, false).second },
            { h, s -> h.writeBalanceData(NFCProtocol.M0_ULTRALIGHT, NFCBalanceData(s, tarjetaCobrada = true)) })
        for (escribir in escrituras) {
            // Fresh pages and a fresh helper per path, so each path's counter starts from zero and
            // ends at 2.
            val paginas = Array(16) { ByteArray(4) }
            val helper = AndroidNFCHelper(RuntimeEnvironment.getApplication())
            helper.processTag(ultralight(paginas), NFCProtocol.M0_ULTRALIGHT)
            assertTrue(escribir(helper, 5000))
            assertTrue(escribir(helper, 3000))
            // page 8 holds the company id, page 9 the write counter, pages 10-13 the signature
            assertEquals("ACME", String(paginas[8], Charsets.UTF_8))
            // The counter is big-endian: 2 after two writes.
            assertArrayEquals(byteArrayOf(0, 0, 0, 2), paginas[9])
            val firma = (10..13).flatMap { paginas[it].toList() }.toByteArray()
            // The signature checks against the full "ACME-SA" id, the lower-case UID and counter
            // 2, with the last balance of 3000.
            assertTrue(NfcSecurityManager.validateSignatureMultiBalance("04010203040506", NFCBalanceData(3000, tarjetaCobrada = true),
                2, "ACME-SA", firma, key))
        }
    }
}
