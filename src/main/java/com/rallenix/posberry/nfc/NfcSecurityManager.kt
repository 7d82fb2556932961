package com.rallenix.posberry.nfc

import android.util.Log
import java.security.MessageDigest
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 🔐 NfcSecurityManager - Sistema de Seguridad para Tarjetas NFC POSBerry
 * 
 * Implementa un sistema HMAC-SHA256 multitenant que protege las tarjetas
 * de clonaciones y manipulaciones.
 * 
 * Características:
 * - Aislamiento por empresa (multitenant)
 * - Protección anti-clonación
 * - Detección de manipulación
 */
object NfcSecurityManager {
    
    private const val TAG = "NFC-Security"
    private const val APP_SALT = "APP_SALT_PLACEHOLDER"
    
    /**
     * Genera la clave secreta única por empresa
     * La misma idEmpresa siempre genera la misma clave (determinística)
     * Diferentes idEmpresa generan claves totalmente diferentes (aislamiento)
     * 
     * @param idEmpresa ID único de la empresa en el sistema
     * @return Clave secreta de 32 bytes (256 bits)
     */
    fun getEmpresaSecretKey(idEmpresa: String): ByteArray {
        val keyMaterial = "$idEmpresa:$APP_SALT"
        return MessageDigest.getInstance("SHA-256")
            .digest(keyMaterial.toByteArray(Charsets.UTF_8))
    }
    
    /**
     * Calcula la firma HMAC-SHA256 para una transacción en la tarjeta
     * 
     * @param uid UID de la tarjeta (usado como identificador único)
     * @param saldo Saldo actual
     * @param writeCounter Contador de escrituras (anti-replay)
     * @param idEmpresa ID de la empresa que firma la transacción
     * @param empresaKey Clave secreta de la empresa (generada por getEmpresaSecretKey)
     * @return Firma de 16 bytes (primera mitad del HMAC completo)
     */
    fun calculateSignature(
        uid: String,
        saldo: Int,
        writeCounter: Int,
        idEmpresa: String,
        empresaKey: ByteArray
    ): ByteArray {
        
        // ✅ IMPORTANTE: UID SIEMPRE EN MINÚSCULAS
        // Asegura que la firma sea determinística independientemente de cómo se pase el UID
        val uidLowercase = uid.lowercase(Locale.ROOT)
        
        // ✅ INCLUIR idEmpresa en los parámetros firmados
        val data = "$uidLowercase:$saldo:$writeCounter:$idEmpresa"
        
        Log.d(TAG, "Calculando firma HMAC:")
        Log.d(TAG, "  Datos: $data")
        
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(empresaKey, "HmacSHA256"))
            
            val fullSignature = mac.doFinal(data.toByteArray(Charsets.UTF_8))
            
            // Almacenar solo la primera mitad de la firma (16 bytes)
            val signature = fullSignature.copyOf(16)
            
            Log.d(TAG, "  Firma (hex): ${bytesToHex(signature)}")
            
