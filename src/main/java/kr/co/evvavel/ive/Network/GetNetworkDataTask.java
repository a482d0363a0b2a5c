/*
 * Fetches JSON from a server address with an HTTP GET on a background thread, turns it into data
 * model lists, and hands them to whichever of three screens started the task. A constructor
 * records the address, a node name and which screen to call back. doInBackground connects and
 * reads the body, then picks one of the json* parsers by node name. The parsers append into
 * instance lists and, for most node names, also store results in the GlobalData or GlobalApp
 * singletons. A failure becomes one model entry carrying an error code: 1 for a non-200 status, 2
 * for an unknown host, 3 for a timeout, 4 for another exception, and 5 for a parse or
 * server-reported error or any picker failure. onPostExecute passes the list to the screen's
 * callBackData only when the list is non-null and non-empty.
 */
package kr.co.evvavel.ive.Network;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kr.co.evvavel.ive.Concert.ConcertItemListActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Global.GlobalData;
import kr.co.evvavel.ive.InputType.NumberPickerActivity;
import kr.co.evvavel.ive.SplashLogoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread. An
 * instance can be executed only once, so the result lists below start empty for each request.
 */
public class GetNetworkDataTask extends AsyncTask<String, String, ArrayList> {

    /**
     * Process-wide singletons; the parsers write successful results into them as well as into the
     * lists that doInBackground returns.
     */
    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globalData = GlobalData.getInstance();
    private SplashLogoActivity splashLogoActivity;
    private ConcertItemListActivity concertItemListActivity;
    private NumberPickerActivity numberPickerActivity;
    String serverUrl;       //네트워크로 가져올 주소
    /**
     * This value picks the parser in doInBackground, and for PickerInfo and seatdata it is also
     * the JSON key the payload sits under. A name outside the six handled ones makes
     * doInBackground return null, or rethrow an Error, so no callback runs.
     */
    String nodeName;        //가져와서 파싱할 데이터 명
    HttpURLConnection conn;
    URL url = null;
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection takes them; a slow connect or a
     * stalled read surfaces as SocketTimeoutException and becomes error code 3.
     */
    public static final int CONNECTION_TIMEOUT = 30000;
    public static final int READ_TIMEOUT = 25000;
    /**
     * There is one result list per node name. The parsers append into these fields and
     * doInBackground returns the one matching nodeName, so the returned list holds parsed items, a
     * single error entry, or in the concert case rows followed by an error entry.
     */
    ArrayList<AppNetworkSplashLogoDataModel> appNetworkSplashLogoDataModelArrayList = new ArrayList<>();
    ArrayList<AppNetworkSplashLogoDataModel.splashData> splashDataArrayList = new ArrayList<>();
    ArrayList<AppNetworkLightStickDataModel> appNetworkLightStickDataModelArrayList = new ArrayList<>();
    ArrayList<AppNetworkLightStickDataModel.lightStickData> lightStickDataArrayList = new ArrayList<>();
    ArrayList<AppNetworkConcertItemDataModel> appNetworkConcertItemDataModelArrayList = new ArrayList<>();
    ArrayList<AppNetworkConcertItemDataModel.concertData> concertDataArrayList = new ArrayList<>();
    ArrayList<AppNetworkBarcodeModel> appNetworkBarcodeModelArrayList = new ArrayList<>();
    ArrayList<AppNetworkBarcodeModel.barcodeData> barcodeDataArrayList = new ArrayList<>();
    ArrayList<AppNetwork39SeatDataModel> appNetwork39SeatDataModelArrayList = new ArrayList<>();
    ArrayList<AppNetworkPickerDataModel> appNetworkPickerDataModelArrayList = new ArrayList<>();
    String TAG = "GetNetworkDataTask";
    /**
     * 1 means splash, 2 the concert list and 3 the number picker. The constructor sets it, and
     * onPostExecute reads it to choose the matching screen field, the only one that constructor
     * filled.
     */
    int activityWho;


    /**
     * Each constructor stores one screen reference and its activityWho code. The address is only
     * kept here; the connection is opened later in doInBackground. Calling url.toString()
     * dereferences url, so a null address fails at construction.
     */
    public GetNetworkDataTask(ConcertItemListActivity concertItemListActivity, String url, String nodeName) {
        this.concertItemListActivity = concertItemListActivity;
        serverUrl = url;
        this.nodeName = nodeName;
        activityWho = 2;
        Log.d("url_link", url.toString());

    }

    /**
     * Number picker variant, activityWho 3; used with the PickerInfo node, whose parser reads the
     * array under that key.
     */
    public GetNetworkDataTask(NumberPickerActivity numberPickerActivity, String url, String nodeName) {
        this.numberPickerActivity = numberPickerActivity;
        serverUrl = url;
        this.nodeName = nodeName;
        activityWho = 3;
        Log.d("url_link", url.toString());

    }



