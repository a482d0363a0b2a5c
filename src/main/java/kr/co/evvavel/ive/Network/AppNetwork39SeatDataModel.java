package kr.co.evvavel.ive.Network;

/**
 * Plain holder for one seat record. Every field is public and also has a getter and setter. No
 * setter checks or converts its value, so null, empty and out-of-range strings are stored exactly
 * as given.
 */
public class AppNetwork39SeatDataModel {

    /**
     * This is an int, so it reads 0 until it is set. A code of 0 cannot be told apart from one
     * that was never set.
     */
    public int errorCode;

    public String nodeName;

    public String id;

    /**
     * The fields use underscores while the accessors use camel case (setConcertId, setBarcodeId,
     * setBasicData). Direct field access and accessor calls reach the same value under different
     * names.
     */
    public String concert_id;

    public String barcode_id;

    public String desc;

    /**
     * basic_data is kept as raw text. Nothing in this class parses or validates it.
     */
    public String basic_data;

    /**
     * The 32 picture slots are separate fields rather than an array. Any code that walks them,
     * such as countNonEmptyPictures, has to list each one by name and must be updated if a slot is
     * added or removed.
     */
    public String picture1;
    public String picture2;
    public String picture3;
    public String picture4;
    public String picture5;
    public String picture6;
    public String picture7;
    public String picture8;
    public String picture9;
    public String picture10;
    public String picture11;
    public String picture12;
    public String picture13;
    public String picture14;
    public String picture15;
    public String picture16;
    public String picture17;
    public String picture18;
    public String picture19;
    public String picture20;
    public String picture21;
    public String picture22;
    public String picture23;
    public String picture24;
    public String picture25;
    public String picture26;
    public String picture27;
    public String picture28;
    public String picture29;
    public String picture30;
    public String picture31;
    public String picture32;

    /**
     * info1 to info10 have no counting helper like the pictures do. Unset slots stay null, and
     * nothing here fills them with empty strings.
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
     * @param id
     *            id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return id
     */
    public String getId() {
        return this.id;
    }

    /**
     * 
     * @param concert_id
     *            콘서트 id
     */
    public void setConcertId(String concert_id) {
        this.concert_id = concert_id;
    }

    /**
     * 
     * @return 콘서트 id
     */
    public String getConcertId() {
        return this.concert_id;
    }
    
    /**
     *
     * @param barcode_id
     *            barcode id
     */
    public void setBarcodeId(String barcode_id) {
        this.barcode_id = barcode_id;
    }

    /**
     *
     * @return barcode id
     */
    public String getBarcodeId() {
        return this.barcode_id;
    }

    /**
     * 
     * @param desc
     *            설명
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 
     * @return 설명
     */
    public String getDesc() {
        return this.desc;
    }

    /**
     * 
     * @param basic_data
     *            기본 데이터
     */
    public void setBasicData(String basic_data) {
        this.basic_data = basic_data;
    }

    /**
     * 
     * @return 기본 데이터
     */
    public String getBasicData() {
        return this.basic_data;
    }

    /**
     * 
     * @param picture1 이미지 파일명 1
     */
    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    /**
     * 
     * @return 이미지 파일명 1
     */
    public String getPicture1() {
        return this.picture1;
    }

    /**
     * 
     * @param picture2 이미지 파일명 2
     */
    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    /**
     * 
     * @return 이미지 파일명 2
     */
    public String getPicture2() {
        return this.picture2;
    }

    /**
     * 
     * @param picture3 이미지 파일명 3
     */
    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    /**
     * 
     * @return 이미지 파일명 3
     */
    public String getPicture3() {
        return this.picture3;
    }

    /**
     * 
     * @param picture4 이미지 파일명 4
     */
    public void setPicture4(String picture4) {
        this.picture4 = picture4;
    }

    /**
     * 
     * @return 이미지 파일명 4
     */
    public String getPicture4() {
        return this.picture4;
    }

    /**
     * 
     * @param picture5 이미지 파일명 5
     */
    public void setPicture5(String picture5) {
        this.picture5 = picture5;
    }

    /**
     * 
     * @return 이미지 파일명 5
     */
    public String getPicture5() {
        return this.picture5;
    }

    /**
     * 
     * @param picture6 이미지 파일명 6
     */
    public void setPicture6(String picture6) {
        this.picture6 = picture6;
    }

