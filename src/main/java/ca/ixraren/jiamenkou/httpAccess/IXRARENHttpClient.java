/*
 * Sends GET and POST requests to paths under a fixed base URL through one AndroidHttpClient and
 * packs each outcome into a JsonResult. Every request method takes the same path: build the
 * request, execute it, read the whole body as a string, copy the status code, reason phrase and
 * body into the result, then consume the entity so the connection is released. Failures while
 * sending or reading are reported through the result's own codes (IO_ERROR or PARSE_ERROR) instead
 * of being thrown. The three-argument postData adds Base64 and gzip decoding on top of the
 * deprecated query-string POST.
 */
package ca.ixraren.jiamenkou.httpAccess;

import android.net.http.AndroidHttpClient;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class IXRARENHttpClient {
	private static final int REQUEST_TIMEOUT = 10*1000;
    private static final int SO_TIMEOUT = 10*1000;
	private static final String TAG = IXRARENHttpClient.class.getSimpleName();
	
	/**
	 * Created once per instance, shared by every request this object sends, and closed only in
	 * finalize.
	 */
	AndroidHttpClient client = AndroidHttpClient.newInstance("");

	private String baseUrl = null;
	
	public IXRARENHttpClient(String baseUrl){
		this.baseUrl = baseUrl;
	}

	public JsonResult getData(String resource, List<NameValuePair> params){
		JsonResult result = new JsonResult();
		// Params are URL-encoded as UTF-8 and placed after a '?', which is added even for an empty
		// list; [(id,7),(q,"a b")] gives resource?id=7&q=a+b.
		HttpGet httpGet = new HttpGet(baseUrl+resource+"?"+URLEncodedUtils.format(params, "utf-8"));
		Log.v("TAG", "Sending GET: "+httpGet.getURI().toASCIIString());
		HttpResponse response = null;
		try {
			response = client.execute(httpGet);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "IO Error while obtaining responce");
			return result;
		}
		HttpEntity entity = null;
		if(response != null)
			entity = response.getEntity();
        try {
        	// EntityUtils.toString reads the full body; a ParseException or IOException here means
        	// a response arrived but its body could not be turned into text, and each returns
        	// early with its own code.
        	String responceString = EntityUtils.toString(entity);
        	// Any received status, e.g. 404, is stored as is together with its body, so callers
        	// compare against RESULT_OK themselves.
        	result.setHttpResultStatusCode(response.getStatusLine().getStatusCode());
        	result.setHttpResultStatusMessage(response.getStatusLine().getReasonPhrase());
        	result.setResponceMessage(responceString);
		} catch (ParseException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.PARSE_ERROR, "Error parsing content");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "IO Error while reading responce");
			return result;
		}
        try {
			// Releases the connection back to the client; a failure here is only printed and
			// leaves the already filled result unchanged.
			entity.consumeContent();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v(TAG, "GET Responce: "+result.getResponceMessage());
		return result;
	}

	public JsonResult postData(String resource, List<NameValuePair> params, boolean base64Encoded){
		// Decoding runs only when the flag is set and the status is exactly 200. A decoding
		// failure replaces the status with DECODING_ERROR (105) but keeps the undecoded body and
		// the reason phrase.
		JsonResult info = postData(resource, params);
		if (info.getHttpResultStatusCode() == JsonResult.ResultInfoIds.RESULT_OK &&
				base64Encoded) {
			try {
				String text = Decompress(info.getResponceMessage());
				info.setResponceMessage(text);
			} catch (IOException e) {
				e.printStackTrace();
				info.setHttpResultStatusCode(JsonResult.ResultInfoIds.DECODING_ERROR);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				info.setHttpResultStatusCode(JsonResult.ResultInfoIds.DECODING_ERROR);
			}
		}
		return info;
	}

	/**
	 * Undoes two layers: Base64 text to bytes, drop the first four bytes, gunzip the rest in
	 * 8192-byte chunks, then Base64-decode the inflated text and read it as UTF-8. Malformed
	 * Base64 raises IllegalArgumentException and a bad gzip stream raises IOException; postData
	 * turns both into DECODING_ERROR.
	 */
	public String Decompress(String zipText) throws IOException {
		byte [] gzipBuff = Base64.decode(zipText, Base64.DEFAULT);
		// Skip the 4-byte prefix in front of the gzip data
		ByteArrayInputStream memstream = new ByteArrayInputStream(gzipBuff, 4, gzipBuff.length - 4);

		GZIPInputStream gzin = new GZIPInputStream(memstream);
		final int buffSize = 8192;
		byte[] tempBuffer = new byte[buffSize];
		int size;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((size = gzin.read(tempBuffer, 0, buffSize)) != -1) {
			baos.write(tempBuffer, 0, size);
		}

		byte[] buffer = baos.toByteArray();
		baos.close();

		// The decompressed content is itself Base64 encoded
		byte [] bufferOut = Base64.decode(new String(buffer,"UTF-8"), Base64.DEFAULT);
		return new String(bufferOut,"UTF-8");
	}

	public JsonResult postData(String resource, List<NameValuePair> params, List<NameValuePair> headers, String baseType){
		JsonResult result = new JsonResult();
		HttpPost httppost = new HttpPost(baseUrl+resource);
		// The two default headers are set first and caller headers are appended with addHeader, so
		// a caller's own Content-type is sent next to the default instead of replacing it.
		httppost.setHeader("dataType", "Json");
		httppost.setHeader("Content-type", "application/json; charset=utf-8");
		for(int i = 0; i < headers.size(); i++){
			NameValuePair curPair = headers.get(i);
			httppost.addHeader(curPair.getName(), curPair.getValue());
		}
		try {
			// Here the params become a JSON body wrapped under baseType, not query parameters as
			// in the other POST.
			httppost.setEntity(generateStringEnitity(baseType, params));
		}catch(UnsupportedEncodingException e1){
			e1.printStackTrace();
		}
		Log.v(TAG, "Sending POST: "+String.valueOf(httppost.getURI()));
		HttpResponse response = null;
		try {
			response = client.execute(httppost);
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "IO Error while obtaining responce");
			return result;
		}
		HttpEntity entity = null;
		if(response != null)
			entity = response.getEntity();
		try {
			String responceString = EntityUtils.toString(entity);
			result.setHttpResultStatusCode(response.getStatusLine().getStatusCode());
			result.setHttpResultStatusMessage(response.getStatusLine().getReasonPhrase());
			result.setResponceMessage(responceString);
		} catch (ParseException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.PARSE_ERROR, "Error parsing content");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "IO Error while reading responce");
			return result;
		}
		try {
			entity.consumeContent();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v(TAG, "POST Responce: "+result.getResponceMessage());
		return result;
	}

	private HttpEntity generateStringEnitity(String baseType, List<NameValuePair> params) throws UnsupportedEncodingException{
		// Worked example: baseType "user" with pairs (a,1) and (b,x) builds {"user":{ "a":"1" ,
		// "b":"x" }}, the comma written only before the second and later pairs.
		StringBuffer sb = new StringBuffer("{\""+baseType+"\":{");
		boolean afterFirst = false;
		for(NameValuePair pair : params){
			if(afterFirst){
				sb.append(",");
			}else{
				afterFirst = true;
			}
			
			// Every value is written as a JSON string, so numbers and booleans arrive quoted; a
			// null name or value comes back from escapeJson as null and concatenation writes it as
			// the quoted text "null".
			sb.append(" \""+escapeJson(pair.getName())+"\":\""+escapeJson(pair.getValue())+"\" ");
		}
		sb.append("}}");
		Log.v("TAG", "Entity generated "+sb.toString());
		return new StringEntity(sb.toString(), "UTF-8");
	}

	// Escapes backslashes, quotes and control characters so a value cannot break the JSON structure
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped: a"b becomes a\"b, while the reverse
		// order would turn it into a\\"b and end the string early.
		return escapeControlChars(value.replace("\\", "\\\\").replace("\"", "\\\""));
	}

	private static String escapeControlChars(String value) {
		final String hex = "0123456789abcdef";
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Only characters below 0x20 are rewritten, as a backslash, u00 and two lowercase hex
			// digits taken from the high and low nibble; newline 0x0A gives c>>4 = 0 and c&0xF =
			// 10, so a backslash followed by u000a.
			if (c < 0x20) {
				sb.append("\\u00").append(hex.charAt(c >> 4)).append(hex.charAt(c & 0xF));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Deprecated
	public JsonResult postData(String resource, List<NameValuePair> params){
		JsonResult result = new JsonResult();
		// Params travel as a URL query string on a POST with no body.
		HttpPost httppost = new HttpPost(baseUrl+resource+"?"+URLEncodedUtils.format(params, "utf-8"));
		Log.v(TAG, "Sending POST: "+String.valueOf(httppost.getURI()));
		HttpResponse response = null;
		try {
			response = client.execute(httppost);
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (ConnectTimeoutException e){
			System.out.println("连接超时");
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "Connection timed out");
			return result;
		} catch (SocketTimeoutException e) {
			System.out.println("读取超时");
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "Read timed out");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("纳尼");
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "IO Error while obtaining responce");
			return result;
		}
		HttpEntity entity = null;
		if(response != null)
			entity = response.getEntity();
		try {
			String responceString = EntityUtils.toString(entity);
			result.setHttpResultStatusCode(response.getStatusLine().getStatusCode());
			result.setHttpResultStatusMessage(response.getStatusLine().getReasonPhrase());
			result.setResponceMessage(responceString);
		} catch (ParseException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.PARSE_ERROR, "Error parsing content");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			result.setHttpResultStatus(JsonResult.ResultInfoIds.IO_ERROR, "IO Error while reading responce");
			return result;
		}
		try {
			entity.consumeContent();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v(TAG, "POST Responce: "+result.getResponceMessage());
		return result;
	}

	@Override
	public void finalize() throws Throwable {
		client.close();
		super.finalize();
	}

}
