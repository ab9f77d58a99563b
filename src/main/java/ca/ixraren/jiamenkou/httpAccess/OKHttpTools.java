/*
 * Wraps a single shared OkHttpClient to run blocking requests whose responses are JSON objects
 * with "Data", "Message" and "Code" fields, copying those into a JsonResult. get, post,
 * multipartPost and postFile share one path: build the request, execute it on the holder's
 * instance, and on a 2xx response store the status and raw body, then parse the three fields; on
 * any other response the body is closed and the status keeps its default. postFiletoMIME goes its
 * own way through a fresh Apache DefaultHttpClient that is shut down after each upload.
 */
package ca.ixraren.jiamenkou.httpAccess;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.ContentBody;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OkHttpClient so that it can serve as its own singleton; the private constructor leaves
 * the holder's instance as the only one.
 */
public class OKHttpTools extends OkHttpClient {
    private final static String TAG = OKHttpTools.class.getSimpleName();

    private final static String IMGUR_CLIENT_ID = "...";

    private OKHttpTools() {
        super();
    }

    /**
     * Holder idiom: the JVM creates instance when this nested class is first touched, on the first
     * getInstance call, and class initialization runs that creation once even across threads.
     */
    private static class OKHttpToolsHolder {
        private static OKHttpTools instance = new OKHttpTools();
    }

    public static OKHttpTools getInstance() {
        // Runs on every call and resets the shared instance's connect timeout to 15 seconds,
        // overwriting any timeout set on it elsewhere.
        OKHttpToolsHolder.instance.setConnectTimeout(15, TimeUnit.SECONDS);
        return OKHttpToolsHolder.instance;
    }

    public JsonResult get(String url) {
        JsonResult jsonResult = new JsonResult();

        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = null;
        try {
            // Synchronous call: blocks the calling thread until a response arrives or an
            // IOException is thrown.
            response = OKHttpToolsHolder.instance.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // Only get marks a failed call with IO_ERROR; post, multipartPost and postFile leave
            // the status at 0 for the same failure.
            jsonResult.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "IO Error while reading responce");
        }
        if (response != null && response.isSuccessful()) {
            jsonResult.setHttpResultStatusCode(response.code());
            System.out.println("TTT:" + response.code());
            try {
                // string() reads the whole body into memory and closes it, so this branch needs no
                // closeBody. Any later failure, such as a missing "Data", "Message" or "Code" key,
                // is caught and printed, leaving the 2xx status set and the remaining fields null.
                jsonResult.setResponceResult(response.body().string());
                JSONObject jsonObject = new JSONObject(jsonResult.getResponceResult());
                // getString throws when the key is absent; a nested object or number under the key
                // is returned as its text form.
                jsonResult.setResponceData(jsonObject.getString("Data").toString());
                jsonResult.setResponceMessage(jsonObject.getString("Message").toString());
                jsonResult.setResponceCode(jsonObject.getString("Code").toString());
                Log.v(TAG, "Http Get:"+jsonResult.getResponceResult());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response != null) {
            // Closes the unread body of a non-2xx response so its connection is released.
            closeBody(response);
        }
        return jsonResult;
    }

