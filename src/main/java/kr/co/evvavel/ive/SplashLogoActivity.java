/*
 * Copies each server response into the GlobalApp singleton, where other screens such as
 * NavigationActivity read it. onCreate runs setLanguage, then checkApplicationVersion, then
 * accessServer. The version must be stored before any response arrives, because callBackData
 * compares against currentAppVersion. Each GetNetworkDataTask is given this activity and a node
 * name, and callBackData switches on that name to decide how to read the returned list. Without a
 * connection, no request is made and only the intro network dialog appears.
 */
package kr.co.evvavel.ive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Network.AppNetworkLightStickDataModel;
import kr.co.evvavel.ive.Network.AppNetworkSplashLogoDataModel;
import kr.co.evvavel.ive.Network.GetNetworkDataTask;
import kr.co.evvavel.ive.Utils.Version;

/**
 * Entry screen. It reads the installed version, fetches the app config and then the evvavel data,
 * and opens MainActivity only after both responses succeed.
 */
public class SplashLogoActivity extends BaseActivity {

    Context context;
    GlobalApp globalApp = GlobalApp.getInstance();

    AppNetworkSplashLogoDataModel appNetworkSplashLogoDataModel = new AppNetworkSplashLogoDataModel();
    AppNetworkSplashLogoDataModel.splashData splashData = new AppNetworkSplashLogoDataModel.splashData();

    ArrayList<AppNetworkSplashLogoDataModel> appNetworkSplashLogoDataModelArrayList = new ArrayList<>();
    /**
     * Holds the last "app" response, replaced as a whole in callBackData.
     */
    ArrayList<AppNetworkSplashLogoDataModel.splashData> splashDataArrayList = new ArrayList<>();

    ArrayList<AppNetworkLightStickDataModel> appNetworkLightStickDataModelArrayList = new ArrayList<>();
    /**
     * Holds the last "evvavel" response, replaced as a whole in callBackData.
     */
    ArrayList<AppNetworkLightStickDataModel.lightStickData> lightStickDataArrayList = new ArrayList<>();

    /**
     * Tags the first request so its response can be routed; accessServer sets it to "app".
     */
    String nodeName ="";
    String serverUrl="";
    /**
     * The installed version name, filled by checkApplicationVersion and compared with
     * updateAppVersion from the server.
     */
    String currentAppVersion = "";
    String updateAppVersion = "";
    String appLanguage = "";

