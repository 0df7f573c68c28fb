/*
 * Builds the header map for a request for one app id. The map is sorted by key. It carries a time
 * in whole seconds, a signature computed from that same time, fixed type and version values, and a
 * Basic credential.
 */
package app.header;

import com.kf5Engine.net.security.SignUtils;
import com.kf5Engine.util.Base64Encoder;

import java.util.Map;
import java.util.TreeMap;

public class RequestHeaders {

    public static Map<String, String> getHeaderMap(String appId){
        // One timestamp feeds both the time header and the signature, so the two always describe
        // the same second.
        long timeInt = System.currentTimeMillis() / 1000L;
        Map<String, String> headers = new TreeMap<>();
        headers.put("time", String.valueOf(timeInt));
        headers.put(HeaderKeys.SIGN_KEY, SignUtils.sign(timeInt));
        headers.put("type", "Android");
        // The credential is the Base64 form of the text "appid:" followed by the app id.
        headers.put("Authorization", "Basic " + Base64Encoder.encode("appid:" + appId));
        headers.put("version", "1.1");
        return headers;
    }
}
