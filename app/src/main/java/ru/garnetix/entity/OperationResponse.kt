/*
 * Wraps the operations list under data; data stays null unless the body has one.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

class OperationResponse : ApiError() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("operations")
        var operations: List<Operation> = arrayListOf()
    }
}
