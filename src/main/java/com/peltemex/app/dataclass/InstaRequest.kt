/*
 * Request built around a url with optional purchase token, model and language; sub has no default.
 */
package com.peltemex.app.dataclass

data class InstaRequest(
    var purchase_token: String?=null,
    var url: String?,
    var piccy_valid: String?=null,
    var model: String?=null,
    var lang: String?=null,
    var sub: Boolean
)
