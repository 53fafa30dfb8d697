package com.peltemex.app.meta

// Constants for fragment arguments
private const val ARG_PARAM1 = "param1"
/**
 * Private to this file, so same-named constants elsewhere don't clash.
 */
private const val ARG_PARAM2 = "param2"
