/*
 * Groups one request's fields; only user_message and sub lack defaults, so every construction must
 * supply both.
 */
package com.peltemex.app.dataclass

data class YtRequest(
    var user_message:List<YtConversation>?,
    var token:Int?= null,
    var model:String?= null,
    val exp:Boolean = true,
    var voice:String?= null,
    var purchase_token:String?= null,
    var sub:Boolean?,
    var piccy_valid:String?=null
)
