/*
 * Both functions ignore their argument and always throw UnsupportedOperationException, so every
 * call fails.
 */
package app.guard

/**
 * 禁止调用，始终抛出 UnsupportedOperationException
 */
fun forbidUse(monitor: Any): Unit = throw UnsupportedOperationException("This function can only be used privately")



fun forbidUseTwo(monitor: Any): Unit = throw UnsupportedOperationException("This function can only be used privately")
