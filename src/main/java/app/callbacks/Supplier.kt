package app.callbacks

/**
 * 回调
 */
interface Supplier<out R> : () -> R
