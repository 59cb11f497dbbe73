/*
 * Plain holder pairing an integer type and a title with an untyped payload.
 */
package app.kyc.common

class NavItem(val type: Int,
              val title: String,
              val payload:Any?)
