/*
 * Keeps app-wide shared state in one object: fixed identifiers and base service addresses, the
 * current concert and ticket details, the selected mode and input type, firmware details, picture
 * counts, and the Bluetooth LE service, device, characteristics, address and MTU. getInstance
 * hands out one lazily created object, so that every screen reads and writes the same fields; for
 * example, TicketCheckActivity sets selectedMode to TICKET_CHECK_MODE before opening the seat
 * connection screen. The constants are read straight from the fields. Every other value has a
 * getter and a setter that only read or assign its public field, so both paths reach the same
 * value. Only getInstance is synchronized, and the state exists only in memory.
 */
package kr.co.evvavel.ive.Global;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.evvavel.ive.BLE.BluetoothLeService;

/**
 * No field is static apart from the singleton slot, so code must reach this state through the
 * object that getInstance returns.
 */
public class GlobalApp extends Application {

    // 싱글톤 객체
    private static GlobalApp instance;

    /**
     * On the first call the static slot is empty, so the object is created with new and stored
     * there; later calls return that same object. The synchronized keyword stops two threads from
     * both seeing null and creating two objects.
     */
    public static synchronized GlobalApp getInstance() {
        if (instance == null) {
            instance = new GlobalApp();
        }
        return instance;
    }

    // IVE App No (App의 식별자)
    public final int appNo = 21;

    // 기본 API url
    public final String basicUrl = "https://api.lightstick.example/api/";

    // 기본 이미지 url
    public final String basicS3Url = "https://appinfo.lightstick.example/";

    // 언어
    public String appLanguage = "";

    // App 버전
    public String appVersion = "";

    // App 이름
    public String appName;

    // App의 그룹 번호
    public String artistId;

    // App의 그룹명
    public String artist;

    // BLE 이름
    public String bleName;

    // 프로토콜
    public String protocol;

    // APP 버전(안드로이드)
    public String appVersionAndroid;

    // 알림
    public String noti;

    // 콘서트 id
    public String livestreamId;

    // 콘서트 모드
    public String concertMode;

    // 라이브 모드
    public String livestreamMode;

    // LiveStream Item No (Evvavel 식별자)
    public String evvavelNo;

    // LiveStream Item Name (Evvavel 이름)
    public String evvavelName;

    // 라이브 스트리밍 통계 ID
    public String livestream_statics_id;

    // 라이브 콘서트명
    public String livestreamConcertName;

    // 포스터 이미지Url(안드로이드)
    public String posterImageAndroid;

    // 배경 이미지Url(안드로이드)
    public String backgroundImageAndroid;

    // 모드에 따른 데이터 저장
    public HashMap<String, String> extraFileVars = new HashMap<String, String>();

    // 이미지 Url 목록
    public List<String> imageUrlList = new ArrayList<>();

    // 콘서트 일자
    public String concertDate;

    // 콘서트 메인 일자
    public String concertDateMain;

    // 콘서트 시간
    public String concertTime;

    // 콘서트명
    public String concertName;

    // 콘서트 장소
    public String concertLocation;

    // 공연 id
    public String ticketId;

    // 이미지 개수
    public int pictureCount;

    // 모드 구분
    public int CONCERT_MODE = 1;
    /**
     * The mode codes run 1 to 5 and are the values stored in selectedMode. Unlike the input-type
     * codes, they are plain int fields without final.
     */
    public int SELF_MODE = 2;
    public int TICKET_CHECK_MODE = 3;
    public int FIRMWARE_CHECK_MODE = 4;
    public int REGISTER_MODE = 5;

    // 펌웨어 버전
    public String firmwareVersion;

    // 펌웨어
    public String firmware;

    // 펌웨어 업데이트 여부
    public String firmwareUpdateYn;

    // 모드 선택
    public int selectedMode;

    // 선택된 입력 타입
    public int selectedInputType;

    // 수동입력 모드
    public final int MANUAL_INPUT_TYPE = 1;

    // 바코드 모드
    public final int BARCODE_INPUT_TYPE = 2;

    // BLE 서비스
    public BluetoothLeService bluetoothLeService;

