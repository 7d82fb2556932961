package com.rallenix.posberry.impresoras

/**
 * Element type of a print step's parameter list when the step carries articles; cortarPapel
 * records its step with an empty list of them.
 */
class ArticuloJSON