    /**
     * Delay in milliseconds between the second successful response and the MainActivity launch.
     */
    int splashLogoTime = 800;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_logo);
        applyInsetsToView(findViewById(R.id.splash));


        context = getApplicationContext();

        setLanguage();
        // Must run before accessServer, because callBackData builds a Version from
        // currentAppVersion.
        checkApplicationVersion();
        accessServer();



    }





    private void accessServer() {

        if (isNetworkConnected()) {
            nodeName = "app";

            // For example, appNo 3 gives basicUrl followed by "app?appNo=3".
            serverUrl = globalApp.basicUrl + nodeName + "?appNo=" + globalApp.appNo;
            // The same node name is what callBackData switches on when the result comes back.
            new GetNetworkDataTask(this, serverUrl, nodeName).execute();

        }  else {
            showAlertDialog_introNetworkCheck(R.layout.dialog_intro_check_network);
        }


    }




    private void checkApplicationVersion() {
        PackageManager pm = context.getPackageManager();

        PackageInfo pi = null;
        try {
            // Flags 0 requests only the basic package info, which is enough for versionName.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        currentAppVersion = pi.versionName;
        // Stored in GlobalApp so NavigationActivity can display it later.
        globalApp.setAppVersion(currentAppVersion);

        Log.d("currentVersion",currentAppVersion);

    }

    private void splashLogoToMain () {


            // Posting to the main looper runs the launch on the UI thread after splashLogoTime ms,
            // 800 by default.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashLogoActivity.this, MainActivity.class);
                    // CLEAR_TOP removes activities above an existing MainActivity, and finish()
                    // drops the splash so back does not return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            }, splashLogoTime);

    }

    /**
     * Handles both server responses. "app" leads to the "evvavel" request, and "evvavel" leads
     * to MainActivity. An empty list only shows a toast, and a first item with a non-zero error
     * code shows the server error dialog. Neither case navigates.
     */
    public void callBackData(ArrayList arrayList, String nodeName) {
        // nodeName decides which element type the raw list is treated as; the caller must pass the
        // matching list, since the assignments below are unchecked.
        switch (nodeName) {
            case "app":
                splashDataArrayList = arrayList;
                // isEmpty short-circuits, so get(0) is never called on an empty list; the empty
                // case then falls to the toast branch below.
                if (splashDataArrayList.isEmpty() || splashDataArrayList.get(0).getErrorCode() == 0){
                    if (splashDataArrayList.size() == 0) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.splash_toast_no_data), Toast.LENGTH_SHORT).show();
                    } else {

                        // Every value is taken from the first item only; any further items are
                        // ignored.
                        globalApp.setArtistId(splashDataArrayList.get(0).getArtistId());
                        globalApp.setArtist(splashDataArrayList.get(0).getArtist());
                        globalApp.setAppName(splashDataArrayList.get(0).getAppName());
                        globalApp.setBleName(splashDataArrayList.get(0).getBleName());
                        globalApp.setProtocol(splashDataArrayList.get(0).getProtocol());
                        globalApp.setAppVersionAndroid(splashDataArrayList.get(0).getAppVersionAndroid());
                        globalApp.setNoti(splashDataArrayList.get(0).getNoti());

                        globalApp.setLivestreamId(splashDataArrayList.get(0).getLivestreamId()); // 라이브스트림 영상 id값
                        globalApp.setConcertMode(splashDataArrayList.get(0).getConcertMode());
                        globalApp.setLivestreamMode(splashDataArrayList.get(0).getLivestreamMode()); // 라이브 방송 시간 On-Off
                        globalApp.setEvvavelNo(splashDataArrayList.get(0).getEvvavelNo());
                        globalApp.setEvvavelName(splashDataArrayList.get(0).getEvvavelName());
                        globalApp.setLivestream_statics_id(splashDataArrayList.get(0).getLivestreamStaticsId());
                        globalApp.setLivestreamConcertName(splashDataArrayList.get(0).getLivestreamConcertName());
                        globalApp.setPosterImageAndroid(splashDataArrayList.get(0).getPosterImageAndroid());
                        globalApp.setBackgroundImageAndroid(splashDataArrayList.get(0).getBackgroundImageAndroid());

                        globalApp.setExtraFileVars(splashDataArrayList.get(0).getExtraFileVars());

                        // Kept separately so it can be turned into the Version compared below.
                        updateAppVersion = splashDataArrayList.get(0).getAppVersionAndroid();

                        Version current_ver = new Version(currentAppVersion);
                        Version new_ver = new Version(updateAppVersion);


                        int compare = current_ver.compareTo(new_ver);
                        boolean equals = current_ver.equals(updateAppVersion);
                        boolean equals2 = new Version(currentAppVersion).equals(new Version(updateAppVersion));

                            Log.d("Version", "current_ver : " + current_ver + "/ new_ver : " + updateAppVersion + ":::::compare : " + compare + "/ equals : " + equals);


                            // A result of zero or more, where the installed version is not ordered
                            // before the server's, continues to the evvavel request; a negative
                            // result takes the update branch.
                            if (compare >= 0) {
                                Log.d("version update", "NO version update current : "+ current_ver + "/new : " + new_ver);
                                // Uses the evvavelNo stored above, so that setter must run before
                                // this request is built.
                                serverUrl = globalApp.basicUrl + "evvavel?evvavelNo=" + globalApp.getEvvavelNo();
                                new GetNetworkDataTask(this, serverUrl, "evvavel").execute();
                            } else {
                                // When an update is required, the evvavel request is never sent,
                                // so MainActivity is not reached from this path.
                                showAlertDialog_AppUpdate(R.layout.dialog_update_application);

                            }
                      }

                } else {
                    showAlertDialog_ServerError(R.layout.dialog_server_error);

                }
                break;

            case "evvavel":
                // The second response gets the same checks as the "app" case: an empty list shows
                // a toast, and an error code on the first item shows the error dialog.
                lightStickDataArrayList = arrayList;
                if (lightStickDataArrayList.isEmpty() || lightStickDataArrayList.get(0).getErrorCode() == 0){
                    if (lightStickDataArrayList.size() == 0) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.splash_toast_no_data), Toast.LENGTH_SHORT).show();
                    }else{

                        // NavigationActivity reads these values; firmwareUpdateYn decides whether
                        // its firmware row opens the check screen.
                        globalApp.setFirmwareVersion(lightStickDataArrayList.get(0).getFirmwareVersion());
                        globalApp.setFirmware(lightStickDataArrayList.get(0).getFirmware());
                        globalApp.setFirmwareUpdateYn(lightStickDataArrayList.get(0).getFirmwareUpdateYn());


                        // Scheduled after the setters above, so MainActivity starts with the
                        // firmware fields already stored.
                        splashLogoToMain();

                    }
                } else {
                    showAlertDialog_ServerError(R.layout.dialog_server_error);

                }
                break;


        }


    }
}
