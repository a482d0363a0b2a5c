/*
 * Holds one reply record: top-level nodeName, result and message strings plus a nested
 * lightStickData record with an error code, identifiers, a Bluetooth device name, a protocol, an
 * app name and firmware fields. Values pass in and out unchanged through the setters, the getters
 * or the public fields; no method converts, validates or compares them.
 */
package kr.co.evvavel.ive.Network;

public class AppNetworkLightStickDataModel {

    /**
     * nodeName, result and message are independent top-level strings; none is derived from the
     * nested record.
     */
    public String nodeName;

    public String result;

    public String message;

    /**
     * Null until setLightStickData runs or the field is assigned, since it has no initializer.
     * Field and nested type share one name, resolved as the type in declarations and as this field
     * in expressions.
     */
    public lightStickData lightStickData;

    /**
     * Static, so it can be created on its own with new
     * AppNetworkLightStickDataModel.lightStickData() and holds no reference to an outer model.
     */
    public static class lightStickData {

        /**
         * Reads 0 when never set, because it is a primitive int.
         */
        public int errorCode;

        public String evvavelNo;

        public String artistId;

        public String artist;

        public String evvavelName;

        public String bleName;

        public String protocol;

        public String appName;

        /**
         * firmwareVersion and firmware are stored separately; setting one never updates the other,
         * and nothing here checks that they belong together.
         */
        public String firmwareVersion;

        public String firmware;

        public String firmwareUpdateYn;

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
         *            아티스트의 id.
         */
        public void setArtistId(String artistId) {
            this.artistId = artistId;
        }

        /**
         * 
         * @return 아티스트의 id.
         */
        public String getArtistId() {
            return this.artistId;
        }

        /**
         * 
         * @param artist
         *            아티스트
         */
        public void setArtist(String artist) {
            this.artist = artist;
        }

        /**
         * 
         * @return 아티스트
         */
        public String getArtist() {
            return this.artist;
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
         * @param bleName
         *            블루투스 기기 이름
         */
        public void setBleName(String bleName) {
            this.bleName = bleName;
        }

        /**
         * 
         * @return 블루투스 기기 이름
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
         * @return 프로토콜
         */
        public String getProtocol() {
            return this.protocol;
        }

        /**
         * 
         * @param appName
         *            응용 프로그램명
         */
        public void setAppName(String appName) {
            this.appName = appName;
        }

        /**
         * 
         * @return 응용 프로그램명
         */
        public String getAppName() {
            return this.appName;
        }

        /**
         * 
         * @param firmwareVersion
         *            펌웨어 버전명
         */
        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        /**
         * 
         * @return 펌웨어 버전명
         */
        public String getFirmwareVersion() {
            return this.firmwareVersion;
        }

        /**
         * 
         * @param firmware
         *            펌웨어
         */
        public void setFirmware(String firmware) {
            this.firmware = firmware;
        }

        /**
         * 
         * @return 펌웨어
         */
        public String getFirmware() {
            return this.firmware;
        }

        /**
         * 
         * @param firmwareUpdateYn
         *            펌웨어 업데이트 여부 ["Y"|"N"]
         */
        public void setFirmwareUpdateYn(String firmwareUpdateYn) {
            // Any string is accepted, including null or text other than Y and N. Since the value
            // is text, not a boolean, "Y".equals(getFirmwareUpdateYn()) gives true for "Y" and
            // false for "N", for null and for anything else.
            this.firmwareUpdateYn = firmwareUpdateYn;
        }

        /**
         * 
         * @return 펌웨어 업데이트 여부 ["Y"|"N"]
         */
        public String getFirmwareUpdateYn() {
            return this.firmwareUpdateYn;
        }

    }

    /**
     * 
     * @param nodeName
     *            nodename
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * 
     * @return nodename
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
     * @param lightStickData
     *            lightStickData
     */
    public void setLightStickData(lightStickData lightStickData) {
        // The parameter shadows the field, so this. is needed for the assignment to reach the
        // field. The record is kept by reference, so later changes to it elsewhere show up here.
        this.lightStickData = lightStickData;
    }

    /**
     * 
     * @return lightStickData
     */
    public lightStickData getLightStickData() {
        // Returns null until a record has been set.
        return lightStickData;
    }

}