    /**
     * 
     * @return 이미지 파일명 6
     */
    public String getPicture6() {
        return this.picture6;
    }

    /**
     * 
     * @param picture7 이미지 파일명 7
     */
    public void setPicture7(String picture7) {
        this.picture7 = picture7;
    }

    /**
     * 
     * @return 이미지 파일명 7
     */
    public String getPicture7() {
        return this.picture7;
    }

    /**
     * 
     * @param picture8 이미지 파일명 8
     */
    public void setPicture8(String picture8) {
        this.picture8 = picture8;
    }

    /**
     * 
     * @return 이미지 파일명 8
     */
    public String getPicture8() {
        return this.picture8;
    }

    /**
     * 
     * @param picture9 이미지 파일명 9
     */
    public void setPicture9(String picture9) {
        this.picture9 = picture9;
    }

    /**
     * 
     * @return 이미지 파일명 9
     */
    public String getPicture9() {
        return this.picture9;
    }

    /**
     * 
     * @param picture10 이미지 파일명 10
     */
    public void setPicture10(String picture10) {
        this.picture10 = picture10;
    }

    /**
     * 
     * @return 이미지 파일명 10
     */
    public String getPicture10() {
        return this.picture10;
    }

    /**
     * 
     * @param picture11 이미지 파일명 11
     */
    public void setPicture11(String picture11) {
        this.picture11 = picture11;
    }

    /**
     * 
     * @return 이미지 파일명 11
     */
    public String getPicture11() {
        return this.picture11;
    }

    /**
     * 
     * @param picture12 이미지 파일명 12
     */
    public void setPicture12(String picture12) {
        this.picture12 = picture12;
    }

    /**
     * 
     * @return 이미지 파일명 12
     */
    public String getPicture12() {
        return this.picture12;
    }

    /**
     * 
     * @param picture13 이미지 파일명 13
     */
    public void setPicture13(String picture13) {
        this.picture13 = picture13;
    }

    /**
     * 
     * @return 이미지 파일명 13
     */
    public String getPicture13() {
        return this.picture13;
    }

    /**
     * 
     * @param picture14 이미지 파일명 14
     */
    public void setPicture14(String picture14) {
        this.picture14 = picture14;
    }

    /**
     * 
     * @return 이미지 파일명 14
     */
    public String getPicture14() {
        return this.picture14;
    }

    /**
     * 
     * @param picture15 이미지 파일명 15
     */
    public void setPicture15(String picture15) {
        this.picture15 = picture15;
    }

    /**
     * 
     * @return 이미지 파일명 15
     */
    public String getPicture15() {
        return this.picture15;
    }

    /**
     * 
     * @param picture16 이미지 파일명 16
     */
    public void setPicture16(String picture16) {
        this.picture16 = picture16;
    }

    /**
     * 
     * @return 이미지 파일명 16
     */
    public String getPicture16() {
        return this.picture16;
    }

    /**
     * 
     * @param picture17 이미지 파일명 17
     */
    public void setPicture17(String picture17) {
        this.picture17 = picture17;
    }

    /**
     * 
     * @return 이미지 파일명 17
     */
    public String getPicture17() {
        return this.picture17;
    }

    /**
     * 
     * @param picture18 이미지 파일명 18
     */
    public void setPicture18(String picture18) {
        this.picture18 = picture18;
    }

    /**
     * 
     * @return 이미지 파일명 18
     */
    public String getPicture18() {
        return this.picture18;
    }

    /**
     * 
     * @param picture19 이미지 파일명 19
     */
    public void setPicture19(String picture19) {
        this.picture19 = picture19;
    }

    /**
     * 
     * @return 이미지 파일명 19
     */
    public String getPicture19() {
        return this.picture19;
    }

    /**
     * 
     * @param picture20 이미지 파일명 20
     */
    public void setPicture20(String picture20) {
        this.picture20 = picture20;
    }

    /**
     * 
     * @return 이미지 파일명 20
     */
    public String getPicture20() {
        return this.picture20;
    }

    /**
     * 
     * @param picture21 이미지 파일명 21
     */
    public void setPicture21(String picture21) {
        this.picture21 = picture21;
    }

    /**
     * 
     * @return 이미지 파일명 21
     */
    public String getPicture21() {
        return this.picture21;
    }

    /**
     * 
     * @param picture22 이미지 파일명 22
     */
    public void setPicture22(String picture22) {
        this.picture22 = picture22;
    }

