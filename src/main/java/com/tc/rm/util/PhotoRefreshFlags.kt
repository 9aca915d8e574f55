/*
 * Holds one mutable top-level flag, false until some code sets it.
 */
package com.tc.rm.util

var needRefreshPhoto = false
