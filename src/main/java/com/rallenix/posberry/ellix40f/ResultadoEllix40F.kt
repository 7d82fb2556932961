/*
 * Result of reading a printer reply: an error text and two numbers.
 */
package com.rallenix.posberry.ellix40f

class ResultadoEllix40F(var err:String,var numero:Int,var tipo:Int)
