/*
 * Holds the password constant that backupDatabase uses to encrypt archives.
 */
@file:JvmName("DatabaseBackupKt")

package com.rallenix.posberry.backup

const val zipPassword = "ZIP_PASSWORD_PLACEHOLDER"
