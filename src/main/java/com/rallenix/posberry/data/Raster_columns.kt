/*
 * Holds seventeen nullable, mutable values with no behavior of its own.
 */
package com.rallenix.posberry.data

/**
 * Every parameter defaults to null, so Raster_columns() builds an empty instance and callers set
 * any subset.
 */
class Raster_columns(
    var rTableCatalog: String? = null,
    var rTableSchema: String? = null,
    var rTableName: String? = null,
    var rRasterColumn: String? = null,
    var srid: Int? = null,
    var scaleX: Double? = null,
    var scaleY: Double? = null,
    var blocksizeX: Int? = null,
    var blocksizeY: Int? = null,
    var sameAlignment: Boolean? = null,
    var regularBlocking: Boolean? = null,
    var numBands: Int? = null,
    var pixelTypes: String? = null,
    var nodataValues: String? = null,
    var outDb: String? = null,
    var extent: String? = null,
    var spatialIndex: Boolean? = null
)
