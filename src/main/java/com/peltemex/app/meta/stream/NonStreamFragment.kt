package com.peltemex.app.meta.stream

// Constants for fragment arguments
private const val ARG_PARAM1 = "param1"
/**
 * File-private; the identically named constants in MetaFragment don't collide.
 */
private const val ARG_PARAM2 = "param2"
