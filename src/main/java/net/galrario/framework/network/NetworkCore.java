/*
 * Executes one framework network request synchronously with Apache HttpClient and reports the
 * outcome as a string. perform uses the POST path only for type "POST" and the GET path for
 * anything else. It passes a non-null response stream to the request's doHandleStream and closes
 * that stream in a finally block. It returns null on success, one fixed message when no stream
 * came back, and another on IOException. Both paths build a fresh client with 30-second connect
 * and 50-second read timeouts, apply an optional proxy, and return a stream only for HTTP 200.
 */
package net.galrario.framework.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.galrario.framework.util.CodedFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkCore {

    private static NetworkCore instance;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static NetworkCore Instance() {

        if (instance == null) {
            instance = new NetworkCore();
        }

        return instance;

    }

    /**
     * 连接超时时间
     */
    private static final int timeoutConnection = 30000;

    /**
     * Set the default socket timeout
     */
    private static final int timeoutSocket = 50000;

    /**
     * A non-200 status yields a null stream, so it returns the empty-data message rather than the
     * connection-failure one.
     */
    public String perform(DoRequestRunnable request) {

        InputStream is = null;

        NetworkRequestMsg mNetworkRequestMsg = request.getmNetworkRequestMsg();

        try {

            if ("POST".equals(mNetworkRequestMsg.getType())) {
                // 进入POST处理
                is = handlePostRequest(mNetworkRequestMsg);
            } else {
                // 进入GET处理
                is = handleGetRequest(mNetworkRequestMsg);
            }

            if (is != null) {
                // The handler must read everything it needs here, because finally closes the
                // stream as soon as this call returns.
                request.doHandleStream(is);
            } else {
                return "返回数据为空";
            }

        } catch (IOException e) {
            // ClientProtocolException is a subclass of IOException, so protocol errors also return
            // this message.
            return "连接失败";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }

        return null;
    }

    private InputStream handleGetRequest(NetworkRequestMsg mNetworkRequestMsg)
            throws ClientProtocolException, IOException {
        InputStream is = null;

        // 构造最终的完整url字符串
        StringBuffer finalURL = new StringBuffer(mNetworkRequestMsg.getUrl());
        // Counts appended pairs so that only the first has no leading ampersand; base "u?" with
        // client=t and text=hi gives "u?client=t&text=hi", in the order getParamNames returns the
        // names.
        int index = 0;

        // 处理网络GEt请求参数列表
        if (mNetworkRequestMsg.getParam() != null) {
            // 拼接请求参数
            for (String paramName : mNetworkRequestMsg.getParam()
                    .getParamNames()) {
                if (index == 0) {
                    // Names and values are appended exactly as given, with no encoding done here.
                    finalURL.append(paramName
                            + "="
                            + mNetworkRequestMsg.getParam().getParamValue(
                                    paramName));
                } else {
                    finalURL.append("&"
                            + paramName
                            + "="
                            + mNetworkRequestMsg.getParam().getParamValue(
                                    paramName));
                }

                index++;
            }

            mNetworkRequestMsg.getParam().clearCache();

            // Writes the full query URL back into the message after the parameters have been read
            // and cleared.
            mNetworkRequestMsg.setUrl(finalURL.toString());

        }

        HttpGet httpRequest = new HttpGet(finalURL.toString());

        // Adds the header only when the shared CodedFormat flag is set, which MainActivity does
        // for the zh-CN to en direction.
        if(CodedFormat.getInstance().isIshead()){
            
            httpRequest
            .setHeader(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; EmbeddedWB 14.52 from: http://www.bsalsa.com/ EmbeddedWB 14.52; InfoPath.2; CIBA; .NET CLR 2.0.50727)");
            
        }
        

        HttpParams httpParameters = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        // A new client is built on each call, so the proxy set below affects only this request.
        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        // When a proxy is requested, a null address falls back to a built-in default, and a port
        // of 0 becomes 80.
        if (mNetworkRequestMsg.isNeedProxy()) {
            String proxyAddress;
            if (mNetworkRequestMsg.getProxyAddress() == null) {
                proxyAddress = "10.0.0.172";
            } else {
                proxyAddress = mNetworkRequestMsg.getProxyAddress();
            }

            int proxyPort;

            if (mNetworkRequestMsg.getProxyPort() == 0) {
                proxyPort = 80;
            } else {
                proxyPort = mNetworkRequestMsg.getProxyPort();
            }

            setProxy(httpclient, proxyAddress, proxyPort);
        }

        HttpResponse httpResponse = httpclient.execute(httpRequest);
        // Any status other than 200 leaves is null, which perform reports as empty data.
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            is = httpResponse.getEntity().getContent();
        }

        return is;
    }

    /**
     * Sets the default route proxy on this client's parameters, so every request it executes goes
     * through that host and port.
     */
    private void setProxy(HttpClient httpclient, String address, int port) {
        HttpHost proxy = new HttpHost(address, port);
        httpclient.getParams().setParameter(
                ConnRoutePNames.DEFAULT_PROXY, proxy);
    }

    /**
     * Sends form fields URL-encoded as UTF-8 when any exist; otherwise a non-empty raw body
     * becomes the entity, and with neither the POST has no body.
     */
    private InputStream handlePostRequest(NetworkRequestMsg mNetworkRequestMsg)
            throws ClientProtocolException, IOException {
        InputStream is = null;
        HttpEntity entity = null;

        if (mNetworkRequestMsg.getParam() != null) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // 拼接请求参数
            for (String paramName : mNetworkRequestMsg.getParam()
                    .getParamNames()) {
                params.add(new BasicNameValuePair(paramName,
                        mNetworkRequestMsg.getParam().getParamValue(paramName)));
            }

            mNetworkRequestMsg.getParam().clearCache();

            if (params.size() > 0) {
                entity = new UrlEncodedFormEntity(params, "UTF-8");
            } else {

                if (mNetworkRequestMsg.getParam().getBody() != null
                        && !"".equals(mNetworkRequestMsg.getParam().getBody())) {
                    entity = new StringEntity(mNetworkRequestMsg.getParam()
                            .getBody());
                }

            }
        }

        // Unlike the GET path, this uses the URL unchanged and sends parameters only in the body.
        HttpPost httpRequest = new HttpPost(mNetworkRequestMsg.getUrl());

        if (entity != null) {
            httpRequest.setEntity(entity);
        }

        HttpParams httpParameters = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        if (mNetworkRequestMsg.isNeedProxy()) {
            String proxyAddress;
            if (mNetworkRequestMsg.getProxyAddress() == null) {
                proxyAddress = "10.0.0.172";
            } else {
                proxyAddress = mNetworkRequestMsg.getProxyAddress();
            }

            int proxyPort;

            if (mNetworkRequestMsg.getProxyPort() == 0) {
                proxyPort = 80;
            } else {
                proxyPort = mNetworkRequestMsg.getProxyPort();
            }

            setProxy(httpclient, proxyAddress, proxyPort);
        }

        HttpResponse httpResponse = httpclient.execute(httpRequest);
        // As in the GET path, a non-200 status returns null and the response entity is not read.
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            is = httpResponse.getEntity().getContent();
        }

        return is;
    }

}