    // BLE 디바이스
    public BluetoothDevice bluetoothDevice;

    // 1번 연결 특징
    public BluetoothGattCharacteristic bluetoothGattCharacteristic;

    // 2번 연결 특징(배터리)
    public BluetoothGattCharacteristic bluetoothGattCharacteristicBattery;

    // 3번 연결 특징(펌웨어)
    public BluetoothGattCharacteristic bluetoothGattCharacteristicFirmware;

    // 4번 연결 특징(응원봉)
    public BluetoothGattCharacteristic bluetoothGattCharacteristicLightStick;

    // Mac 주소
    public String deviceAddress;

    // MTU 사이즈 값
    public int mtu;

    // ble bound state
    public int bleBoundState;

    /**
     * appLanguage starts as an empty string, so this getter returns "" rather than null before the
     * first set; appVersion starts the same way.
     */
    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * The value is stored as given, with no range check, and reads 0 until it is first set.
     */
    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getBleName() {
        return bleName;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setAppVersionAndroid(String appVersionAndroid) {
        this.appVersionAndroid = appVersionAndroid;
    }

    public String getAppVersionAndroid() {
        return appVersionAndroid;
    }

    public void setNoti(String noti) {
        this.noti = noti;
    }

    public String getNoti() {
        return noti;
    }

    public void setLivestreamId(String livestreamId) {
        this.livestreamId = livestreamId;
    }

    public String getLivestreamId() {
        return livestreamId;
    }

    /**
     * concertMode is a String kept apart from the int selectedMode; setting one never changes the
     * other.
     */
    public void setConcertMode(String concertMode) {
        this.concertMode = concertMode;
    }

    public String getConcertMode() {
        return concertMode;
    }

    public void setLivestreamMode(String livestreamMode) {
        this.livestreamMode = livestreamMode;
    }

    public String getLivestreamMode() {
        return livestreamMode;
    }

    public void setEvvavelNo(String evvavelNo) {
        this.evvavelNo = evvavelNo;
    }

    public String getEvvavelNo() {
        return evvavelNo;
    }

    public void setEvvavelName(String evvavelName) {
        this.evvavelName = evvavelName;
    }

    public String getEvvavelName() {
        return evvavelName;
    }

    public void setLivestream_statics_id(String livestream_statics_id) {
        this.livestream_statics_id = livestream_statics_id;
    }

    public String getLivestream_statics_id() {
        return livestream_statics_id;
    }

    public void setLivestreamConcertName(String livestreamConcertName) {
        this.livestreamConcertName = livestreamConcertName;
    }

    public String getLivestreamConcertName() {
        return livestreamConcertName;
    }


    public void setPosterImageAndroid(String posterImageAndroid) {
        this.posterImageAndroid = posterImageAndroid;
    }

    public String getPosterImageAndroid() {
        return posterImageAndroid;
    }

    public void setBackgroundImageAndroid(String backgroundImageAndroid) {
        this.backgroundImageAndroid = backgroundImageAndroid;
    }

    public String getBackgroundImageAndroid() {
        return backgroundImageAndroid;
    }

    /**
     * Keeps the reference it is given, in place of the empty map the field starts with, so later
     * changes the caller makes to that map show up here. Passing null makes the getter return
     * null.
     */
    public void setExtraFileVars(HashMap<String, String> extraFileVars) {
        this.extraFileVars = extraFileVars;
    }

    /**
     * Returns the stored map itself, not a copy, so entries put through it change the shared
     * state.
     */
    public HashMap<String, String> getExtraFileVars() {
        return extraFileVars;
    }

    /**
     * Like setExtraFileVars, this stores the caller's list reference in place of the initial empty
     * list.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    /**
     * Returns the live list, so adding or removing URLs through it changes what every other reader
     * sees.
     */
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getFirmware() {
        return firmware;
    }

    /**
     * The update flag is stored as a String, not a boolean, and is null until it is first set.
     */
    public void setFirmwareUpdateYn(String firmwareUpdateYn) {
        this.firmwareUpdateYn = firmwareUpdateYn;
    }

    public String getFirmwareUpdateYn() {
        return firmwareUpdateYn;
    }

    /**
     * TicketCheckActivity passes TICKET_CHECK_MODE (3). Nothing ties the value to the five mode
     * codes, and it reads 0 until it is first set, which matches none of them.
     */
    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    /**
     * concertDate and concertDateMain are separate fields, so setting one leaves the other
     * unchanged.
     */
    public void setConcertDate(String concertDate) {
        this.concertDate = concertDate;
    }

    public String getConcertDate() {
        return concertDate;
    }

    public void setConcertDateMain(String concertDateMain) {
        this.concertDateMain = concertDateMain;
    }

    public String getConcertDateMain() {
        return concertDateMain;
    }

    public void setConcertTime(String concertTime) {
        this.concertTime = concertTime;
    }

    public String getConcertTime() {
        return concertTime;
    }

    /**
     * TicketCheckActivity reads the concert name from preferences, not from this field, so setting
     * it here does not change that screen's text.
     */
    public void setConcertName(String concertName) {
        this.concertName = concertName;
    }

    public String getConcertName() {
        return concertName;
    }

    public void setConcertLocation(String concertLocation) {
        this.concertLocation = concertLocation;
    }

    public String getConcertLocation() {
        return concertLocation;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * pictureCount is separate from pictureDataCount, which is declared further down; each has its
     * own setter, and neither updates the other.
     */
    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    /**
     * Compared against MANUAL_INPUT_TYPE (1) and BARCODE_INPUT_TYPE (2). It reads 0 until it is
     * set, which matches neither.
     */
    public void setSelectedInputType(int selectedInputType) {
        this.selectedInputType = selectedInputType;
    }

    public int getSelectedInputType() {
        return selectedInputType;
    }

    /**
     * Holds the caller's service object, so every screen that calls the getter works with that one
     * instance until it is replaced.
     */
    public void setBluetoothLeService(BluetoothLeService bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
    }

    public BluetoothLeService getBluetoothLeService() {
        return bluetoothLeService;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * The four characteristic slots are independent; setting the main one does not fill the
     * battery, firmware or light-stick slots.
     */
    public void setBluetoothGattCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        this.bluetoothGattCharacteristic = bluetoothGattCharacteristic;
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic() {
        return bluetoothGattCharacteristic;
    }

    public void setBluetoothGattCharacteristicBattery(BluetoothGattCharacteristic bluetoothGattCharacteristicBattery) {
        this.bluetoothGattCharacteristicBattery = bluetoothGattCharacteristicBattery;
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristicBattery() {
        return bluetoothGattCharacteristicBattery;
    }

    public void setBluetoothGattCharacteristicFirmware(BluetoothGattCharacteristic bluetoothGattCharacteristicFirmware) {
        this.bluetoothGattCharacteristicFirmware = bluetoothGattCharacteristicFirmware;
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristicFirmware() {
        return bluetoothGattCharacteristicFirmware;
    }

    public void setBluetoothGattCharacteristicLightStick(BluetoothGattCharacteristic bluetoothGattCharacteristicLightStick) {
        this.bluetoothGattCharacteristicLightStick = bluetoothGattCharacteristicLightStick;
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristicLightStick() {
        return bluetoothGattCharacteristicLightStick;
    }

    /**
     * Stored as a String, and null until the first set.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * An int with the default of 0 until it is first set.
     */
    public void setBleBoundState(int bleBoundState) {
        this.bleBoundState = bleBoundState;
    }

    public int getBleBoundState() {
        return bleBoundState;
    }

    /**
     * Kept apart from pictureCount and defaults to 0.
     */
    public int pictureDataCount;

    public void setPictureDataCount(int pictureDataCount) {
        this.pictureDataCount = pictureDataCount;
    }

    public int getPictureDataCount() {
        return pictureDataCount;
    }

    /**
     * Defaults to false until setFirstColor is called.
     */
    public boolean firstColor;

    public void setFirstColor(boolean firstColor) {
        this.firstColor = firstColor;
    }

    /**
     * The getter is named with get rather than is, so callers use getFirstColor for this boolean.
     */
    public boolean getFirstColor() {
        return firstColor;
    }
}
