/*
 * Holds one mutable record that only needs serial, and every other field is nullable and defaults
 * to null.
 */
package com.rallenix.posberry.data

/**
 * Date fields like factivacion stay plain String, so no format is checked.
 */
class Seriales(
    var serial: String,
    var hardid: String? = null,
    var realm: String? = null,
    var imesesbonificacion: Int? = null,
    var fusobonificacion: String? = null,
    var blistanegra: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadoractivacion: String? = null,
    var factivacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
