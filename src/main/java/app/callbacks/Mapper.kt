package app.callbacks

/**
 * 回调
 * @param P1 i
 * @param R o
 */
interface Mapper<in P1, out R> : (P1) -> R
