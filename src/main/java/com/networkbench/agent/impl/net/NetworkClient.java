/*
 * Sends the agent's HTTP traffic and offers helpers for addresses, headers and network state.
 * sendRequest builds an endpoint URL from baseUrl and the request type, sends JSON (deflated when
 * long) through the shared httpClient, and turns server error codes into typed exceptions. The
 * fetch and openStream methods go through executeGet (GET or POST) or executePut (form PUT) and
 * turn the returned entity into bytes, text or a stream. Some of them shut down and replace the
 * shared client afterwards, so any entity from that client must be fully read first. The static
 * address helpers parse the "host/literal:port" text of InetAddress and InetSocketAddress.
 */
package com.networkbench.agent.impl.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.exception.ForbiddenRequestException;
import com.networkbench.agent.impl.exception.HarvestIOException;
import com.networkbench.agent.impl.exception.InvalidRequestException;
import com.networkbench.agent.impl.exception.RequestDeniedException;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.upload.UploadState;
import com.networkbench.agent.impl.upload.UploadTracker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkClient {

    public static final String TAG = NetworkClient.class.getSimpleName();
    /**
     * Built once when the class loads, so it reflects whatever HarvestConnection.redirectHost held
     * at that moment and not any later change.
     */
    public static String redirectUrl = "https://" + HarvestConnection.redirectHost + "/getMobileRedirectHost";
    private static final AgentLog logger = AgentLogManager.getAgentLog();

    private static NetworkClient instance = new NetworkClient();
    /**
     * Shared by executeGet, sendRequest, fetchBytesWithParams and openStreamWithParams. fetchBytes
     * and openStream shut down its connection manager and replace it in their finally blocks,
     * which ends any connection another caller is still reading from.
     */
    private static DefaultHttpClient httpClient = new DefaultHttpClient();

    /**
     * Prefix for every sendRequest URL. If it is still null, MessageFormat writes the text "null"
     * into the URL, so it has to be set before the first request.
     */
    public static String baseUrl = null;
    public static String mobileHost = null;

    private NetworkClient() {
    }

    /**
     * Every call returns the one eagerly created instance, whatever context is passed.
     */
    public static NetworkClient getInstance(Context context) {
        return instance;
    }


    /**
     * InetAddress.toString() has the form "hostname/literal". The part after the slash is
     * returned. Anything that does not split into exactly two parts gives "".
     */
    public static String getIpFromAddress(InetAddress address) {

        if (address == null) {
            return "";
        }
        String ipxport = null;
        try {
            ipxport = address.toString();
            String[] split = ipxport.split("/");
            if (split != null && split.length == 2) {
                if (!TextUtils.isEmpty(split[1])) {
                    return split[1];
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The host name before the slash is preferred. The numeric literal, cut at its last ':' (the
     * port), is used only when no host name was recorded.
     */
    public static String getIpFromSocketAddress(InetSocketAddress address) {
        if (address == null) {
            return "";
        }
        String ipxport = null;
        try {
            ipxport = address.toString();
            String[] split = ipxport.split("/");
            if (split != null && split.length == 2) {
                if (!TextUtils.isEmpty(split[0])) {
                    return split[0];
                } else if (split[1] != null) {
                    return split[1].contains(":") ? split[1].substring(0, split[1].lastIndexOf(':')) : split[1];
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Keeps only the first value of each header. For example, {"Set-Cookie": ["a", "b"]} becomes
     * "a". Null names are skipped because a TreeMap with natural ordering cannot hold a null key,
     * and names with null or empty lists are left out.
     */
    public static Map<String, Object> flattenHeaders(final Map<String, List<String>> headers) {
        final Map<String, Object> flattenedHeaders = new TreeMap<String, Object>();

        if (headers != null) {
            for (final String name : headers.keySet()) {
                if (name != null) {
                    final List<String> values = headers.get(name);

                    if (values != null && values.size() > 0) {
                        flattenedHeaders.put(name, values.get(0));
                    }
                }
            }
        }

        return flattenedHeaders;
    }

    /**
     * When a header name repeats, each later put overwrites the earlier one, so the last value
     * wins. flattenHeaders keeps the first instead. Ordering is case-sensitive, so "Content-Type"
     * and "content-type" stay as separate keys.
     */
    public static Map<String, Object> headersToMap(HttpResponse response) {
        final Map<String, Object> flattenedHeaders = new TreeMap<String, Object>();

        if (response != null) {
            Header[] headers = response.getAllHeaders();
            if (headers != null) {
                for (Header header : headers) {

                    flattenedHeaders.put(header.getName(), header.getValue());
                }
            }
        }

        return flattenedHeaders;
    }

    /**
     * A null or empty URL returns null without sending anything. Otherwise the entity comes back
     * only for status 200. A 500 maps to "network.serverError" and every other status to
     * "network", and each checked exception maps to its own NetworkException message key.
     */
    private HttpEntity executeGet(final String urlString, Context c, int requestType) throws NetworkException {
        HttpResponse resp = null;
        if ((urlString != null) && (!"".equals(urlString))) {
            try {
                URL url = new URL(urlString);

                int port = url.getPort();
                // A URL without an explicit port is given its scheme's default (80, 443 for https), so
                // the URI authority always names a port. The fragment is dropped.
                if (port == -1) {
                    port = url.getDefaultPort();
                }

                URI uri = new URI(url.getProtocol(), url.getHost() + ":" + port, url.getPath(), url.getQuery(),
                        null);

                // request type 0 is GET, 2 sends nothing and fails, anything else is POST
                if (requestType != 2) {
                    if (requestType == 0) {
                        HttpGet get = new HttpGet(uri);

                        resp = httpClient.execute(get);
                    } else {
                        // The POST is built from the original string, not the rebuilt URI, so its
                        // query string becomes the form body instead of staying in the URL.
                        HttpPost post = buildPostRequest(urlString);

                        resp = httpClient.execute(post);
                    }
                } else {
                    throw new NetworkException("network");
                }
                if (resp.getStatusLine().getStatusCode() == 200)
                    return resp.getEntity();
                if (resp.getStatusLine().getStatusCode() == 500) {
                    throw new NetworkException("network.serverError");
                }
                throw new NetworkException("network");
            } catch (MalformedURLException e) {
                throw new NetworkException("network.url.format");
            } catch (URISyntaxException e) {
                throw new NetworkException("network.uri.syntax");
            } catch (UnsupportedEncodingException e) {
                throw new NetworkException("network.encoding");
            } catch (ClientProtocolException e) {
                throw new NetworkException("network.http.protocol");
            } catch (IOException e) {
                throw new NetworkException("network.io.exception:" + e.toString());
            }
        }
        return null;
    }

    /**
     * Unlike executeGet, this uses url.getAuthority(), so a port appears in the URI only if the
     * URL named one. paramsMap must not be null, since its entries are iterated directly. Each
     * entry becomes one UTF-8 form field of the PUT body.
     */
    private HttpEntity executePut(String urlStr, Map<String, String> paramsMap, Context context, DefaultHttpClient client)
            throws NetworkException {
        if ((urlStr == null) || ("".equals(urlStr))) {
            return null;
        }
        try {
            URL url = new URL(urlStr);
            URI uri = new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }

            HttpPut httpPut = new HttpPut(uri);
            httpPut.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = client.execute(httpPut);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                return response.getEntity();
            } else if (response.getStatusLine().getStatusCode() == 500) {
                throw new NetworkException("network.serverError");
            }
            throw new NetworkException("network");
        } catch (MalformedURLException e) {
            throw new NetworkException("network.url.format");
        } catch (UnsupportedEncodingException e) {
            throw new NetworkException("network.encoding");
        } catch (ClientProtocolException e) {
            throw new NetworkException("network.http.protocol");
        } catch (IOException e) {
            throw new NetworkException("network.io.exception");
        } catch (URISyntaxException e) {
            // A URISyntaxException is only printed here. Control then reaches the throw below, the
            // only way to get there, because every other path in the try returns or throws.
            e.printStackTrace();
        }

        throw new NetworkException("network.uri.syntax");
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Each constant's name() is used as the path segment in sendRequest, so renaming a constant
     * changes the endpoint it posts to.
     */
    public static enum RequestType {
        initMobileApp, uploadMobileData, mobileDiagnosticsData;
    }

    /**
     * The string becomes bytes in the platform default charset and is compressed in zlib format,
     * which sendRequest labels "deflate". finish() must come before the loop so that finished()
     * turns true once all output is drained. The 8 KB buffer is reused on each pass, and end()
     * frees the native state.
     */
    public static byte[] compress(String inputData) {

        byte[] in = inputData.getBytes();

        Deflater compresser = new Deflater();

        compresser.setInput(in);
        compresser.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!compresser.finished()) {
            int i = compresser.deflate(buf);
            bos.write(buf, 0, i);
        }
        compresser.end();
        return bos.toByteArray();
    }

    public static String getAddressIp(InetSocketAddress address) {
        if (address == null) {
            return "";
        }
        String ipxport = null;
        try {
            ipxport = address.toString();
            String[] split = ipxport.split("/");
            if (split != null && split.length == 2 && !TextUtils.isEmpty(split[1])) {
                return split[1].contains(":") ? split[1].substring(0, split[1].lastIndexOf(':')) : split[1];
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns a new client that is separate from the shared httpClient field, so the caller
     * controls its lifetime.
     */
    public static HttpClient createHttpClient() {

        try {
            return new DefaultHttpClient();
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * Returns false when there is no active network. A SecurityException, such as one caused by a
     * missing network-state permission, gives true, so the lack of permission alone does not
     * report the device as offline.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnectedOrConnecting();
            }
            return false;
        } catch (SecurityException e) {
            return true;
        }
    }

    /**
     * Checks the extra info only for networks whose type name is "MOBILE". Only the all-lower and
     * all-upper spellings match, so "CmWap" does not. The result is CMWAP, CTWAP or null; the
     * other ProxyType constants never come from here.
     */
    private static ProxyType getProxyType(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conMgr.getActiveNetworkInfo();

        if ((net != null) && ("MOBILE".equalsIgnoreCase(net.getTypeName()))) {
            if (net.getExtraInfo() != null) {
                if (net.getExtraInfo().contains("cmwap") || net.getExtraInfo().contains("CMWAP")) {
                    return ProxyType.CMWAP;
                }
                if (net.getExtraInfo().contains("ctwap") || net.getExtraInfo().contains("CTWAP")) {
                    return ProxyType.CTWAP;
                }
            }
        }
        return null;
    }


    /**
     * Returns null for a null input and "" when the name cannot be resolved. A host name may
     * trigger a blocking DNS lookup, so this should not run on the UI thread. The result is the
     * textual literal of the first resolved address.
     */
    public static String resolveHostAddress(String addr) {
        if (addr == null) {
            return null;
        }

        String addressString = "";

        try {
            InetAddress inetAddress = InetAddress.getByName(addr);
            if (inetAddress instanceof Inet6Address || inetAddress instanceof Inet4Address) {
                addressString = inetAddress.getHostAddress();
            }
        } catch (UnknownHostException e) {

        }
        return addressString;
    }

    public static boolean isIpAddress(String address) {
        if ((address == null) ||
                address.equals("") ||
                address.equals("0.0.0.0")) {
            return false;
        }

        Pattern isNotIpAddress = Pattern.compile("[^0-9.]+");

        return !isNotIpAddress.matcher(address).find();
    }

    /**
     * "host:8080" gives "host". An IPv6 literal such as "::1" gives "", because its first split
     * part is empty. ":" alone splits into an empty array, so index 0 throws. The catch then keeps
     * the input unchanged.
     */
    public static String stripPort(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        try {
            if (host.contains(":")) {
            host = host.split(":")[0];
            }
        }catch (Exception e){

        }
        return host;
    }

    private HttpPost buildPostRequest(String postUrl) {
        int locParam = postUrl.indexOf("?");
        logger.debug("parse params, url is:" + postUrl);
        HttpPost post;
        if (locParam == -1) {
            post = new HttpPost(postUrl);
            post.addHeader("X-License-Key", AgentConfig.getInstance().getLicenseKey());
            logger.debug("NBSAppagent parsepostparams:" + postUrl);
        } else {
            String params = postUrl.substring(locParam + 1);
            List<NameValuePair> nvps = parseQuery(params);

            post = new HttpPost(postUrl.substring(0, locParam));
            try {
                post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return post;
    }

    /**
     * Fetches with a GET and decodes with RGB_565, which uses two bytes per pixel instead of four.
     * BitmapFactory returns null for data it cannot decode, and that null is passed back. If
     * closing the stream fails, the finally block throws a NetworkException in place of the
     * bitmap.
     */
    public Bitmap downloadBitmap(String url, Context c) throws NetworkException {
        HttpEntity entity = executeGet(url, c, 0);
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            try {
                is = entity.getContent();
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                bitmap = BitmapFactory.decodeStream(is, null, opt);
            } catch (IllegalStateException e) {
                throw new NetworkException("network.entity.obtained");
            } catch (IOException e) {
                throw new NetworkException("network.entity.create.stream");
            }
            return bitmap;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                throw new NetworkException("network.entity.create.stream");
            }
        }
    }

    /**
     * A blank encoding falls back to UTF-8. requestType goes straight to executeGet: 0 sends a
     * GET, 2 fails, and any other value sends a POST. Unlike fetchText, the shared client is not
     * replaced afterwards.
     */
    public String fetchString(Context c, int requestType, String url, String encoding)
            throws NetworkException {
        if ((encoding == null) || (encoding.trim().length() == 0)) {
            encoding = "utf-8";
        }
        try {
            return new String(fetchBytesMode(c, url, requestType), encoding);
        } catch (UnsupportedEncodingException e) {
            throw new NetworkException("network.encoding");
        }
    }

    public String sendRequest(Context context, RequestType requestType,
                              String applicationId, String contentToSend)
            throws ForbiddenRequestException, InvalidRequestException, RequestDeniedException, HarvestIOException,
            InterruptedIOException {
        // initMobileApp and mobileDiagnosticsData are always sent. uploadMobileData is sent only
        // while AgentConfig is enabled; otherwise null is returned with no request made.
        if ((requestType == RequestType.initMobileApp) || (AgentConfig.getInstance().isEnabled()) || (requestType == RequestType.mobileDiagnosticsData)) {
            logger.debug("send content:" + contentToSend);
            // The threshold counts characters, not bytes. A 512-character body goes out as plain
            // UTF-8, and a 600-character one is deflated.
            String contentEncoding = contentToSend.length() <= 512 ? "identity" : "deflate";
            String result = null;

            UploadTracker uploadTracker = new UploadTracker();
            uploadTracker.begin();

            String connectUrl = null;
            if (requestType.equals(RequestType.uploadMobileData)) {
                connectUrl = MessageFormat.format("{0}/{1}?version={2}&token={3}", baseUrl, requestType.name(), NBSAgent.getDataVersion(), applicationId);
            } else if (requestType.equals(RequestType.initMobileApp)) {
                connectUrl = MessageFormat.format("{0}/{1}?version={2}", baseUrl, requestType.name(), NBSAgent.getDataVersion());
            } else if (requestType.equals(RequestType.mobileDiagnosticsData)) {
                connectUrl = MessageFormat.format("{0}/{1}?token={2}", baseUrl, requestType.name(), applicationId);
            }


            logger.debug("send to: " + connectUrl);
            HttpPost httppost = new HttpPost(connectUrl);
            httppost.addHeader("Content-Type", "application/json");
            httppost.addHeader("Content-Encoding", contentEncoding);
            httppost.addHeader("X-License-Key", AgentConfig.getInstance().getLicenseKey());
            if ("deflate".equals(contentEncoding)) {
                logger.debug("is deflate");
                byte[] compressContent = compress(contentToSend);
                httppost.setEntity(new ByteArrayEntity(compressContent));
            } else {
                logger.debug("is identity");
                try {
                    httppost.setEntity(new StringEntity(contentToSend, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    logger.warning("UTF-8 is unsupported");
                }
            }
            HttpResponse response = null;
            try {
                // A protocol error returns null. The exact check on InterruptedIOException
                // rethrows only that class. Its subclasses, such as SocketTimeoutException, fail
                // the check and are wrapped in HarvestIOException like any other I/O failure.
                response = httpClient.execute(httppost);
            } catch (ClientProtocolException e) {
                logger.warning("HTTP protocol error during " + requestType.name());
                return null;
            } catch (IOException e) {
                logger.warning(e.toString());
                if (e.getClass() == InterruptedIOException.class) {
                    logger.error("Interrupted during an I/O operation");
                    throw ((InterruptedIOException) e);
                }
                logger.error("I/O error during " + requestType.name());
                throw new HarvestIOException(e);
            }
            logger.debug("status code:" + response.getStatusLine().getStatusCode());
            // Any status below 400, including redirects, counts as success. At 400 or above the
            // body is not read and null is returned.
            if (response.getStatusLine().getStatusCode() < 400) {
                UploadState.markSuccess();
            }
            if (response.getStatusLine().getStatusCode() < 400) {
                try {
                    InputStream is = response.getEntity().getContent();
                    try {
                        result = StreamUtil.readString(is);
                        logger.debug(result);
                        JSONObject jObj;
                        try {
                            // The body is expected to be a JSON object with "status" and "result",
                            // where "result" is parsed again as an object. If status is "error",
                            // code 460 throws InvalidRequestException, 461 and 470 throw
                            // RequestDeniedException, and 463 throws ForbiddenRequestException.
                            // These pass through the JSONException catches because they are not
                            // JSONExceptions. Other codes and any malformed JSON still return the
                            // raw body.
                            jObj = new JSONObject(result);
                            String status = jObj.getString("status");
                            logger.debug("status:" + status);
                            try {
                                String resultObj = jObj.getString("result");
                                JSONObject temp = new JSONObject(resultObj);
                                logger.debug("result：" + temp.toString());
                                if ("error".equals(status)) {
                                    int errorCode = temp.getInt("errorCode");
                                    String errorMessage = temp.getString("errorMessage");
                                    logger.debug("errorMessage：" + errorMessage);
                                    if (errorCode == 460) {
                                        throw new InvalidRequestException(errorMessage);
                                    }
                                    if ((errorCode == 461) || (errorCode == 470)) {
                                        throw new RequestDeniedException(errorMessage);
                                    }
                                    if (errorCode == 463) {
                                        throw new ForbiddenRequestException(errorMessage);
                                    }
                                }
                            } catch (JSONException ex) {
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        // Closing in finally releases the connection even when an error code
                        // throws one of the typed exceptions above.
                        is.close();
                    }
                } catch (IOException e) {
                    // If readString fails, result is still null, so null is returned. If only the
                    // close fails, the body that was already read is returned.
                    logger.error("Failed to read JSON response during " + requestType.name());
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Goes through fetchBytes, so the shared client is shut down and replaced after the body is
     * read.
     */
    public String fetchText(Context context, String urlString, String encoding)
            throws NetworkException {
        if ((encoding == null) || (encoding.trim().length() == 0)) {
            encoding = "utf-8";
        }
        try {
            byte[] data = fetchBytes(context, urlString);

            return new String(data, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new NetworkException("network.encoding");
        }
    }

    /**
     * Sends the map as a UTF-8 form PUT through executePut and decodes the reply with the given
     * encoding, or UTF-8 if none is given.
     */
    public String fetchTextWithParams(Context context, String urlString, Map<String, String> paramsMap, String encoding)
            throws NetworkException {
        if ((encoding == null) || (encoding.trim().length() == 0)) {
            encoding = "utf-8";
        }
        try {
            byte[] data = fetchBytesWithParams(context, urlString, paramsMap);


            return new String(data, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new NetworkException("network.encoding");
        }
    }


    /**
     * An empty path or a missing file returns "" without opening a connection. The file is
     * streamed raw as the PUT body in 1 KB chunks, with 30-second connect and read timeouts.
     */
    public String uploadFile(String actionUrl, String srcPath) throws NetworkException {
        if (TextUtils.isEmpty(srcPath)) {
            return "";
        }
        File file = new File(srcPath);

        if (!file.exists()) {
            return "";
        }
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        HttpURLConnection connection = null;
        try {

            URL url = new URL(actionUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");

            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);

            ds = new DataOutputStream(connection.getOutputStream());
            fStream = new FileInputStream(srcPath);

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int temp = 0;

            while ((temp = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, temp);
            }
            ds.flush();
            // For error statuses, HttpURLConnection throws here, so a 404 becomes
            // "network.io.exception" through the FileNotFoundException branch. Each response byte
            // is cast to a char, so multi-byte UTF-8 text is not decoded into single characters.
            InputStream is = connection.getInputStream();
            StringBuffer sb = new StringBuffer();
            while (true) {
                int ch = is.read();
                if (ch == -1) {
                    break;
                }
                sb.append((char) ch);
            }

            return sb.toString();

        } catch (MalformedURLException e) {
            throw new NetworkException("network.url.format");
        } catch (FileNotFoundException e) {
            throw new NetworkException("network.io.exception");
        } catch (ProtocolException e) {
            throw new NetworkException("network.http.protocol");
        } catch (IOException e) {
            throw new NetworkException("network.io.exception");
        } finally {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (fStream != null) {
                    fStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * toByteArray reads the whole body before the finally block runs, so the body is already in
     * memory when the connection manager is shut down and a new client is installed.
     */
    public byte[] fetchBytes(Context context, String urlString)
            throws NetworkException {
        try {
            return EntityUtils.toByteArray(executeGet(urlString, context, 0));
        } catch (IOException e) {
            throw new NetworkException("network.entity.to.bytearray");
        } finally {
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
            httpClient = new DefaultHttpClient();
        }
    }

    /**
     * Uses the shared client as it is, without the shutdown-and-replace step that fetchBytes
     * performs.
     */
    public byte[] fetchBytesMode(Context context, String urlString, int type)
            throws NetworkException {
        try {
            return EntityUtils.toByteArray(executeGet(urlString, context, type));
        } catch (IOException e) {
            throw new NetworkException("network.entity.to.bytearray");
        }
    }

    public byte[] fetchBytesWithParams(Context context, String urlString, Map<String, String> paramsMap)
            throws NetworkException {
        try {
            return EntityUtils.toByteArray(executePut(urlString, paramsMap, context, httpClient));
        } catch (IOException e) {
            throw new NetworkException("network.entity.to.bytearray");
        }
    }


    public InputStream openStream(Context c, String urlString)
            throws NetworkException {
        try {
            HttpEntity entity = executeGet(urlString, c, 0);
            // Copied into memory, as the finally block shuts down the connection it came on.
            return new ByteArrayInputStream(EntityUtils.toByteArray(entity));
        } catch (IllegalStateException e) {
            throw new NetworkException("network.entity.obtained");
        } catch (IOException e) {
            throw new NetworkException("network.entity.create.stream");
        } finally {
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
            httpClient = new DefaultHttpClient();
        }
    }

    /**
     * Returns the live content stream of the shared client's response. The caller must read and
     * close it to release the connection. Unlike openStream, the client is not replaced here, so
     * the stream stays readable.
     */
    public InputStream openStreamWithParams(Context context, String urlString, Map<String, String> paramsMap)
            throws NetworkException {
        try {
            HttpEntity entity = executePut(urlString, paramsMap, context, httpClient);
            return entity.getContent();
        } catch (IllegalStateException e) {
            throw new NetworkException("network.entity.obtained");
        } catch (IOException e) {
            throw new NetworkException("network.entity.create.stream");
        }
    }


    /**
     * getProxyType yields only CMWAP and CTWAP, or null.
     */
    public enum ProxyType {
        CMWAP, CMNET, Unknow, CTWAP, CTNET, _3GNET, _3GWAP
    }

    /**
     * An empty input gives null. Example: "a=1&b&c=x%20y&d=p=q" gives (a,"1"), (b,""), (c,"x y")
     * and (d,"p"). Only the text between the first and second '=' is kept. Values are URL-decoded
     * as UTF-8, but names are not. "a=" splits to one part, because trailing empties are dropped,
     * so its value is "".
     */
    public List<NameValuePair> parseQuery(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String[] parameters = params.split("&");
        if ((parameters != null) && (parameters.length != 0)) {
            for (String param : parameters) {
                String[] nameVal = param.split("=");
                if (nameVal.length > 1) {
                    try {
                        nvps.add(new BasicNameValuePair(nameVal[0], URLDecoder.decode(nameVal[1], "UTF-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    nvps.add(new BasicNameValuePair(nameVal[0], ""));
                }
            }
        }
        return nvps;
    }
}