            signature
        } catch (e: Exception) {
            Log.e(TAG, "Error calculando firma HMAC", e)
            throw SecurityException("Error en cálculo criptográfico: ${e.message}")
        }
    }
    
    /**
     * Calcula la firma HMAC-SHA256 para tarjeta multi-saldo (versión 2)
     * Incluye saldoNormal, saldoCortesia y costoTarjeta en la firma
     * 
     * @param uid UID de la tarjeta
     * @param balanceData Datos completos de saldos
     * @param writeCounter Contador de escrituras (anti-replay)
     * @param idEmpresa ID de la empresa
     * @param empresaKey Clave secreta de la empresa
     * @return Firma de 16 bytes
     */
    fun calculateSignatureMultiBalance(
        uid: String,
        balanceData: NFCHelper.NFCBalanceData,
        writeCounter: Int,
        idEmpresa: String,
        empresaKey: ByteArray
    ): ByteArray {
        
        // ✅ IMPORTANTE: UID SIEMPRE EN MINÚSCULAS
        val uidLowercase = uid.lowercase(Locale.ROOT)
        
        // ✅ INCLUIR todos los campos del saldo multi-saldo en la firma
        val data = "$uidLowercase:${balanceData.saldoNormal}:${balanceData.saldoCortesia}:${balanceData.costoTarjetaPagado}:$writeCounter:$idEmpresa"
        
        Log.d(TAG, "Calculando firma HMAC (multi-saldo v2):")
        Log.d(TAG, "  Datos: $data")
        
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(empresaKey, "HmacSHA256"))
            
            val fullSignature = mac.doFinal(data.toByteArray(Charsets.UTF_8))
            val signature = fullSignature.copyOf(16)
            
            Log.d(TAG, "  Firma (hex): ${bytesToHex(signature)}")
            
            signature
        } catch (e: Exception) {
            Log.e(TAG, "Error calculando firma HMAC multi-saldo", e)
            throw SecurityException("Error en cálculo criptográfico: ${e.message}")
        }
    }
    
    /**
     * Valida la firma HMAC-SHA256 de una tarjeta multi-saldo (versión 2)
     * 
     * @param uid UID de la tarjeta
     * @param balanceData Datos completos de saldos leídos
     * @param writeCounter Contador de escrituras leído
     * @param idEmpresa ID de la empresa esperada
     * @param storedSignature Firma almacenada en la tarjeta
     * @param empresaKey Clave secreta de la empresa
     * @return true si la firma es válida, false si no
     */
    fun validateSignatureMultiBalance(
        uid: String,
        balanceData: NFCHelper.NFCBalanceData,
        writeCounter: Int,
        idEmpresa: String,
        storedSignature: ByteArray,
        empresaKey: ByteArray
    ): Boolean {
        
        // ✅ IMPORTANTE: UID SIEMPRE EN MINÚSCULAS para comparación
        val uidLowercase = uid.lowercase(Locale.ROOT)
        
        Log.d(TAG, "Validando firma multi-saldo de tarjeta:")
        Log.d(TAG, "  UID: $uidLowercase")
        Log.d(TAG, "  SaldoNormal: ${balanceData.saldoNormal}")
        Log.d(TAG, "  SaldoCortesia: ${balanceData.saldoCortesia}")
        Log.d(TAG, "  CostoTarjeta: ${balanceData.costoTarjetaPagado}")
        Log.d(TAG, "  Counter: $writeCounter")
        Log.d(TAG, "  Firma almacenada: ${bytesToHex(storedSignature)}")
        
        // Calcular firma esperada con el contador actual
        val expectedSignature = calculateSignatureMultiBalance(uid, balanceData, writeCounter, idEmpresa, empresaKey)
        Log.d(TAG, "  Firma calculada:   ${bytesToHex(expectedSignature)}")
        
        // ✅ COMPARAR: Primero intentar con el contador actual
        var isValid = storedSignature.contentEquals(expectedSignature)
        
        if (isValid) {
            Log.d(TAG, "  ✅ Firma multi-saldo VÁLIDA")
        } else {
            // Intentar con counter+1 (recuperación de escritura parcial)
            val counterPlusOne = writeCounter + 1
            Log.d(TAG, "  ⚠️ Firma no coincide, probando con counter=$counterPlusOne...")
            
            val altSignature = calculateSignatureMultiBalance(uid, balanceData, counterPlusOne, idEmpresa, empresaKey)
            Log.d(TAG, "  Firma calculada (counter+1): ${bytesToHex(altSignature)}")
            
            isValid = storedSignature.contentEquals(altSignature)
            
            if (isValid) {
                Log.d(TAG, "  ✅ Firma multi-saldo VÁLIDA con counter+1 - Escritura parcial recuperada")
            } else {
                Log.e(TAG, "  ❌ Firma INVÁLIDA - TARJETA CLONADA O MANIPULADA")
            }
        }
        
        return isValid
    }
    
    /**
     * Valida la firma HMAC-SHA256 de una tarjeta leída (CON RECUPERACIÓN DE ESCRITURA PARCIAL)
     * Compara con (writeCounter) Y (writeCounter + 1) para detectar escrituras parciales
     * 
     * @param uid UID de la tarjeta
     * @param saldo Saldo leído de la tarjeta
     * @param writeCounter Contador de escrituras leído
     * @param idEmpresa ID de la empresa esperada
     * @param storedSignature Firma almacenada en la tarjeta
     * @param empresaKey Clave secreta de la empresa
     * @return true si la firma es válida, false si no
     */
    fun validateSignature(
        uid: String,
        saldo: Int,
        writeCounter: Int,
        idEmpresa: String,
        storedSignature: ByteArray,
        empresaKey: ByteArray
    ): Boolean {
        
        // ✅ IMPORTANTE: UID SIEMPRE EN MINÚSCULAS para comparación
        val uidLowercase = uid.lowercase(Locale.ROOT)
        
        Log.d(TAG, "Validando firma de tarjeta:")
        Log.d(TAG, "  UID: $uidLowercase (original: $uid)")
        Log.d(TAG, "  Saldo: $saldo")
        Log.d(TAG, "  Counter: $writeCounter")
        Log.d(TAG, "  idEmpresa: $idEmpresa")
        Log.d(TAG, "  Firma almacenada: ${bytesToHex(storedSignature)}")
        
        // Calcular firma esperada con el contador actual
        val expectedSignature = calculateSignature(uid, saldo, writeCounter, idEmpresa, empresaKey)
        Log.d(TAG, "  Firma calculada:   ${bytesToHex(expectedSignature)}")
        
        // ✅ COMPARAR: Primero intentar con el contador actual
        var isValid = storedSignature.contentEquals(expectedSignature)
        
        if (isValid) {
            Log.d(TAG, "  ✅ Firma VÁLIDA - Tarjeta auténtica")
        } else {
            // ✅ RECUPERACIÓN: Intentar con counter+1 (escritura parcial)
            val counterPlusOne = writeCounter + 1
            Log.d(TAG, "  ⚠️ Firma no coincide con counter=$writeCounter, probando con counter=$counterPlusOne...")
            
            val altSignature = calculateSignature(uid, saldo, counterPlusOne, idEmpresa, empresaKey)
            Log.d(TAG, "  Firma calculada (counter+1): ${bytesToHex(altSignature)}")
            
            isValid = storedSignature.contentEquals(altSignature)
            
            if (isValid) {
                Log.d(TAG, "  ✅ Firma VÁLIDA con counter+1 - Escritura parcial recuperada")
            } else {
                Log.e(TAG, "  ❌ Firma INVÁLIDA - TARJETA CLONADA O MANIPULADA")
            }
        }
        
        return isValid
    }
    
    /**
     * Convierte bytes a representación hexadecimal para debugging
     */
    private fun bytesToHex(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02X".format(it) }
    }
}
