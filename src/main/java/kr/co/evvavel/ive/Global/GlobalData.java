/*
 * Keeps one process-wide holder for network-loaded data models and the ticket picker selection, so
 * that screens can share them. getInstance creates the shared object on its first call and returns
 * that same object afterward. Callers store a value with a setter and later read it with the
 * matching getter, so a getter returns null (or 0 for networkSwitch) until its setter has run.
 * Each setter keeps the reference it is given, so later changes to that object are seen by every
 * reader.
 */
package kr.co.evvavel.ive.Global;

import android.app.Application;

import java.util.ArrayList;

import kr.co.evvavel.ive.Network.AppNetwork39SeatDataModel;
import kr.co.evvavel.ive.Network.AppNetworkBarcodeModel;
import kr.co.evvavel.ive.Network.AppNetworkConcertItemDataModel;
import kr.co.evvavel.ive.Network.AppNetworkLightStickDataModel;
import kr.co.evvavel.ive.Network.AppNetworkSplashLogoDataModel;

public class GlobalData extends Application {

    /**
     * Null until the first getInstance call, then shared by every caller.
     */
    private static GlobalData instance = null;

    // ticket data chosen in the picker, shared between screens
    public ArrayList<String[]> selectedTicketPickerDataArrayList;
    /**
     * Holds a fixed code that callers can store in networkSwitch; nothing in this class reads it.
     */
    public int NETWORK_SWITCH_PICKER_DATA = 0x01; // 1

    /**
     * Synchronized so that two threads calling this together on first use cannot each create their
     * own instance.
     */
    public static synchronized GlobalData getInstance(){
        if(instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    // network data models
    AppNetworkSplashLogoDataModel appNetworkSplashLogoDataModel; // SPLASH LOGO
    /**
     * Each model field is paired with one of its nested entries; the two are set separately, so
     * setting a model leaves its nested entry unchanged.
     */
    AppNetworkSplashLogoDataModel.splashData splashData;
    AppNetworkLightStickDataModel appNetworkLightStickDataModel; // LIGHTSTICK ITEM
    AppNetworkLightStickDataModel.lightStickData lightStickData;
    AppNetworkConcertItemDataModel appNetworkConcertItemDataModel; // CONCERT ITEM
    AppNetworkConcertItemDataModel.concertData concertData;
    AppNetworkBarcodeModel appNetworkBarcodeModel; // BARCODE ITEM
    AppNetworkBarcodeModel.barcodeData barcodeData;
    /**
     * Unlike the four models above, this seat model has no separate nested-entry field.
     */
    AppNetwork39SeatDataModel appNetwork39SeatDataModel; // 39 SEAT ITEM

    public void setAppNetworkSplashLogoDataModel(AppNetworkSplashLogoDataModel data) {
        this.appNetworkSplashLogoDataModel = data;
    }
    public AppNetworkSplashLogoDataModel getAppNetworkSplashLogoDataModel() {
        return appNetworkSplashLogoDataModel;
    }

    public void setSplashData(AppNetworkSplashLogoDataModel.splashData data) {
        this.splashData = data;
    }
    public AppNetworkSplashLogoDataModel.splashData getSplashData() {
        return splashData;
    }

    public void setAppNetworkLightStickDataModel(AppNetworkLightStickDataModel data) {
        this.appNetworkLightStickDataModel = data;
    }
    public AppNetworkLightStickDataModel getAppNetworkLightStickDataModel() {
        return appNetworkLightStickDataModel;
    }

    public void setLightStickData(AppNetworkLightStickDataModel.lightStickData data) {
        this.lightStickData = data;
    }
    public AppNetworkLightStickDataModel.lightStickData getLightStickData() {
        return lightStickData;
    }

    public void setAppNetworkConcertItemDataModel(AppNetworkConcertItemDataModel data) {
        this.appNetworkConcertItemDataModel = data;
    }
    public AppNetworkConcertItemDataModel getAppNetworkConcertItemDataModel() {
        return appNetworkConcertItemDataModel;
    }

    public void setConcertData(AppNetworkConcertItemDataModel.concertData data) {
        this.concertData = data;
    }
    public AppNetworkConcertItemDataModel.concertData getConcertData() {
        return concertData;
    }

    public void setAppNetworkBarcodeModel(AppNetworkBarcodeModel data) {
        this.appNetworkBarcodeModel = data;
    }
    public AppNetworkBarcodeModel getAppNetworkBarcodeModel() {
        return appNetworkBarcodeModel;
    }

    public void setBarcodeData(AppNetworkBarcodeModel.barcodeData data) {
        this.barcodeData = data;
    }
    public AppNetworkBarcodeModel.barcodeData getBarcodeData() {
        return barcodeData;
    }

    public void setAppNetwork39SeatDataModel(AppNetwork39SeatDataModel data) {
        this.appNetwork39SeatDataModel = data;
    }
    public AppNetwork39SeatDataModel getAppNetwork39SeatDataModel() {
        return appNetwork39SeatDataModel;
    }

    /**
     * Defaults to 0 until set; it is public, so it can also be assigned directly without the
     * setter.
     */
    public int networkSwitch;
    public void setNetworkSwitch(int networkSwitch) {
        this.networkSwitch = networkSwitch;
    }
    public int getNetworkSwitch() {
        return networkSwitch;
    }

    /**
     * Stores the caller's list itself, so adding to or clearing that list afterward changes what
     * the getter returns.
     */
    public void setSelectedTicketPickerDataArrayList(ArrayList<String[]> selectedTicketPickerDataArrayList) {
        this.selectedTicketPickerDataArrayList = selectedTicketPickerDataArrayList;
    }
    public ArrayList<String[]> getSelectedTicketPickerDataArrayList() {
        return selectedTicketPickerDataArrayList;
    }
}
