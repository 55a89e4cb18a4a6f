package ru.garnetix.migration.entity.retrofit.request

class MoveAppointmentRequest(
    moveRecordId: Long,
    reservationId: Long,
    moveDate: String?,
    moveTime: String,
    moveWorkerId: Int
) : HashMap<String, String?>() {
    init {
        put("record_id", moveRecordId.toString())
        put("reservation_id", reservationId.toString())
        // A null moveDate is sent as the text "null" by toString, not omitted.
        put("date", moveDate.toString())
        put("master_id", moveWorkerId.toString())
        put("time", moveTime)
        put("v", "3")
    }
}
