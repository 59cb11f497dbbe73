/*
 * A value type carrying one type string; equality compares that string.
 */
package app.transaction

data class KycReminder(val type:String)
