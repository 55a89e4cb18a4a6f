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
        // A null moveDate leaves the key out, not the text "null".
        moveDate?.let { put("date", it) }
        put("master_id", moveWorkerId.toString())
        put("time", moveTime)
        put("v", "3")
    }
}