    /**
     * Splash variant, activityWho 1.
     */
    public GetNetworkDataTask(SplashLogoActivity splashLogoActivity, String url, String nodeName) {
        this.splashLogoActivity = splashLogoActivity;
        serverUrl = url;
        this.nodeName = nodeName;
        activityWho = 1;
        Log.d("url_link", url.toString());


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The address comes from serverUrl, set by the constructor, not from params. Setup failures
     * return null. Otherwise the body is read, and the result or the exception is turned into a
     * list chosen by nodeName: either the parser's output or one entry carrying an error code.
     */
    @Override
    protected ArrayList doInBackground(String... params) {
        // Fresh empty models used only to carry an error code when the request fails; successful
        // parses build their own models inside the json* methods.
        AppNetworkSplashLogoDataModel appNetworkSplashLogoDataModel = new AppNetworkSplashLogoDataModel();
        AppNetworkSplashLogoDataModel.splashData splashData = new AppNetworkSplashLogoDataModel.splashData();
        AppNetworkLightStickDataModel appNetworkLightStickDataModel = new AppNetworkLightStickDataModel();
        AppNetworkLightStickDataModel.lightStickData lightStickData = new AppNetworkLightStickDataModel.lightStickData();
        AppNetworkConcertItemDataModel appNetworkConcertItemDataModel = new AppNetworkConcertItemDataModel();
        AppNetworkConcertItemDataModel.concertData concertData = new AppNetworkConcertItemDataModel.concertData();
        AppNetworkBarcodeModel appNetworkBarcodeModel = new AppNetworkBarcodeModel();
        AppNetworkBarcodeModel.barcodeData barcodeData = new AppNetworkBarcodeModel.barcodeData();
        AppNetwork39SeatDataModel appNetwork39SeatDataModel = new AppNetwork39SeatDataModel();
        AppNetworkPickerDataModel appNetworkPickerDataModel = new AppNetworkPickerDataModel();
        try {
            // openConnection does not contact the server yet, so DNS and timeout failures surface
            // later at getResponseCode. Any failure in this block returns null, and onPostExecute
            // then makes no callback.
            url = new URL(serverUrl);
            conn = (HttpURLConnection) url.openConnection();

            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestMethod("GET");
        } catch (MalformedURLException e) {  // for URL.
            e.printStackTrace();
            return null;
        } catch (ProtocolException e2) {     // for setRequestMethod().
            e2.printStackTrace();
            return null;
        } catch (IOException e3) {          // for openConnection().
            e3.printStackTrace();
            return null;
        }

        // Starts empty, not null, so every parser always receives a string.
        String networkResult="";
        // 0 means a 200 body was read in full; 1 means any other HTTP status.
        int errorCode = 1;

        try {
            // This call performs the actual connect and request, so it is where
            // UnknownHostException and SocketTimeoutException arise.
            int response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {

                // Connection ok
                InputStream in = conn.getInputStream();
                String line;
                // Decodes with the platform default charset, UTF-8 on Android. readLine drops line
                // breaks, which JSON tolerates because they only separate tokens.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                networkResult = sb.toString();
                errorCode=0;
            } else {
                // For a non-200 status the body is not read. The switch after the try turns this
                // into an error-1 entry, except for PickerInfo, which reports 5.
                errorCode=1;
            }

        } catch (UnknownHostException e) {
            // An unknown host maps to code 2. These subclass catches must come before catch
            // (Exception), or the compiler rejects them as unreachable.
            Log.d("http_okHttpError", "2 : " + e);
            conn.disconnect();
            // Whether the entry is added before or after setErrorCode makes no difference, because
            // the list holds a reference to the same object. PickerInfo reports 5 whatever the
            // cause.
            switch (nodeName) {
                case "evvavel":
                    lightStickDataArrayList.add(lightStickData);
                    lightStickData.setErrorCode(2);
                    return lightStickDataArrayList;
                case "concert":
                    concertDataArrayList.add(concertData);
                    concertData.setErrorCode(2);
                    return concertDataArrayList;
                case "app":
                    splashData.setErrorCode(2);
                    splashDataArrayList.add(splashData);
                    return splashDataArrayList;

                case "barcode":
                    barcodeData.setErrorCode(2);

                    barcodeDataArrayList.add(barcodeData);
                    return barcodeDataArrayList;
                case "seatdata":
                    appNetwork39SeatDataModelArrayList.add(appNetwork39SeatDataModel);
                    appNetwork39SeatDataModel.setErrorCode(2);
                    return appNetwork39SeatDataModelArrayList;

                case "PickerInfo":
                    appNetworkPickerDataModelArrayList.add(appNetworkPickerDataModel);
                    appNetworkPickerDataModel.setErrorCode(5);
                    return appNetworkPickerDataModelArrayList;

            }
            // Reached only for a node name none of the cases match.
            return null;
        } catch (SocketTimeoutException e) {
            // A connect or read timeout maps to code 3, with the same per-node entries as above.
            Log.d("http_okHttpError", "3 : " + e);
            conn.disconnect();
            switch (nodeName) {
                case "evvavel":

                    lightStickDataArrayList.add(lightStickData);
                    lightStickData.setErrorCode(3);
                    return lightStickDataArrayList;

                case "concert":
                    concertDataArrayList.add(concertData);
                    concertData.setErrorCode(3);
                    return concertDataArrayList;
                case "app":
                    splashData.setErrorCode(3);
                    splashDataArrayList.add(splashData);
                    return splashDataArrayList;

                case "barcode":
                    barcodeData.setErrorCode(3);
                    barcodeDataArrayList.add(barcodeData);

                    return barcodeDataArrayList;
                case "seatdata":
                    appNetwork39SeatDataModelArrayList.add(appNetwork39SeatDataModel);
                    appNetwork39SeatDataModel.setErrorCode(3);
                    return appNetwork39SeatDataModelArrayList;

                case "PickerInfo":
                    appNetworkPickerDataModelArrayList.add(appNetworkPickerDataModel);
                    appNetworkPickerDataModel.setErrorCode(5);
                    return appNetworkPickerDataModelArrayList;

            }
            return null;
        } catch (Exception e) {
            // Any other exception maps to code 4. This includes an IOException from getInputStream
            // or readLine, since IOException has no catch of its own here.
            e.printStackTrace();
            Log.d("http_okHttpError", "4 : " + e);
            conn.disconnect();
            switch (nodeName) {
                case "evvavel":
                    lightStickDataArrayList.add(lightStickData);
                    lightStickData.setErrorCode(4);
                    return lightStickDataArrayList;

                case "concert":
                    concertDataArrayList.add(concertData);
                    concertData.setErrorCode(4);
                    return concertDataArrayList;
                case "app":
                    splashData.setErrorCode(4);
                    splashDataArrayList.add(splashData);
                    return splashDataArrayList;

                case "barcode":
                    barcodeData.setErrorCode(4);
                    barcodeDataArrayList.add(barcodeData);
                    return barcodeDataArrayList;

                case "seatdata":
                    appNetwork39SeatDataModelArrayList.add(appNetwork39SeatDataModel);
                    appNetwork39SeatDataModel.setErrorCode(4);
                    return appNetwork39SeatDataModelArrayList;

                case "PickerInfo":
                    appNetworkPickerDataModelArrayList.add(appNetworkPickerDataModel);
                    appNetworkPickerDataModel.setErrorCode(5);
                    return appNetworkPickerDataModelArrayList;

            }
            return null;
        } catch (Throwable e) {
            // Any other failure: parse the (empty) result for known nodes, otherwise rethrow
            conn.disconnect();
            // Only Errors reach this catch, because every Exception is handled above.
            // networkResult is assigned only after the whole read, so it is still empty here; each
            // parser fails on it and appends its own code-5 entry.
            switch (nodeName) {
                case "evvavel":
                    jsonEvvavel(networkResult);
                    return lightStickDataArrayList;

                case "concert":
                    jsonConcert(networkResult);
                    return concertDataArrayList;
                case "app":
                    jsonApp(networkResult);
                    return splashDataArrayList;


                case "barcode":

                    jsonBarcode(networkResult);


                    return barcodeDataArrayList;

                case "seatdata":

                    jsonPV39Data(networkResult);
                    return appNetwork39SeatDataModelArrayList;

                case "PickerInfo":
                    // The picker switch is set before parsing, so it stays set even when
                    // jsonPicker records an error.
                    globalData.setNetworkSwitch(globalData.NETWORK_SWITCH_PICKER_DATA);
                    jsonPicker(networkResult);
                    return appNetworkPickerDataModelArrayList;
            }
            // For an unrecognised nodeName the Error is rethrown out of the worker thread.
            throw e;
        }
        // On the normal path the connection is closed, then the body is parsed when errorCode is
        // 0; otherwise one entry carrying errorCode, which is 1 here, is returned.
        conn.disconnect();
        switch (nodeName) {
            case "evvavel":
                // Example: a 404 response leaves errorCode at 1, so the list holds one
                // lightStickData with code 1 and jsonEvvavel is never called.
                if (errorCode==0) {
                    jsonEvvavel(networkResult);
                    return lightStickDataArrayList;
                }else{
                    lightStickData.setErrorCode(errorCode);
                    lightStickDataArrayList.add(lightStickData);
                    return lightStickDataArrayList;
                }

            case "concert":
                if(errorCode==0) {
                    jsonConcert(networkResult);
                    return concertDataArrayList;
                }else{
                    concertData.setErrorCode(errorCode);
                    concertDataArrayList.add(concertData);
                    return concertDataArrayList;
                }
            case "app":
                if(errorCode==0) {
                    jsonApp(networkResult);
                    return splashDataArrayList;
                }else {
                    splashData.setErrorCode(errorCode);
                    splashDataArrayList.add(splashData);
                    return splashDataArrayList;
                }

            case "barcode":
                if(errorCode==0) {
                    jsonBarcode(networkResult);
                    return barcodeDataArrayList;
                }else {
                    barcodeData.setErrorCode(errorCode);
                    barcodeDataArrayList.add(barcodeData);
                    return barcodeDataArrayList;
                }
            case "seatdata":
                if(errorCode==0) {
                    jsonPV39Data(networkResult);
                    return appNetwork39SeatDataModelArrayList;
                }else {
                    appNetwork39SeatDataModel.setErrorCode(errorCode);
                    appNetwork39SeatDataModelArrayList.add(appNetwork39SeatDataModel);
                    return appNetwork39SeatDataModelArrayList;
                }

            case "PickerInfo":
                if(errorCode==0) {
                    // The picker switch in GlobalData is set before jsonPicker runs, matching the
                    // Throwable path above.
                    globalData.setNetworkSwitch(globalData.NETWORK_SWITCH_PICKER_DATA);
                    jsonPicker(networkResult);
                    return appNetworkPickerDataModelArrayList;
                }else {
                    // Picker failures use 5 instead of the HTTP-derived code, so a 404 and a parse
                    // error look the same to the caller.
                    appNetworkPickerDataModel.setErrorCode(5);
                    appNetworkPickerDataModelArrayList.add(appNetworkPickerDataModel);
                    return appNetworkPickerDataModelArrayList;
                }
        }return null;
    }


    /**
     * Parses the app/splash config: result, message and a "data" object. Every data key is read
     * with getString, so one missing key throws JSONException, which hands back code 5.
     */
    public void jsonApp(String jsonData) {
        // These are local models; the result goes into the field splashDataArrayList, which is how
        // doInBackground returns it after this void method.
        AppNetworkSplashLogoDataModel appNetworkSplashLogoDataModel = new AppNetworkSplashLogoDataModel();
        AppNetworkSplashLogoDataModel.splashData splashData = new AppNetworkSplashLogoDataModel.splashData();

        if (jsonData != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String result = jsonObject.getString("result");
                String message = jsonObject.getString("message");
                JSONObject data = jsonObject.getJSONObject("data");
                String appNo = data.getString("appNo");
                String artistId = data.getString("artistId");
                String artist = data.getString("artist");
                String appName = data.getString("appName");
                String bleName = data.getString("bleName");
                String protocol = data.getString("protocol");
                String appVersion = data.getString("appVersionAndroid");
                String noti = data.getString("noti");
                String livestreamId = data.getString("livestreamId");
                String livestreamConcertName = data.getString("livestreamConcertName");
                String concertMode = data.getString("concertMode");
                String livestreamMode = data.getString("livestreamMode");
                String evvavelNo = data.getString("evvavelNo");
                String evvavelName = data.getString("evvavelName");
                // getString also accepts an array value and yields its text, which new JSONArray
                // parses again below. Both fields must therefore hold array text of name/value
                // objects.
                String extraVars = data.getString("extraVars");
                String extraFileVars = data.getString("extraFileVars");
                String livestreamStaticsId = data.getString("livestreamStaticsId");
                String posterImageAndroid = data.getString("posterImageAndroid");
                String backgroundImageAndroid = data.getString("backgroundImageAndroid");

                appNetworkSplashLogoDataModel.setResult(result);
                appNetworkSplashLogoDataModel.setMessage(message);

                splashData.setAppNo(appNo);
                splashData.setArtistId(artistId);
                splashData.setArtist(artist);
                splashData.setAppName(appName);
                splashData.setBleName(bleName);
                splashData.setProtocol(protocol);
                splashData.setAppVersionAndroid(appVersion);
                splashData.setNoti(noti);
                splashData.setLivestreamId(livestreamId);
                splashData.setLivestreamConcertName(livestreamConcertName);
                splashData.setConcertMode(concertMode);
                splashData.setLivestreamMode(livestreamMode);
                splashData.setEvvavelNo(evvavelNo);
                splashData.setEvvavelName(evvavelName);
                splashData.setLivestreamStaticsId(livestreamStaticsId);
                splashData.setPosterImageAndroid(posterImageAndroid);
                splashData.setBackgroundImageAndroid(backgroundImageAndroid);

                JSONArray extraVarRows = new JSONArray(extraVars);
                // If a name repeats, the last value read is the one kept.
                HashMap<String, String> extraVarMap = new HashMap<String, String>();
                for (int i = 0; i < extraVarRows.length(); i++) {
                    JSONObject row = extraVarRows.getJSONObject(i);
                    String key = row.getString("name");
                    String value = row.getString("value");
                    extraVarMap.put(key, value);
                }
                splashData.setExtraVars(extraVarMap);

                JSONArray extraFileVarRows = new JSONArray(extraFileVars);
                HashMap<String, String> extraFileVarMap = new HashMap<String, String>();
                for (int i = 0; i < extraFileVarRows.length(); i++) {
                    JSONObject row = extraFileVarRows.getJSONObject(i);
                    String key = row.getString("name");
                    String value = row.getString("value");

                    // Only keys starting with photo_card_url_ are kept, so the stored
                    // extraFileVars map holds just those.
                    if (key.startsWith("photo_card_url_")) {
                        extraFileVarMap.put(key, value);
                    }
                }
                // Sort photo card urls by their numeric suffix
                TreeMap<Integer, String> sortedMap = new TreeMap<>();
                for (Map.Entry<String, String> entry : extraFileVarMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    try {
                        // The TreeMap orders the keys by number: photo_card_url_10 and
                        // photo_card_url_2 give 2 then 10, where string order would put 10 first.
                        // A non-numeric suffix such as photo_card_url_a is logged and dropped. Two
                        // keys with the same number, such as 02 and 2, collapse into one entry,
                        // and HashMap iteration order decides which one is kept.
                        int num = Integer.parseInt(key.replace("photo_card_url_", ""));
                        sortedMap.put(num, value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                Object[] values = sortedMap.values().toArray();
                List<String> imageUrlList = new ArrayList<String>();
                for (Object obj : values) {
                    // Each sorted value is treated as a path and appended to the fixed API base
                    // address, in the order of its number.
                    imageUrlList.add("https://api.concertapp.example/api/" + obj);
                }
                // Global state is written only after every key has parsed, so a JSONException
                // leaves the earlier GlobalApp and GlobalData values in place.
                globalApp.setImageUrlList(imageUrlList);
                splashData.setExtraFileVars(extraFileVarMap);
                appNetworkSplashLogoDataModel.setSplashData(splashData);

                splashDataArrayList.add(splashData);
                appNetworkSplashLogoDataModelArrayList.add(appNetworkSplashLogoDataModel);
                globalData.setAppNetworkSplashLogoDataModel(appNetworkSplashLogoDataModel);
                globalData.setSplashData(splashData);

            } catch (JSONException e) {
                // A failure adds one error-5 entry and stores nothing in GlobalData or GlobalApp.
                splashData.setErrorCode(5);
                splashDataArrayList.add(splashData);
                Log.e(TAG, "JSONException: Json parsing Error");
            }

        } else {
            splashData.setErrorCode(5);
            splashDataArrayList.add(splashData);
        }

    }

    /**
     * Parses the firmware response: result and message at the top level, and firmwareVersion,
     * firmware and firmwareUpdateYn under data. Any exception, not only JSONException, becomes one
     * error-5 entry. A null string adds nothing, which leaves the list empty, so no callback runs.
     */
    public void jsonEvvavel(String jsonData) {
        AppNetworkLightStickDataModel appNetworkLightStickDataModel = new AppNetworkLightStickDataModel();
        AppNetworkLightStickDataModel.lightStickData lightStickData = new AppNetworkLightStickDataModel.lightStickData();

        if (jsonData != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String result = jsonObject.getString("result");
                String message = jsonObject.getString("message");
                appNetworkLightStickDataModel.setResult(result);
                appNetworkLightStickDataModel.setMessage(message);
                JSONObject data = jsonObject.getJSONObject("data");
                String firmwareVersion = data.getString("firmwareVersion");
                String firmware = data.getString("firmware");
                String firmwareUpdateYn = data.getString("firmwareUpdateYn");
                lightStickData.setFirmwareVersion(firmwareVersion);
                lightStickData.setFirmware(firmware);
                lightStickData.setFirmwareUpdateYn(firmwareUpdateYn);

                // Both globals are set only after all three data keys have parsed.
                appNetworkLightStickDataModelArrayList.add(appNetworkLightStickDataModel);
                lightStickDataArrayList.add(lightStickData);
                globalData.setAppNetworkLightStickDataModel(appNetworkLightStickDataModel);
                globalData.setLightStickData(lightStickData);

            } catch (Exception e) {
                lightStickData.setErrorCode(5);
                lightStickDataArrayList.add(lightStickData);
            }

        }
    }

    /**
     * Parses the concert list. data must be an array and is read before result is checked, so a
     * missing data key fails even when result is not success. Each array element becomes its own
     * concertData appended to concertDataArrayList. An empty array leaves the list empty, and
     * onPostExecute then skips the callback.
     */
    public void jsonConcert(String jsonData) {

        AppNetworkConcertItemDataModel appNetworkConcertItemDataModel = new AppNetworkConcertItemDataModel();
        AppNetworkConcertItemDataModel.concertData concertData = new AppNetworkConcertItemDataModel.concertData();
        if (jsonData != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String result = jsonObject.getString("result");
                String message = jsonObject.getString("message");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (result.equals("success")) {
                    // If element i throws, items 0 to i-1 stay in the list and the catch appends
                    // an error-5 entry after them, so the caller can see data rows followed by an
                    // error row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String artistId = jsonArray.getJSONObject(i).getString("artistId");
                        String concertNo = jsonArray.getJSONObject(i).getString("concertNo");
                        String concertDate = jsonArray.getJSONObject(i).getString("concertDate");
                        String concertPlace = jsonArray.getJSONObject(i).getString("concertPlace");
                        String concertName = jsonArray.getJSONObject(i).getString("concertName");
                        String concertImageAndroid = jsonArray.getJSONObject(i).getString("concertImageAndroid");
                        String qrState = jsonArray.getJSONObject(i).getString("qrState");
                        String staticsId = jsonArray.getJSONObject(i).getString("staticsId");
                        String evvavelNo = jsonArray.getJSONObject(i).getString("evvavelNo");
                        String evvavelName = jsonArray.getJSONObject(i).getString("evvavelName");
                        String ticketData = jsonArray.getJSONObject(i).getString("ticketData");
                        String seatData = jsonArray.getJSONObject(i).getString("seatData");
                        String extraVars = jsonArray.getJSONObject(i).getString("extraVars");
                        String extraFileVars = jsonArray.getJSONObject(i).getString("extraFileVars");

                        // A new model is made for each row; the method-level concertData only
                        // carries the error code.
                        AppNetworkConcertItemDataModel.concertData concertDataModel = new AppNetworkConcertItemDataModel.concertData();
                        concertDataModel.setArtistId(artistId);
                        concertDataModel.setConcertNo(concertNo);
                        concertDataModel.setConcertDate(concertDate);
                        concertDataModel.setConcertPlace(concertPlace);
                        concertDataModel.setConcertName(concertName);
                        concertDataModel.setConcertImageAndroid(concertImageAndroid);
                        concertDataModel.setQrState(qrState);
                        concertDataModel.setStaticsId(staticsId);
                        concertDataModel.setEvvavelNo(evvavelNo);
                        concertDataModel.setEvvavelName(evvavelName);
                        concertDataModel.setTicketData(ticketData);
                        concertDataModel.setSeatData(seatData);

                        // Uses the same name/value array layout as jsonApp, but here every
                        // extraFileVars entry is kept, not just the photo card keys.
                        JSONArray extraVarRows = new JSONArray(extraVars);
                        HashMap<String, String> extraVarMap = new HashMap<String, String>();

                        for (int z = 0; z < extraVarRows.length(); z++) {
                            JSONObject row = extraVarRows.getJSONObject(z);
                            String key = row.getString("name");
                            String value = row.getString("value");
                            extraVarMap.put(key, value);
                        }

                        concertDataModel.setExtraVars(extraVarMap);

                        JSONArray extraFileVarRows = new JSONArray(extraFileVars);
                        HashMap<String, String> extraFileVarMap = new HashMap<String, String>();

                        for (int j = 0; j < extraFileVarRows.length(); j++) {
                            JSONObject row = extraFileVarRows.getJSONObject(j);
                            String key = row.getString("name");
                            String value = row.getString("value");
                            extraFileVarMap.put(key, value);
                        }

                        concertDataModel.setExtraFileVars(extraFileVarMap);

                        appNetworkConcertItemDataModel.setResult(result);
                        appNetworkConcertItemDataModel.setMessage(message);
                        // The shared list itself is passed in, so this model also sees rows
                        // appended later. The model is neither stored globally nor returned.
                        appNetworkConcertItemDataModel.setConcertData(concertDataArrayList);

                        concertDataArrayList.add(concertDataModel);

                    }

                } else {
                    concertData.setErrorCode(5);
                }

            } catch (JSONException e) {
                concertData.setErrorCode(5);
                concertDataArrayList.add(concertData);
                Log.e(TAG, "Json parsing error: " + e.getMessage());
            }

        } else {
            concertData.setErrorCode(5);
            concertDataArrayList.add(concertData);
            Log.e(TAG, "Couldn't get json from server no data");
        }
    }

