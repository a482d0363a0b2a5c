package kr.co.evvavel.ive.Network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * errorCode exists both here and on each concertData item. They are set separately, and nothing
 * ties one to the other.
 */
public class AppNetworkConcertItemDataModel {

    public int errorCode;

    public String result;

    public String message;

    /**
     * Starts as an empty list, so getConcertData returns an empty list rather than null until
     * setConcertData replaces it. Passing null to that setter makes later reads return null.
     */
    public ArrayList<concertData> concertDataArrayList = new ArrayList<concertData>();

    /**
     * This class is static, so items can be built and added to the list without an outer instance.
     */
    public static class concertData {

        /**
         * These fields have no access modifier. Code outside this package can reach them only
         * through the getters and setters, unlike the public fields of the other models.
         */
        int errorCode;

        String concertNo;

        String artistId;

        String artist;

        String evvavelNo;

        String staticsId;

        String evvavelName;

        String concertName;

        String concertDate;

        String concertPlace;

        String ticketData;

        String seatData;

        String concertImageAndroid;

        String qrState;

        /**
         * Both maps start empty, so get on a fresh item returns null instead of throwing. Calling
         * setExtraVars or setExtraFileVars with null replaces the map, and any later map call on
         * it throws NullPointerException.
         */
        HashMap<String, String> extraVars = new HashMap<>();

        HashMap<String, String> extraFileVars = new HashMap<>();

        /**
         * 
         * @param errorCode
         *            오류코드
         */
        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * 
         * @return 오류코드
         */
        public int getErrorCode() {
            return this.errorCode;
        }

        /**
         * 
         * @param staticsId
         *            staticsId
         */
        public void setStaticsId(String staticsId) {
            this.staticsId = staticsId;
        }

        /**
         * 
         * @return staticsId
         */
        public String getStaticsId() {
            return this.staticsId;
        }

        /**
         * 
         * @param concertNo
         *            콘서트 no
         */
        public void setConcertNo(String concertNo) {
            this.concertNo = concertNo;
        }

        /**
         * 
         * @return 콘서트 no
         */
        public String getConcertNo() {
            return this.concertNo;
        }

        /**
         * 
         * @param evvavelNo
         *            evvavel no
         */
        public void setEvvavelNo(String evvavelNo) {
            this.evvavelNo = evvavelNo;
        }

        /**
         * 
         * @return evvavel no
         */
        public String getEvvavelNo() {
            return this.evvavelNo;
        }

        /**
         * 
         * @param artistId
         *            콘서트 아티스트의 id
         */
        public void setArtistId(String artistId) {
            this.artistId = artistId;
        }

        /**
         * 
         * @return 콘서트 아티스트의 id
         */
        public String getArtistId() {
            return this.artistId;
        }

        /**
         * 
         * @param artist
         *            콘서트 아티스트
         */
        public void setArtist(String artist) {
            this.artist = artist;
        }

        /**
         * 
         * @return 콘서트 아티스트
         */
        public String getArtist() {
            return this.artist;
        }

        /**
         * 
         * @param concertDate
         *            콘서트 날짜
         */
        public void setConcertDate(String concertDate) {
            this.concertDate = concertDate;
        }

        /**
         * 
         * @return 콘서트 날짜
         */
        public String getConcertDate() {
            return this.concertDate;
        }

        /**
         * 
         * @param concertPlace
         *            콘서트 장소
         */
        public void setConcertPlace(String concertPlace) {
            this.concertPlace = concertPlace;
        }

        /**
         * 
         * @return 콘서트 장소
         */
        public String getConcertPlace() {
            return this.concertPlace;
        }

        /**
         * 
         * @param concertName
         *            콘서트 이름
         */
        public void setConcertName(String concertName) {
            this.concertName = concertName;
        }

        /**
         * 
         * @return 콘서트 이름
         */
        public String getConcertName() {
            return this.concertName;
        }

        /**
         * 
         * @param evvavelName
         *            팬라이트 이름
         */
        public void setEvvavelName(String evvavelName) {
            this.evvavelName = evvavelName;
        }

        /**
         * 
         * @return 팬라이트 이름
         */
        public String getEvvavelName() {
            return this.evvavelName;
        }

        /**
         * 
         * @param ticketData 콘서트 티켓 데이터
         */
        public void setTicketData(String ticketData) {
            this.ticketData = ticketData;
        }

        /**
         * 
         * @return 콘서트 티켓 데이터
         */
        public String getTicketData() {
            return this.ticketData;
        }

        /**
         * 
         * @param seatData
         *            좌석 데이터
         */
        public void setSeatData(String seatData) {
            this.seatData = seatData;
        }

        /**
         * 
         * @return 좌석 데이터
         */
        public String getSeatData() {
            return this.seatData;
        }

        /**
         * 
         * @param extraVars
         *            변수 key를 key로 변수 데이터를 value로 map
         */
        public void setExtraVars(HashMap<String, String> extraVars) {
            this.extraVars = extraVars;
        }

        /**
         * 
         * @return 변수 key를 key로 변수 데이터를 value로 map
         */
        public HashMap<String, String> getExtraVars() {
            // Returns the live map, not a copy. A put or remove by the caller changes this item.
            return this.extraVars;
        }

        /**
         * 
         * @param extraFileVars
         *            변수명을 key로 파일의 url을 value로 map
         */
        public void setExtraFileVars(HashMap<String, String> extraFileVars) {
            this.extraFileVars = extraFileVars;
        }

        /**
         * 
         * @return 기타 파일. 변수명을 key로 파일의 url을 value로 map
         */
        public HashMap<String, String> getExtraFileVars() {
            return this.extraFileVars;
        }

        /**
         * 
         * @param concertImageAndroid
         *            콘서트 이미지 파일명
         */
        public void setConcertImageAndroid(String concertImageAndroid) {
            this.concertImageAndroid = concertImageAndroid;
        }

        /**
         * 
         * @return 콘서트 이미지 파일명
         */
        public String getConcertImageAndroid() {
            return this.concertImageAndroid;
        }

        /**
         * 
         * @param qrState
         *            qr 코드의 상태
         */
        public void setQrState(String qrState) {
            this.qrState = qrState;
        }

        /**
         * 
         * @return qr 코드의 상태
         */
        public String getQrState() {
            return this.qrState;
        }

    }

    /**
     * 
     * @param errorCode
     *            오류코드
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 
     * @return 오류코드
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * 
     * @param result
     *            결과
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 
     * @return 결과
     */
    public String getResult() {
        return this.result;
    }

    /**
     * 
     * @param message
     *            메시지
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return 메시지
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * 
     * @param concertDataArrayList
     *            콘서트 정보
     */
    public void setConcertData(ArrayList<concertData> concertDataArrayList) {
        // Stores the caller's list itself, not a copy. Later changes to that list show up here,
        // and changes made through getConcertData show up in the caller's list.
        this.concertDataArrayList = concertDataArrayList;
    }

    /**
     * 
     * @return 콘서트 정보
     */
    public ArrayList<concertData> getConcertData() {
        return concertDataArrayList;
    }

}
