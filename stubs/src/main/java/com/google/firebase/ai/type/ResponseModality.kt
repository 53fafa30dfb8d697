// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls.
package com.google.firebase.ai.type

/** The form of the model's replies. */
enum class ResponseModality { AUDIO }
