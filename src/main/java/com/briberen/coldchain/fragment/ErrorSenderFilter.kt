package com.briberen.coldchain.fragment

import com.briberen.coldchain.database.DBSenderModel

class ErrorSenderFilter(private val errorMacs: List<String>,
                        private val errorNums: List<String>): (DBSenderModel) -> Boolean {
    override fun invoke(sender: DBSenderModel): Boolean {
        // True only when the mac and number are listed together, at the same index.
        return errorMacs.indices.any { errorMacs[it] == sender.mac && errorNums[it] == sender.number }
    }
}