    /**
     * The body is sent as given; its media type comes from the RequestBody the caller built.
     */
    public JsonResult post(String url, RequestBody body) {
        JsonResult jsonResult = new JsonResult();
        Request request = new Request.Builder()
                .url(url).post(body)
                .build();

        Response response = null;
        Log.v(TAG, url);
        try {
            response = OKHttpToolsHolder.instance.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            if (response.isSuccessful()) {
                jsonResult.setHttpResultStatusCode(response.code());
                System.out.println("TTT:" + response.networkResponse());
                try {
                    jsonResult.setResponceResult(response.body().string());
                    JSONObject jsonObject = new JSONObject(jsonResult.getResponceResult());
                    jsonResult.setResponceData(jsonObject.getString("Data").toString());
                    jsonResult.setResponceMessage(jsonObject.getString("Message").toString());
                    jsonResult.setResponceCode(jsonObject.getString("Code").toString());
                    System.out.println("Data:" + jsonResult.getResponceData());
                    System.out.println("Message:" + jsonResult.getResponceMessage());
                    System.out.println("Code:" + jsonResult.getResponceCode());
                    Log.v(TAG, "Http Post:"+jsonResult.getResponceResult());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                closeBody(response);
            }
        }
        return jsonResult;
    }

    /**
     * A close failure is printed and ignored because the result no longer depends on the body.
     */
    private static void closeBody(Response response) {
        try {
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like post except for an added Authorization header made of "Client-ID " and the
     * IMGUR_CLIENT_ID constant.
     */
    public JsonResult multipartPost(String url, RequestBody body) {
        JsonResult jsonResult = new JsonResult();
        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + IMGUR_CLIENT_ID)
                .url(url).post(body)
                .build();

        Response response = null;
        Log.v(TAG, url);
        try {
            response = OKHttpToolsHolder.instance.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            if (response.isSuccessful()) {
                jsonResult.setHttpResultStatusCode(response.code());
                System.out.println("TTT:" + response.networkResponse());
                try {
                    jsonResult.setResponceResult(response.body().string());
                    JSONObject jsonObject = new JSONObject(jsonResult.getResponceResult());
                    jsonResult.setResponceData(jsonObject.getString("Data").toString());
                    jsonResult.setResponceMessage(jsonObject.getString("Message").toString());
                    jsonResult.setResponceCode(jsonObject.getString("Code").toString());
                    System.out.println("Data:" + jsonResult.getResponceData());
                    System.out.println("Message:" + jsonResult.getResponceMessage());
                    System.out.println("Code:" + jsonResult.getResponceCode());
                    Log.v(TAG, "Http Post:"+jsonResult.getResponceResult());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                closeBody(response);
            }
        }
        return jsonResult;
    }

    /**
     * Gives the same result as post, with the test written the other way round; on failure the
     * HTTP status is printed before the body is closed.
     */
    public JsonResult postFile(String url, RequestBody body) {
        JsonResult jsonResult = new JsonResult();
        Request request = new Request.Builder()
                .url(url).post(body)
                .build();

        Response response = null;
        Log.v(TAG, url);
        try {
            response = OKHttpToolsHolder.instance.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null || !response.isSuccessful()) {
            if (response != null) {
                System.out.println("response:" + response.code() + "----");
                closeBody(response);
            }
        } else {
                jsonResult.setHttpResultStatusCode(response.code());
                System.out.println("TTT:" + response.networkResponse());
                try {
                    jsonResult.setResponceResult(response.body().string());
                    JSONObject jsonObject = new JSONObject(jsonResult.getResponceResult());
                    jsonResult.setResponceData(jsonObject.getString("Data").toString());
                    jsonResult.setResponceMessage(jsonObject.getString("Message").toString());
                    jsonResult.setResponceCode(jsonObject.getString("Code").toString());
                    System.out.println("Data:" + jsonResult.getResponceData());
                    System.out.println("Message:" + jsonResult.getResponceMessage());
                    System.out.println("Code:" + jsonResult.getResponceCode());
                    Log.v(TAG, "Http Post:"+jsonResult.getResponceResult());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        return jsonResult;
    }

    /**
     * Multipart上传文件
     * @param resource 要上传地址
     * @param ufile 文件
     * @param name 文件名
     * @param category 项目名
     * @return 服务器响应对象
     */
    public static JsonResult postFiletoMIME(String resource,File ufile,String name,String category) {
        JsonResult jsonResult = new JsonResult();
        // A new DefaultHttpClient per call, separate from the OkHttp singleton and its 15-second
        // timeout, is shut down in finally on every path.
        HttpClient httpclient = new DefaultHttpClient();
        try{
            //设置通信协议版本
            httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

            HttpPost httppost = new HttpPost(resource);

            MultipartEntity mpEntity = new MultipartEntity();
            // The file part is named "a" and always declared as image/jpg whatever the file holds;
            // category and name go as UTF-8 text parts.
            ContentBody cbFile= new FileBody(ufile, "image/jpg");
            mpEntity.addPart("category", new StringBody(category, Charset.forName("UTF-8")));
            mpEntity.addPart("name", new StringBody(name, Charset.forName("UTF-8")));
            mpEntity.addPart("a", cbFile);

            httppost.setEntity(mpEntity);

            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();
            // The body is read before the status is checked, so it is consumed even for non-200
            // responses; only an exact 200 fills the result.
            String res = EntityUtils.toString(resEntity);
            System.out.println(res + "*****************////////////---------");

            if (response != null) {
                if (response.getStatusLine().getStatusCode() == 200) {
                    jsonResult.setHttpResultStatusCode(response.getStatusLine().getStatusCode());
                    jsonResult.setResponceResult(res);
                    JSONObject jsonObject = new JSONObject(jsonResult.getResponceResult());
                    jsonResult.setResponceData(jsonObject.getString("Data").toString());
                    jsonResult.setResponceMessage(jsonObject.getString("Message").toString());
                    jsonResult.setResponceCode(jsonObject.getString("Code").toString());
                    System.out.println("Data:" + jsonResult.getResponceData());
                    System.out.println("Message:" + jsonResult.getResponceMessage());
                    System.out.println("Code:" + jsonResult.getResponceCode());
                    Log.v(TAG, "Http Post:"+jsonResult.getResponceResult());
                }
            }
        }catch(Exception e){
            // Any failure, whether network, body reading or a missing JSON key, is printed and the
            // result is returned with whatever fields were already set.
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return jsonResult;
    }
}
