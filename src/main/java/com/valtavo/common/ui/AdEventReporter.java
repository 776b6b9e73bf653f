/*
 * Reports one ad event to the app's server: reportAdEvent puts the ad name, position, event name
 * and a request id into a JSON body and builds a MultiUrlRequest for the adEvent path against the
 * server repository's base URLs. The static strings are the values the ad listeners pass in.
 */
package com.valtavo.common.ui;

import com.android.myvolley.request.MultiUrlRequest;
import com.github.shadowsocks.App;
import com.valtavo.common.DeviceInfo;
import com.valtavo.common.LogUtil;
import com.valtavo.common.ServerRepository;

import java.util.UUID;

import org.json.JSONObject;

public abstract class AdEventReporter {
    public static String adNetwork="admob";
    public static String adPosition="list_navite_1";
    public static String eventConnected="connected";
    public static String eventImpl="impl";
    public static String eventClick="click";

    public static void reportAdEvent(String adName,String adPos,String eventName){
        String path="/index.php?d=Server&c=Server&m=adEvent&"+ DeviceInfo.getInstance(App.instance).buildInfoQuery();
        LogUtil.log("loadServer start "+path);
        // A new random UUID per call, so each report carries its own id.
        String requestID= UUID.randomUUID().toString();
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("adName",adName);
            jsonObject.put("adPos",adPos);
            jsonObject.put("eventName",eventName);
            jsonObject.put("reqid",requestID);
            new MultiUrlRequest(App.instance, 1, ServerRepository.getInstance().getBaseUrls(), path,
                    jsonObject, new EmptyJsonListener(),new EmptyErrorListener());
        }
       catch(Exception e){
        }
    }
}
