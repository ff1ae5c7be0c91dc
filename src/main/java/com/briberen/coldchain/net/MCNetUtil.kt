/*
 * An empty singleton object with no members or state.
 */
package com.briberen.coldchain.net

object MCNetUtil {

}
