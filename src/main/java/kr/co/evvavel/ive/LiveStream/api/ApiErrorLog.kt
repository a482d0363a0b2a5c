/*
 * Lists error-log entries, each with a string code and a Korean message, and maps numeric
 * data-load error codes onto the matching entries.
 */
package kr.co.evvavel.ive.LiveStream.api

enum class ApiErrorLog(val code:String, val message:String) {
    ScanFailed("1", "SCAN 실패"),
    Disconnected("2", "연결 끊김"),
    LocationDisabled("3", "위치 꺼짐"),
    BluetoothDisabled("4", "BT 꺼짐"),
    DataLoadFailedDb("5", "DB 에러"),
    DataLoadFailedSql("6", "SQL 에러"),
    DataLoadFailedIO("7","파일 I/O 에러"),
    DataLoadFailedCache("8", "캐시 접근 에러"),
    DataLoadFailedNoConcert("9", "등록된 콘서트 정보 없음"),
    DataLoadFailedNoScene("10", "등록된 SCENE 정보 없음"),
    DataLoadFailedNoFile("11", "등록된 FSM 파일 없음"),
    DataLoadFailedEtc("12", "기타 오류");

    companion object {
        /**
         * Parses with toInt, so a non-numeric string throws NumberFormatException instead of
         * falling through to the default.
         */
        fun fromErrorCode(error: String) = fromErrorCode(error.toInt())

        /**
         * Only 3000–3003 and 4000–4002 are mapped; any other number, for example 1234, gives
         * DataLoadFailedEtc, so the scan, disconnect, location and Bluetooth entries are never
         * returned here.
         */
        fun fromErrorCode(error: Int) = when(error) {
            3000 -> DataLoadFailedDb
            3001 -> DataLoadFailedSql
            3002 -> DataLoadFailedIO
            3003 -> DataLoadFailedCache
            4000 -> DataLoadFailedNoConcert
            4001 -> DataLoadFailedNoScene
            4002 -> DataLoadFailedNoFile
            else ->  DataLoadFailedEtc
        }
    }
}