    /**
     * Parses a barcode lookup. A result of error yields an error-5 entry without reading any other
     * key; otherwise message, the data fields and info1 to info10 are all required. A null string
     * adds nothing.
     */
    public void jsonBarcode(String jsonData) {

        AppNetworkBarcodeModel appNetworkBarcodeModel = new AppNetworkBarcodeModel();
        AppNetworkBarcodeModel.barcodeData barcodeData = new AppNetworkBarcodeModel.barcodeData();
        if (jsonData != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String result = jsonObject.getString("result");
                if(result.equals("error")){
                    barcodeData.setErrorCode(5);
                    barcodeDataArrayList.add(barcodeData);
                }else {
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    String concertNo = data.getString("concertNo");

                    String barcodeId = data.getString("barcodeId");
                    String artistId = data.getString("artistId");
                    String url35 = data.getString("url35");
                    String url = data.getString("url");
                    appNetworkBarcodeModel.setResult(result);
                    appNetworkBarcodeModel.setMessage(message);
                    barcodeData.setConcertNo(concertNo);
                    barcodeData.setBarcodeId(barcodeId);
                    barcodeData.setArtistId(artistId);
                    barcodeData.setUrl(url);
                    barcodeData.setUrl35(url35);
                    // Fill info1..info10 through the setInfoN setters
                    for (int i = 1; i <= 10; i++) {
                        String info = "info" + i;
                        // getString sits outside the inner try, so a missing infoN key sends the
                        // whole parse into the error-5 catch. A missing or failing setInfoN setter
                        // is only logged. For example, i=3 reads the key info3 and calls
                        // setInfo3(String).
                        String descriptionN = data.getString(info);
                        Object[] innerParams = {descriptionN};
                        Class[] innerMethodParams = {String.class};
                        String methodName = "setInfo" + i;
                        try {
                            Method m = barcodeData.getClass().getMethod(methodName, innerMethodParams);
                            m.invoke(barcodeData, innerParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                barcodeDataArrayList.add(barcodeData);

                // This runs after both branches, so GlobalData also receives the error-coded
                // barcodeData when result is error. The JSONException catch skips it.
                globalData.setAppNetworkBarcodeModel(appNetworkBarcodeModel);
                globalData.setBarcodeData(barcodeData);
            } catch (JSONException e) {
                barcodeData.setErrorCode(5);
                barcodeDataArrayList.add(barcodeData);
            }
        }

    }


    /**
     * Parses picker definitions from the array under the nodeName key, one model per element with
     * ten labels and ten value matrices. Labels are read with optString and arrays with
     * optJSONArray, so a missing PickerLabelN or PickerArrayN gives an empty label and a null
     * matrix instead of failing. List positions 0 to 9 match N from 1 to 10.
     */
    public void jsonPicker(String jsonData) {
        // Used only to carry code 5 on failure.
        AppNetworkPickerDataModel appNetworkPickerDataModel = new AppNetworkPickerDataModel();
        if (jsonData != null) {
            try {
                JSONObject jObj = new JSONObject(jsonData);

                JSONArray jArray = jObj.getJSONArray(nodeName);
                // An empty array adds nothing, so the list stays empty and no callback runs.
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        AppNetworkPickerDataModel pickerDataModel = new AppNetworkPickerDataModel();
                        ArrayList<String> tempPickerLabel = new ArrayList<String>();
                        ArrayList<String[][]> tempPickerMatrix = new ArrayList<String[][]>();
                        JSONObject jo = jArray.getJSONObject(i);
                        tempPickerLabel.add(jo.optString("PickerLabel1"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray1")));
                        tempPickerLabel.add(jo.optString("PickerLabel2"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray2")));
                        tempPickerLabel.add(jo.optString("PickerLabel3"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray3")));
                        tempPickerLabel.add(jo.optString("PickerLabel4"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray4")));
                        tempPickerLabel.add(jo.optString("PickerLabel5"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray5")));
                        tempPickerLabel.add(jo.optString("PickerLabel6"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray6")));
                        tempPickerLabel.add(jo.optString("PickerLabel7"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray7")));
                        tempPickerLabel.add(jo.optString("PickerLabel8"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray8")));
                        tempPickerLabel.add(jo.optString("PickerLabel9"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray9")));
                        tempPickerLabel.add(jo.optString("PickerLabel10"));
                        tempPickerMatrix.add(toMatrixArray(jo.optJSONArray("PickerArray10")));

                        // Each row model records nodeName, so the receiver can tell which node
                        // produced it.
                        pickerDataModel.setNodeName(nodeName);
                        pickerDataModel.setPickerLabel(tempPickerLabel);
                        pickerDataModel.setPickerMatrix(tempPickerMatrix);

                        appNetworkPickerDataModelArrayList.add(pickerDataModel);


                        Log.d("network", "ContactsLength:" + jArray.length() + "/DATA2:" + jo.toString());
                    }
                }
            } catch (JSONException e) {
                appNetworkPickerDataModel.setErrorCode(5);
                appNetworkPickerDataModelArrayList.add(appNetworkPickerDataModel);
                Log.e(TAG, "Json parsing error: " + e.getMessage());

            }
        } else {
            appNetworkPickerDataModel.setErrorCode(5);
            appNetworkPickerDataModelArrayList.add(appNetworkPickerDataModel);
            Log.e(TAG, "Couldn't get json from server no data");

        }

    }




    /**
     * Parses seat data from the object under the nodeName key. pv4_id, basicdata, picture1 to
     * picture32, info1 to info10, barcodeid and desc are all read with getString, so any missing
     * key ends in one error-5 entry. An empty object adds nothing. On success the model goes to
     * GlobalData and the number of non-empty pictures goes to GlobalApp.
     */
    public void jsonPV39Data(String jsonData) {
        AppNetwork39SeatDataModel appNetwork39SeatDataModel = new AppNetwork39SeatDataModel();
        if (jsonData != null) {
            try {
                JSONObject jObj = new JSONObject(jsonData);
                JSONObject seatObject = jObj.getJSONObject(nodeName);
                if (seatObject.length() > 0) {

                    String id = seatObject.getString("pv4_id");
                    String basicData = seatObject.getString("basicdata");
                    // Fill picture1..picture32 through the setPictureN setters
                    for (int i = 1; i <= 32; i++) {
                        String picture = "picture" + i;
                        // A missing pictureN key throws out of the loop into the outer catch. A
                        // reflection failure on setPictureN is only logged, and that picture stays
                        // unset. For example, i=7 reads picture7 and invokes setPicture7(String).
                        String descriptionN = seatObject.getString(picture);

                        Object[] innerParams = {descriptionN};
                        Class[] innerMethodParams = {String.class};
                        String methodName = "setPicture" + i;
                        try {
                            Method m = appNetwork39SeatDataModel.getClass().getMethod(methodName, innerMethodParams);
                            m.invoke(appNetwork39SeatDataModel, innerParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    for (int i = 1; i <= 10; i++) {
                        String info = "info" + i;
                        // Same pattern as the picture loop, for info1 to info10 and the setInfoN
                        // setters.
                        String descriptionN = seatObject.getString(info);

                        Object[] innerParams = {descriptionN};
                        Class[] innerMethodParams = {String.class};
                        String methodName = "setInfo" + i;
                        try {
                            Method m = appNetwork39SeatDataModel.getClass().getMethod(methodName, innerMethodParams);
                            m.invoke(appNetwork39SeatDataModel, innerParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    String barcodeID = seatObject.getString("barcodeid");
                    String desc = seatObject.getString("desc");
                    appNetwork39SeatDataModel.setNodeName(nodeName);
                    appNetwork39SeatDataModel.setId(id);
                    appNetwork39SeatDataModel.setBasicData(basicData);
                    appNetwork39SeatDataModel.setBarcodeId(barcodeID);
                    appNetwork39SeatDataModel.setDesc(desc);

                    appNetwork39SeatDataModelArrayList.add(appNetwork39SeatDataModel);
                    // The count is taken after all 32 picture setters have run, so it reflects
                    // every picture that was set.
                    globalApp.setPictureCount(appNetwork39SeatDataModel.countNonEmptyPictures());
                    appNetwork39SeatDataModel.countNonEmptyPictures();
                    globalData.setAppNetwork39SeatDataModel(appNetwork39SeatDataModel);
                }
            } catch (JSONException e) {
                appNetwork39SeatDataModel.setErrorCode(5);
                appNetwork39SeatDataModelArrayList.add(appNetwork39SeatDataModel);
            }
        } else {
            appNetwork39SeatDataModel.setErrorCode(5);
            appNetwork39SeatDataModelArrayList.add(appNetwork39SeatDataModel);
        }

    }


    /**
     * Turns a JSON array of strings into rows of label pairs. Null input returns null, so a
     * missing PickerArrayN stays null in the picker model.
     */
    public static String[][] toMatrixArray(JSONArray in) {
        if (in == null) {
            return null;
        } else {
            int count = in.length();

            String[] resultArray = new String[count];

            int i;
            for (i = 0; i < count; ++i) {
                // optString turns each element into text, so the number 3 becomes "3".
                resultArray[i] = in.optString(i);
            }

            // Each entry becomes a pair: "a:b" is split, otherwise the value is used twice
            int index = 0;
            String[][] matrix = new String[count][2];
            for (String value : resultArray) {
                // A split replaces its whole row array, so the row length follows the split.
                // "1:One" gives [1, One] and "a:b:c" gives three items. "a:" gives only [a],
                // because split drops trailing empty strings, and ":x" gives an empty string then
                // x. A value without a colon, such as "5", becomes [5, 5].
                if (value.matches(".*[:].*")) {
                    matrix[index] = value.split(":");
                } else {
                    matrix[index][0] = value;
                    matrix[index][1] = value;
                }
                index++;
            }

            Log.d("Matrix", "matrix : " + Arrays.deepToString(matrix));
            return matrix;
        }
    }



    /**
     * Runs on the main thread with doInBackground's result. A null or empty list makes no
     * callback; that comes from a setup failure, an unrecognised nodeName, or a parse that added
     * nothing. Otherwise callBackData on the screen chosen by activityWho gets the list and
     * nodeName. Error entries come through this same callback and differ from data only by their
     * error code.
     */
    @Override
    protected void onPostExecute(ArrayList arrayLists) {
        super.onPostExecute(arrayLists);
        if (arrayLists != null && !arrayLists.isEmpty()){
            switch (activityWho){
                case 1:
                    splashLogoActivity.callBackData(arrayLists, nodeName);
                    break;
                case 2:
                    concertItemListActivity.callBackData(arrayLists, nodeName);
                    break;
                case 3:
                    numberPickerActivity.callBackData(arrayLists, nodeName);
                    break;
            }

        }

    }





}
