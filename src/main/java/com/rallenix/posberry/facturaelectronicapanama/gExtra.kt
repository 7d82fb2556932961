/*
 * Its Boolean flags are nullable, so unset stays distinct from false.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gExtra
{
    var  gCompanyCode: String?=null
    var isValidationsOn: Boolean?=null
    var isTestingOn: Boolean?=null
    var isOnFixingEBill: Boolean?=null

}
