/*
 * A Runnable calling MainActivity.httpRichWebViewRunnable with its two strings, then its activity,
 * in constructor order.
 */
package com.peltemex.app.activity.main

class HttpRichWebViewRunnable(val text: String?, val otherText: String?, val activity: MainActivity) : Runnable {

    override fun run() {
        MainActivity.httpRichWebViewRunnable(text, otherText, activity)
    }
}
