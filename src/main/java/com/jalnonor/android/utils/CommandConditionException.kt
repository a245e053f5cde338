/*
 * Declares an exception type whose only data is the message handed to Exception.
 */
package com.jalnonor.android.utils

class CommandConditionException(message: String) : Exception(message)
