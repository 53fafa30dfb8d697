/*
 * Every field is nullable, but user_message and sub have no defaults, so callers must pass them.
 */
package com.peltemex.app.dataclass

data class PdfRequest(
   var user_message: List<VideoConversation>?,
   var token: Int? = null,
   var purchase_token: String? = null,
   var sub: Boolean?,
   var piccy_valid: String? = null,
   var model: String? = null,
   var exp: Boolean? = null
)
