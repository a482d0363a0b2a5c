/*
 * Holds one barcode lookup reply as plain mutable data: a result string and a message at the top
 * level, and a nested barcodeData record with an error code, identifiers, ten info slots and two
 * URL strings. Nothing here parses, validates or converts values; each setter stores the given
 * reference as is and each getter hands it straight back, so whatever fills the object decides its
 * content. All fields are public, so code can also read or write them directly, with the same
 * effect as the accessors.
 */
package kr.co.evvavel.ive.Network;

public class AppNetworkBarcodeModel {

    /**
     * Null until set, since no initial value is assigned.
     */
    public String result;

    public String message;

    /**
     * Starts as null because it has no initializer, so getBarcodeData returns null until
     * setBarcodeData runs or the field is assigned directly; check it before reading nested
     * fields. The field and the nested type share the name barcodeData: Java reads it as the type
     * in declarations and as this field in expressions.
     */
    public barcodeData barcodeData;

    /**
     * Static, so an instance can be built with new AppNetworkBarcodeModel.barcodeData() without an
     * outer object, and it keeps no link back to the model that holds it.
     */
    public static class barcodeData {

        /**
         * A primitive int, so it reads 0 rather than null when never set, and that default looks
         * the same as an explicit 0.
         */
        public int errorCode;

        public String concertNo;

        public String barcodeId;

        public String artistId;

        /**
         * info1 through info10 are ten independent slots handled the same way; no method here
         * counts, joins or checks them.
         */
        public String info1;

        public String info2;

        public String info3;

        public String info4;

        public String info5;

        public String info6;

        public String info7;

        public String info8;

        public String info9;

        public String info10;

        /**
         * url and url35 are separate fields; setting one leaves the other unchanged.
         */
        public String url;

        public String url35;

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
         * @param concertNo
         *            concert no
         */
        public void setConcertNo(String concertNo) {
            this.concertNo = concertNo;
        }

        /**
         * 
         * @return concert no
         */
        public String getConcertNo() {
            return this.concertNo;
        }

        /**
         * 
         * @param barcodeId
         *            barcode id
         */
        public void setBarcodeId(String barcodeId) {
            this.barcodeId = barcodeId;
        }

        /**
         * 
         * @return barcode id
         */
        public String getBarcodeId() {
            return this.barcodeId;
        }

        /**
         * 
         * @param artistId
         *            artist id
         */
        public void setArtistId(String artistId) {
            this.artistId = artistId;
        }

        /**
         * 
         * @return artist id
         */
        public String getArtistId() {
            return this.artistId;
        }

        /**
         * 
         * @param info1
         *            정보 1
         */
        public void setInfo1(String info1) {
            this.info1 = info1;
        }

        /**
         * 
         * @return 정보 1
         */
        public String getInfo1() {
            return this.info1;
        }

        /**
         * 
         * @param info2
         *            정보 2
         */
        public void setInfo2(String info2) {
            this.info2 = info2;
        }

        /**
         * 
         * @return 정보 2
         */
        public String getInfo2() {
            return this.info2;
        }

        /**
         * 
         * @param info3
         *            정보 3
         */
        public void setInfo3(String info3) {
            this.info3 = info3;
        }

        /**
         * 
         * @return 정보 3
         */
        public String getInfo3() {
            return this.info3;
        }

        /**
         * 
         * @param info4
         *            정보 4
         */
        public void setInfo4(String info4) {
            this.info4 = info4;
        }

        /**
         * 
         * @return 정보 4
         */
        public String getInfo4() {
            return this.info4;
        }

        /**
         * 
         * @param info5
         *            정보 5
         */
        public void setInfo5(String info5) {
            this.info5 = info5;
        }

        /**
         * 
         * @return 정보 5
         */
        public String getInfo5() {
            return this.info5;
        }

        /**
         * 
         * @param info6
         *            정보 6
         */
        public void setInfo6(String info6) {
            this.info6 = info6;
        }

        /**
         * 
         * @return 정보 6
         */
        public String getInfo6() {
            return this.info6;
        }

        /**
         * 
         * @param info7
         *            정보 7
         */
        public void setInfo7(String info7) {
            this.info7 = info7;
        }

        /**
         * 
         * @return 정보 7
         */
        public String getInfo7() {
            return this.info7;
        }

        /**
         * 
         * @param info8
         *            정보 8
         */
        public void setInfo8(String info8) {
            this.info8 = info8;
        }

        /**
         * 
         * @return 정보 8
         */
        public String getInfo8() {
            return this.info8;
        }

        /**
         * 
         * @param info9
         *            정보 9
         */
        public void setInfo9(String info9) {
            this.info9 = info9;
        }

        /**
         * 
         * @return 정보 9
         */
        public String getInfo9() {
            return this.info9;
        }

        /**
         * 
         * @param info10
         *            정보 10
         */
        public void setInfo10(String info10) {
            this.info10 = info10;
        }

        /**
         * 
         * @return 정보 10
         */
        public String getInfo10() {
            return this.info10;
        }

        /**
         * 
         * @param url
         *            url
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * 
         * @return url
         */
        public String getUrl() {
            return this.url;
        }

        /**
         * Stores the reference as given, like every other setter here; passing null clears the
         * value.
         */
        public void setUrl35(String url35) {
            this.url35 = url35;
        }

        /**
         * 
         * @return url35
         */
        public String getUrl35() {
            return this.url35;
        }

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
     * @param barcodeData
     *            barcodeData
     */
    public void setBarcodeData(barcodeData barcodeData) {
        // The parameter shadows the field of the same name, so this. is required; without it the
        // assignment would write the parameter onto itself and leave the field unchanged. The
        // object is kept by reference, so later changes made through the caller's variable show up
        // here too.
        this.barcodeData = barcodeData;
    }

    /**
     * 
     * @return barcodeData
     */
    public barcodeData getBarcodeData() {
        // No parameter shadows the field here, so the bare name reads the field; it may be null,
        // as noted on the field.
        return barcodeData;
    }

}
