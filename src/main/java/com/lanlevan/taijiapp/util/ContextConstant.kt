/*
 * Holds a shared request code and tag string.
 */
package com.lanlevan.taijiapp.util

object ContextConstant {
     const val START_ACTIVITY_FOR_RESULT_REQUEST_CODE = 0x3c5
     const val TAG = "ResultCallbackFragment"
}
