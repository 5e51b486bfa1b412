/*
 * Sends form fields and files to HTTP endpoints in several ways: URL-encoded GET and POST through
 * HttpURLConnection or Apache HttpClient, hand-built multipart/form-data bodies, and a Volley or
 * background-task route. Multipart bodies are assembled from MultipartPart objects: prepare builds
 * a part's bytes, getLength reports its byte count for Content-Length, and writeTo streams it, so
 * prepare must run before the other two. postForm and getForm report outcomes as MSG_* messages on
 * the Handler given at construction. The static methods instead return the response text or call a
 * listener. postAsync and getAsync run the blocking calls on a new thread.
 */
package com.belvitro.assistant.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melsanor.ex_xx_demo.imageutil.FileUploader;
import com.belvitro.assistant.cache.VolleyManager;
import com.belvitro.assistant.model.onVolleyPostListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpSubmitter {
    /**
     * Used as Message.what by postForm and getForm; postForm sends the literal 1 on success, which
     * equals MSG_SUCCESS, and only getForm sends MSG_NETWORK_ERROR.
     */
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_NETWORK_ERROR = 3;
    /**
     * Shared instance created lazily by getInstance.
     */
    private static HttpSubmitter instance = null;
    private static final String LOG_TAG = "SubmitDataByHttpClientAndOrdinaryWay";
    /**
     * Receives result messages; obtainMessage(...).sendToTarget() may be called from the worker
     * thread, and the message is handled on the thread of the handler's looper.
     */
    private Handler handler;

    public HttpSubmitter(Handler handler) {
        super();
        this.handler = handler;
    }

    public interface SubmitListener {
        public void onSubmitResult(int responseCode, String responseMessage);
    }


    /**
     * Read by reportResult; it stays null until setListener is called.
     */
    public SubmitListener listener;

    /**
     * One part of a multipart/form-data body. body starts empty, so before prepare runs getLength
     * returns 0 and writeTo writes nothing.
     */
    abstract static class MultipartPart {

        public String boundary;
        public String header;

        protected byte[] body = new byte[0];

        public MultipartPart(String bd) {
            boundary = bd;
        }

        /**
         * 设置数据体
         */
        public abstract void prepare(String szData, String szName);

        /**
         * 获得数据体后返回数据体的长度
         */
        public long getLength() {
            return body.length;
        }

        /**
         * 直接写入输出流到服务器
         *
         * @param os
         */
        public void writeTo(OutputStream os) throws IOException {
            os.write(body);
        }
    }

    static class FormDataPart extends MultipartPart {

        public FormDataPart(String bd) {
            super(bd);
        }

        @Override
        public void prepare(String szData, String szName) {
            // A form part is "--boundary", CRLF, the Content-Disposition line, a blank line, the
            // value and a CRLF; e.g. boundary "b", name "id", data "7" gives
            // "--b\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n7\r\n".
            header = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + szName
                    + "\"\r\n\r\n";

            String s1 = header + szData + "\r\n";

            try {
                // Encoding to UTF-8 here makes getLength count bytes, not characters; a value "é"
                // adds two bytes.
                body = s1.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends, in place of the given data, the value SignUtils.sign returns for the Base64 form of
     * the data's UTF-8 bytes with a fixed suffix appended. postWithFallback computes the same
     * value for its "sign" field, so both must change together.
     */
    static class SignPart extends MultipartPart {

        public SignPart(String bd) {
            super(bd);
        }

        @Override
        public void prepare(String szData, String szName) {
            header = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + szName
                    + "\"\r\n\r\n";

            try {
                // If szData is null this throws NullPointerException, which the
                // UnsupportedEncodingException catch does not handle.
                String lastSign = SignUtils.sign(Base64Util.encode(szData.getBytes("utf-8"))+"_SIGN_SALT_PLACEHOLDER@");

                String body_str = header + lastSign + "\r\n";

                body = body_str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * body holds only the part header; the file's bytes are read from disk in writeTo, so the
     * whole file is never held in memory.
     */
    static class FilePart extends MultipartPart {

        String filePath;

        public FilePart(String bd) {
            super(bd);
        }

        @Override
        public long getLength() {

            File file = new File(filePath);
            // Header bytes plus file size plus the 2-byte CRLF that writeTo appends, e.g. a
            // 120-byte header and a 1000-byte file give 1122. uploadMultipart sums this into
            // Content-Length, so it must equal what writeTo writes.
            return body.length + file.length() + 2;
        }

        @Override
        public void writeTo(OutputStream os) throws IOException {
            os.write(body);

            File file = new File(filePath);
            file.length();
            // Copies the file in 30000-byte chunks until read returns -1 at end of file.
            byte[] byt = new byte[30000];
            FileInputStream is = new FileInputStream(file);
            while (true) {
                int nRead = is.read(byt);
                if (nRead <= 0) {
                    break;
                }
                os.write(byt, 0, nRead);
            }
            is.close();

            // The CRLF closes the part's data before the next boundary line.
            os.write("\r\n".getBytes());
        }

        @Override
        public void prepare(String szData, String szName) {
            String filename = "";
            // The filename sent is the text after the last "/"; when there is no slash (-1) or the
            // only slash is at index 0, the whole path is used, so "dir/a.jpg" gives "a.jpg" and
            // "/a.jpg" stays "/a.jpg".
            int i = szData.lastIndexOf("/");
            if (i <= 0) {
                filename = szData;
            } else {
                filename = szData.substring(i + 1);
            }
            header = "--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\""
                    + szName + "\"; filename=\"" + filename
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";

            // Kept so getLength and writeTo can reopen the file; each of them reads the file's
            // current state.
            filePath = szData;

            try {
                body = header.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * @des ping地址
     */
    public  Boolean pingUrl(Map<String, String> params, String urlPath) throws Exception {
        StringBuilder sb = new StringBuilder(urlPath);
        sb.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            sb.append("&");
        }
        // Removes the trailing "&". If params is empty, it removes the "?" instead. Keys and
        // values are URL-encoded as UTF-8.
        sb.deleteCharAt(sb.length() - 1);
        String urlString = sb.toString();
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setReadTimeout(5000);
        // getResponseCode sends the request and blocks until the status line arrives; a read
        // timeout of 5 seconds applies.
        if (conn.getResponseCode() == 200) {
            return true;
        }
        return false;

    }



    /**
     * Runs postForm on a new thread; its Boolean result is dropped and exceptions are only
     * printed, so callers learn the outcome only through the handler's messages.
     */
    public void postAsync(final Map<String, String> params, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    postForm(params, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends params as an application/x-www-form-urlencoded POST body. params must be non-empty: an
     * empty map leaves sb empty, and deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
     */
    public  Boolean postForm(Map<String, String> params, String urlPath) throws Exception {
        URL url = new URL(urlPath);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String urlString = sb.toString();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setReadTimeout(5000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // URLEncoder output is ASCII, so the byte count equals the character count of urlString.
        conn.setRequestProperty("Content-Length", String.valueOf(urlString.getBytes().length));
        OutputStream os = conn.getOutputStream();
        os.write(urlString.getBytes());
        // A non-200 status returns false without sending any handler message.
        if (conn.getResponseCode() == 200) {
            // 获得服务器响应的数据
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len = -1;
            InputStream inStream = conn.getInputStream();
            while ((len = inStream.read(data)) != -1) {
                bos.write(data, 0, len);
            }
            inStream.close();
            // 返回的数据为json，内容为提交结果（成功/失败）
            String res = new String(bos.toByteArray());
            if (!"".equals(res)) {
                try {
                    // 解析服务器返回的数据
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's JSON field "mark" equal to "1" means success; otherwise its
                    // "description" is appended to the failure text sent with MSG_FAILURE.
                    if (jsonObject.getString("mark").equals("1")) {
                        // 成功
                        handler.obtainMessage(1, "提交成功").sendToTarget();
                        return true;
                    } else {
                        Log.e(LOG_TAG, "submit error");
                        // 失败
                        handler.obtainMessage(MSG_FAILURE,
                                "提交失败：" + jsonObject.getString("description")).sendToTarget();
                        return false;
                    }
                } catch (Exception e) {
                    // 返回数据解析异常
                    e.printStackTrace();
                    return true;
                }
            } else
                return true;
        } else {

            return false;
        }
    }


    /**
     * Runs getForm on a new thread; the Boolean result is dropped and exceptions are only printed.
     */
    public void getAsync(final Map<String, String> params, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getForm(params, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public  Boolean getForm(Map<String, String> params,
                                   String urlPath) throws Exception {
        HttpClient hc = new DefaultHttpClient();
        StringBuilder sb = new StringBuilder(urlPath);
        sb.append("&");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.toString();
        HttpGet request = new HttpGet(sb.toString());
        HttpResponse response = hc.execute(request);
        // Non-200 and an empty body both fall through to return false with no handler message.
        if (response.getStatusLine().getStatusCode() == 200) {

            // 返回的数据为json，内容为提交结果（成功/失败）
            String res = EntityUtils.toString(response.getEntity(), "utf-8");
            if (!"".equals(res)) {
                try {
                    // 解析服务器返回的数据
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("mark").equals("1")) {
                        // 成功
                        handler.obtainMessage(MSG_SUCCESS, res).sendToTarget();
                        return true;
                    } else {
                        Log.e(LOG_TAG, "submit error");
                        // 失败
                        handler.obtainMessage(MSG_FAILURE,
                                "提交失败：" + jsonObject.getString("description")).sendToTarget();
                        return false;
                    }
                } catch (Exception e) {
                    // 返回数据解析异常
                    handler.obtainMessage(MSG_NETWORK_ERROR, "查看网络是否正常").sendToTarget();
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Static, so no handler is involved; it returns the response body on status 200 and ""
     * otherwise.
     */
    public static String postSignedForm(Map<String, String> params,
                                        String urlPath, Map<String, String> uploadFile) throws Exception {
        String result = "";
        // HttpPost连接对象
        HttpClient hc = new DefaultHttpClient();
        HttpPost request = new HttpPost(urlPath);
        List<NameValuePair> iparams = new ArrayList<NameValuePair>();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            iparams.add(new BasicNameValuePair((String) entry.getKey(), entry
                    .getValue()));
        }

        // 将请求参数写入HttpPost请求对象中
        HttpEntity entity = new UrlEncodedFormEntity(iparams, "UTF-8");
        request.setEntity(entity);
        // 在头部添加签名验证数据
        long cur = new Date().getTime();
        // The User-Agent header is the signature of a fixed prefix plus the current time in
        // milliseconds, then "@" and that same time, e.g. cur 1000 gives "<signature>@1000".
        StringBuffer userAgent = new StringBuffer(SignUtils.sign("POST_VERIFY_KEY_PLACEHOLDER@"
                + cur));
        userAgent.append("@" + cur);

        request.setHeader("User-Agent", userAgent.toString());

        // A non-empty uploadFile sends the fields and then each file (its key as the part's
        // name, its value the file's path) as multipart/form-data instead, with a new random
        // boundary on every call.
        if (uploadFile != null && uploadFile.size() > 0) {
            String boundary = UUID.randomUUID().toString();
            request.setHeader("Content-Type", "multipart/form-data; boundary="
                    + boundary);
            // The whole multipart body is built in memory and wrapped in a ByteArrayEntity, which
            // supplies the length itself, so getLength is not used here.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                FormDataPart pdata = new FormDataPart(boundary);
                pdata.prepare(entry.getValue(), entry.getKey());
                pdata.writeTo(bos);
            }
            for (Map.Entry<String, String> entry : uploadFile.entrySet()) {
                FilePart fdata = new FilePart(boundary);
                fdata.prepare(entry.getValue(), entry.getKey());
                fdata.writeTo(bos);
            }
            // The closing delimiter "--boundary--" ends the multipart body.
            bos.write(("--" + boundary + "--\r\n").getBytes());
            request.setEntity(new ByteArrayEntity(bos.toByteArray()));
        }
        HttpResponse response = hc.execute(request);
        if (response.getStatusLine().getStatusCode() == 200) {
            // 返回的数据为json，内容为提交结果（成功/失败）
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } else {
            // On a non-200 status result stays "".
            Log.e(LOG_TAG, "request error");
        }
        return result;
    }

    public void setListener(SubmitListener onSubmitProcessListener) {
        listener = onSubmitProcessListener;
    }

    /**
     * setListener must be called first, since a null listener makes this throw
     * NullPointerException.
     */
    public void reportResult(int responseCode, String responseMessage) {
        listener.onSubmitResult(responseCode, responseMessage);
    }

    /**
     * The handler is used only when the instance is first created; later calls return that
     * instance with its first handler.
     */
    public static HttpSubmitter getInstance(Handler handler) {
        if (instance == null) {
            instance = new HttpSubmitter(handler);
        }
        return instance;
    }

    /**
     * Sends parts in this order: formData, sign, loginUserId, loginUserPwd, loginSign, then every
     * file. It returns the UTF-8 body on status 200 and null otherwise.
     */
    public static String uploadMultipart(String formData, long id, String pwd,
                                         String loginSign, String strUrlPath, Map<String, List<String>> uploadFile)
            throws Exception {
        URL url = new URL(strUrlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setReadTimeout(10 * 1000);
        conn.setDoOutput(true);

        // A new random UUID is used as the boundary on each call.
        String bunduray = UUID.randomUUID().toString();
        conn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + bunduray);

        // The total is computed before anything is written, so Content-Length can be set before
        // the body is streamed.
        long length = 0;

        ArrayList<MultipartPart> datalist = new ArrayList<MultipartPart>();

        // -1 参数
        FormDataPart pdata = new FormDataPart(bunduray);
        pdata.prepare(formData, "formData");
        datalist.add(pdata);
        length += pdata.getLength();

        //-2 签名
        SignPart sig = new SignPart(bunduray);
        sig.prepare(formData, "sign");
        datalist.add(sig);
        length += sig.getLength();

        FormDataPart pdataid = new FormDataPart(bunduray);
        // id + "" writes the long in decimal, e.g. 42 becomes "42".
        pdataid.prepare(id + "", "loginUserId");
        datalist.add(pdataid);
        length += pdataid.getLength();

        FormDataPart pdatapwd = new FormDataPart(bunduray);
        // pwd + "" turns a null pwd into the text "null".
        pdatapwd.prepare(pwd + "", "loginUserPwd");
        datalist.add(pdatapwd);
        length += pdatapwd.getLength();

        FormDataPart pdatasign = new FormDataPart(bunduray);
        pdatasign.prepare(loginSign, "loginSign");
        datalist.add(pdatasign);
        length += pdatasign.getLength();

        //文件们
        if (uploadFile != null && uploadFile.size() > 0) {
            for (String key : uploadFile.keySet()) {
                // Each key may list several paths; each path becomes its own FilePart named by
                // that key.
                List<String> files = uploadFile.get(key);
                for (String file : files) {
                    FilePart fdata = new FilePart(bunduray);
                    fdata.prepare(file, key);
                    datalist.add(fdata);
                    length += fdata.getLength();
                }


            }
        }

        String endstr = "--" + bunduray + "--\r\n";
        byte[] endbd = endstr.getBytes();
        // The closing delimiter is counted too, so length covers every byte written below.
        length += endbd.length;

        conn.setRequestProperty("Content-Length", length + "");

        // Headers must be set before getOutputStream, which starts the request.
        OutputStream os = conn.getOutputStream();
        for (MultipartPart data : datalist) {
            data.writeTo(os);
        }

        os.write(endbd);

        // Reading the status completes the upload and waits for the server's reply.
        int rescode = conn.getResponseCode();
        if (rescode == 200) {
            InputStream inStream = conn.getInputStream();
            // Collects the response in 1000-byte reads into a buffer that grows as needed,
            // starting from capacity 0.
            ByteArrayBuffer buf = new ByteArrayBuffer(0);



		byte[] buffer = new byte[1000];
		while (true) {
			int nRead = inStream.read(buffer);
			if (nRead <= 0) {
				break;
			}
			buf.append(buffer, 0, nRead);
		}


            buffer = buf.toByteArray();
            return new String(buffer, "UTF-8");
        } else {
            conn.getResponseMessage();
            return null;
        }

    }


    /**
     * Files go through FileUploader on an AsyncTask; with a null or empty uploadFile, the fields
     * are POSTed through the Volley queue instead. Either way, the result reaches
     * volleyPostListener.
     */
    public static void postWithFallback(final String formData, final long id, final String pwd,
                                        final String loginSign, final String path, final Map<String, List<String>> uploadFile,
                                        final onVolleyPostListener volleyPostListener) {

        if (uploadFile != null && uploadFile.size() > 0) {
            new AsyncTask<String, Long, String>() {

                @Override
                protected String doInBackground(String... strings) {
                    return uploadInBackground(strings);
                }

                @Override
                protected void onPostExecute(String s) {
                    showResult(s);
                }

                protected String uploadInBackground(String... params) {
                    String ret = "";
                    // The break at the end of the loop body means only the first key's list of
                    // files is uploaded.
                    for (String key : uploadFile.keySet()) {
                        List<String> filelist = uploadFile.get(key);
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("formData", formData);
                            String lastSign = "";
                            try {
                                // Same signature as SignPart.prepare, so the server sees the same
                                // "sign" on both routes.
                                lastSign = SignUtils.sign(Base64Util.encode(formData.getBytes("utf-8")) + "_SIGN_SALT_PLACEHOLDER@");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            map.put("sign", lastSign);
                            map.put("loginUserId", "" + id);
                            map.put("loginUserPwd", "" + pwd);
                            map.put("loginSign", loginSign);
                            // If upload or map building throws, the exception is printed and ret
                            // stays "", which showResult reports as an error.
                            ret = FileUploader.upload(path, map,
                                    filelist, key);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    return ret;
                }

                protected void showResult(String json) {
                    Log.e("头像上传！！！！！", json);
                    // A null or empty result calls OnUrlGetErr; anything else is passed to
                    // OnUrlGet unparsed.
                    if (json != null && !"".equals(json)) {
                        volleyPostListener.OnUrlGet(json);
                    } else {
                        volleyPostListener.OnUrlGetErr("请求失败");
                    }


                }

            }.execute(path);
        } else {

            // The queue comes from VolleyManager; the request below is sent only once it is added
            // to that queue at the end of this method.
            RequestQueue requestQueue = VolleyManager.getRequestQueue();


            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtil.debug("VolleyPost", "response -> " + response);
                    volleyPostListener.OnUrlGet(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    volleyPostListener.OnUrlGetErr("请求失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams to build the form body. A null formData is sent as
                    // "", and the signature is then computed over the empty string.
                    Map<String, String> map = new HashMap<>();
                    if (formData == null) {
                        map.put("formData", "");
                    } else {
                        map.put("formData", formData);
                    }
                    String lastSign = "";
                    try {
                        lastSign = SignUtils.sign(Base64Util.encode(map.get("formData").getBytes("utf-8")) + "_SIGN_SALT_PLACEHOLDER@");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // A null signature or loginSign is sent as "" so the map holds no null values.
                    if (lastSign == null) {
                        map.put("sign", "");
                    } else {
                        map.put("sign", lastSign);
                    }
                    // As in uploadMultipart, a null pwd becomes the text "null".
                    map.put("loginUserId", "" + id);
                    map.put("loginUserPwd", "" + pwd);
                    if (loginSign == null) {
                        map.put("loginSign", "");
                    } else {
                        map.put("loginSign", loginSign);
                    }
                    return map;
                }
            };
            requestQueue.add(stringRequest);

        }

    }


}