    /**
     * 
     * @return 이미지 파일명 22
     */
    public String getPicture22() {
        return this.picture22;
    }

    /**
     * 
     * @param picture23 이미지 파일명 23
     */
    public void setPicture23(String picture23) {
        this.picture23 = picture23;
    }

    /**
     * 
     * @return 이미지 파일명 23
     */
    public String getPicture23() {
        return this.picture23;
    }

    /**
     * 
     * @param picture24 이미지 파일명 24
     */
    public void setPicture24(String picture24) {
        this.picture24 = picture24;
    }

    /**
     * 
     * @return 이미지 파일명 24
     */
    public String getPicture24() {
        return this.picture24;
    }

    /**
     * 
     * @param picture25 이미지 파일명 25
     */
    public void setPicture25(String picture25) {
        this.picture25 = picture25;
    }

    /**
     * 
     * @return 이미지 파일명 25
     */
    public String getPicture25() {
        return this.picture25;
    }

    /**
     * 
     * @param picture26 이미지 파일명 26
     */
    public void setPicture26(String picture26) {
        this.picture26 = picture26;
    }

    /**
     * 
     * @return 이미지 파일명 26
     */
    public String getPicture26() {
        return this.picture26;
    }

    /**
     * 
     * @param picture27 이미지 파일명 27
     */
    public void setPicture27(String picture27) {
        this.picture27 = picture27;
    }

    /**
     * 
     * @return 이미지 파일명 27
     */
    public String getPicture27() {
        return this.picture27;
    }

    /**
     * 
     * @param picture28 이미지 파일명 28
     */
    public void setPicture28(String picture28) {
        this.picture28 = picture28;
    }

    /**
     * 
     * @return 이미지 파일명 28
     */
    public String getPicture28() {
        return this.picture28;
    }

    /**
     * 
     * @param picture29 이미지 파일명 29
     */
    public void setPicture29(String picture29) {
        this.picture29 = picture29;
    }

    /**
     * 
     * @return 이미지 파일명 29
     */
    public String getPicture29() {
        return this.picture29;
    }

    /**
     * 
     * @param picture30 이미지 파일명 30
     */
    public void setPicture30(String picture30) {
        this.picture30 = picture30;
    }

    /**
     * 
     * @return 이미지 파일명 30
     */
    public String getPicture30() {
        return this.picture30;
    }

    /**
     * 
     * @param picture31 이미지 파일명 31
     */
    public void setPicture31(String picture31) {
        this.picture31 = picture31;
    }

    /**
     * 
     * @return 이미지 파일명 31
     */
    public String getPicture31() {
        return this.picture31;
    }

    /**
     * 
     * @param picture32 이미지 파일명 32
     */
    public void setPicture32(String picture32) {
        this.picture32 = picture32;
    }

    /**
     * 
     * @return 이미지 파일명 32
     */
    public String getPicture32() {
        return this.picture32;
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
     * null도 빈 문자열도 아닌 picture 항목 수를 계산
     * @return null도 빈 문자열도 아닌 picture 항목 수
     */
    public int countNonEmptyPictures() {
        // Counts the picture slots that hold text. The array is rebuilt from the fields on every
        // call, so it always reflects their current values. A new pictureN field is not counted
        // unless it is also added to this list.
        String[] pictures = {picture1, picture2, picture3, picture4, picture5, 
                             picture6, picture7, picture8, picture9, picture10,
                             picture11, picture12, picture13, picture14, picture15,
                             picture16, picture17, picture18, picture19, picture20,
                             picture21, picture22, picture23, picture24, picture25,
                             picture26, picture27, picture28, picture29, picture30,
                             picture31, picture32};
        int count = 0;
        
        // The count does not depend on the order of the slots, so reordering the array above does
        // not change the result.
        for (String picture : pictures) {
            // The null test must stay first. With the operands swapped, an unset slot would throw
            // NullPointerException. isEmpty only checks the length, so a blank value such as " "
            // still counts as filled.
            if (picture != null && !picture.isEmpty()) {
                count++;
            }
        }
        
        // The result is between 0 and 32. It says how many slots are filled, not which ones. With
        // picture1 = "a.png", picture2 = "", picture3 = null and picture4 = " ", the result is 2.
        // Gaps are allowed: picture1 and picture5 alone give 2, not 5.
        return count;
    }
}
