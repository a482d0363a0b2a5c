package kr.co.evvavel.ive.Network;

import java.util.HashMap;

/**
 * result, message and nodeName sit on the outer object. The app record is in the nested
 * splashData, which stays null until setSplashData is called, so check it before reading its
 * fields.
 */
public class AppNetworkSplashLogoDataModel {

    public String nodeName;

    public String result;

    public String message;

    public splashData splashData;

    /**
     * This class is static, so a record can be created without an outer
     * AppNetworkSplashLogoDataModel and holds no reference to one.
     */
    public static class splashData {

        /**
         * These fields have no access modifier. Code outside this package can reach them only
         * through the getters and setters.
         */
        int errorCode;

        String appNo;

        String artist;

        String artistId;

        String appName;

        String bleName;

        String protocol;

        /**
         * The version is text. String.compareTo orders it character by character, so "1.10" comes
         * before "1.9", and numeric ordering needs parsing first.
         */
        String appVersionAndroid;

        String evvavelNo;

        String evvavelName;

        String posterImageAndroid;

        String backgroundImageAndroid;

        String noti;

        /**
         * livestreamId, livestreamStaticsId and livestreamConcertName are set separately. Nothing
         * here checks that they describe the same stream, or that they are all present when one
         * is.
         */
        String livestreamId;

        String livestreamStaticsId;

        String livestreamConcertName;

        /**
         * concertMode and livestreamMode are raw strings. No value is checked or mapped, so
         * callers compare the text exactly as it was set.
         */
        String concertMode;

        String livestreamMode;

        /**
         * Both maps start empty, so get on a fresh record returns null instead of throwing.
         * Passing null to setExtraVars or setExtraFileVars replaces the map, and later map calls
         * throw NullPointerException.
         */
        HashMap<String, String> extraVars = new HashMap<>();

        HashMap<String, String> extraFileVars = new HashMap<>();

        /**
         *
         * @param errorCode
         *            오류코드
         */
        public void setErrorCode(int errorCode) {
            // Defaults to 0 until set. It is separate from the outer result and message strings.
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
         * @param livestreamStaticsId
         *            라이브스트림 콘서트의 staticsId
         */
        public void setLivestreamStaticsId(String livestreamStaticsId) {
            this.livestreamStaticsId = livestreamStaticsId;
        }

        /**
         * 
         * @return 라이브스트림 콘서트의 staticsId
         */
        public String getLivestreamStaticsId() {
            return this.livestreamStaticsId;
        }

        /**
         * 
         * @param appNo
         *            appNo
         */
        public void setAppNo(String appNo) {
            this.appNo = appNo;
        }

        /**
         * 
         * @return appNo
         */
        public String getAppNo() {
            return this.appNo;
        }

        /**
         * 
         * @param artistId
         *            artistId
         */
        public void setArtistId(String artistId) {
            this.artistId = artistId;
        }

        /**
         * 
         * @return artistId
         */
        public String getArtistId() {
            return this.artistId;
        }

        /**
         * 
         * @param artist
         *            artist
         */
        public void setArtist(String artist) {
            this.artist = artist;
        }

        /**
         * 
         * @return artist
         */
        public String getArtist() {
            return this.artist;
        }

        /**
         * 
         * @param appName
         *            appName
         */
        public void setAppName(String appName) {
            this.appName = appName;
        }

        /**
         * 
         * @return appName
         */
        public String getAppName() {
            return this.appName;
        }

        /**
         * 
         * @param bleName
         *            블루투스 기기 이름
         */
        public void setBleName(String bleName) {
            this.bleName = bleName;
        }

        /**
         * 
         * @return bleName
         */
        public String getBleName() {
            return this.bleName;
        }

        /**
         * 
         * @param protocol
         *            프로토콜
         */
        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * 
         * @return protocol
         */
        public String getProtocol() {
            return this.protocol;
        }

        /**
         * 
         * @param appVersionAndroid
         *            애플리케이션 버전
         */
        public void setAppVersionAndroid(String appVersionAndroid) {
            this.appVersionAndroid = appVersionAndroid;
        }

        /**
         * 
         * @return 애플리케이션 버전
         */
        public String getAppVersionAndroid() {
            return this.appVersionAndroid;
        }

        /**
         * 
         * @param noti
         *            공지사항
         */
        public void setNoti(String noti) {
            this.noti = noti;
        }

        /**
         * 
         * @return 공지사항
         */
        public String getNoti() {
            return this.noti;
        }

        /**
         * 
         * @param livestreamId
         *            라이브스트림 ID
         */
        public void setLivestreamId(String livestreamId) {
            this.livestreamId = livestreamId;
        }

        /**
         * 
         * @return 라이브스트림 ID
         */
        public String getLivestreamId() {
            return this.livestreamId;
        }

        /**
         * 
         * @param livestreamConcertName
         *            라이브스트림 콘서트명
         */
        public void setLivestreamConcertName(String livestreamConcertName) {
            this.livestreamConcertName = livestreamConcertName;
        }

        /**
         * 
         * @return 라이브스트림 콘서트명
         */
        public String getLivestreamConcertName() {
            return this.livestreamConcertName;
        }

        /**
         * 
         * @param concertMode
         *            콘서트 모드
         */
        public void setConcertMode(String concertMode) {
            this.concertMode = concertMode;
        }

        /**
         * 
         * @return 콘서트 모드
         */
        public String getConcertMode() {
            return this.concertMode;
        }

        /**
         * 
         * @param livestreamMode
         *            라이브스트림 동작 모드
         */
        public void setLivestreamMode(String livestreamMode) {
            this.livestreamMode = livestreamMode;
        }

        /**
         * 
         * @return 라이브스트림 동작 모드
         */
        public String getLivestreamMode() {
            return this.livestreamMode;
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
         * @param evvavelName
         *            evvavel 이름
         */
        public void setEvvavelName(String evvavelName) {
            this.evvavelName = evvavelName;
        }

        /**
         * 
         * @return evvavel 이름
         */
        public String getEvvavelName() {
            return this.evvavelName;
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
            // Returns the live map, not a copy. A put or remove by the caller changes this record.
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
            // Returns the live map, with the same sharing as getExtraVars.
            return this.extraFileVars;
        }

        /**
         * 
         * @param posterImageAndroid
         *            포스터 이미지 파일명
         */
        public void setPosterImageAndroid(String posterImageAndroid) {
            this.posterImageAndroid = posterImageAndroid;
        }

        /**
         * 
         * @return 포스터 이미지 파일명
         */
        public String getPosterImageAndroid() {
            return this.posterImageAndroid;
        }

        /**
         * 
         * @param backgroundImageAndroid
         *            백그라운드 이미지 파일명
         */
        public void setBackgroundImageAndroid(String backgroundImageAndroid) {
            this.backgroundImageAndroid = backgroundImageAndroid;
        }

        /**
         * 
         * @return 백그라운드 이미지 파일명
         */
        public String getBackgroundImageAndroid() {
            return this.backgroundImageAndroid;
        }

    }

    /**
     * 
     * @param nodeName
     *            nodeName
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * 
     * @return nodeName
     */
    public String getNodeName() {
        return this.nodeName;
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
     * @param splashData
     *            splashData
     */
    public void setSplashData(splashData splashData) {
        this.splashData = splashData;
    }

    /**
     * 
     * @return splashData
     */
    public splashData getSplashData() {
        return splashData;
    }

}
