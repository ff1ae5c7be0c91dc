package com.briberen.coldchain.fragment

import com.briberen.coldchain.database.DBSenderModel

class ErrorSenderFilter(private val errorMacs: List<String>,
                        private val errorNums: List<String>): (DBSenderModel) -> Boolean {
    override fun invoke(sender: DBSenderModel): Boolean {
        // True only when both mac and number are listed; the lists are checked separately, not as
        // pairs.
        return errorMacs.contains(sender.mac) && errorNums.contains(sender.number)
    }
}
