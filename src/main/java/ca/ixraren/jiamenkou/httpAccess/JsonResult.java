/*
 * Carries one request's outcome: an int status that is either the HTTP code or one of the local
 * ResultInfoIds failure codes, a status message, and the response text split across several string
 * fields. The two clients fill it differently: IXRARENHttpClient sets the status, reason phrase
 * and responceMessage, while OKHttpTools also stores the raw body and the "Data" and "Code" values
 * parsed out of it.
 */
package ca.ixraren.jiamenkou.httpAccess;

/**
 * 封装了与服务器的http交互结果及返回的Json数据
 *
 */
public class JsonResult {
	/**
	 * Stays 0 when a client returns without setting it, e.g. OKHttpTools on a non-2xx response.
	 */
	private int httpResultStatusCode;
	private String httpResultStatusMessage;
	/**
	 * IXRARENHttpClient stores the whole response body here; OKHttpTools stores only the "Message"
	 * field and keeps the body in responceResult.
	 */
	private String responceMessage;
	private Object content;
	/**
	 * These stay null unless a successful OKHttpTools request reaches them; a JSON parse failure
	 * can leave responceResult set while the parsed fields after it stay null.
	 */
	private String responceResult;
    private String responceData;
    private String responceCode;

    public static final String OK = "1";
	/**
	 * RESULT_OK equals HTTP 200; the values from 100 upward are local codes written into the same
	 * status field when a client fails.
	 */
	public static class ResultInfoIds {
		public final static int RESULT_OK=200;
		public final static int IO_ERROR = 100;
		public final static int PARSE_ERROR = 101;
		public final static int JSON_PARSER_ERROR = 102;
		public final static int CONTENT_DB_EXCEPTION = 103;
		public final static int FAILED=104;
		public final static int DECODING_ERROR = 105;
	}
	
	/**
	 * 获取服务器返回的状态码
	 */
	public int getHttpResultStatusCode() {
		return httpResultStatusCode;
	}
	
	/**
	 * 设置服务器返回的状态码
	 */
	public void setHttpResultStatusCode(int httpResultStatusCode) {
		this.httpResultStatusCode = httpResultStatusCode;
	}
	
	/**
	 * 获取服务器返回的内容
	 */
	public String getResponceMessage() {
		return responceMessage;
	}
	
	/**
	 * 设置服务器返回的内容
	 */
	public void setResponceMessage(String responceMessage) {
		this.responceMessage = responceMessage;
	}
	
	/**
	 * 返回http请求状态的附加信息
	 */
	public String getHttpResultStatusMessage() {
		return httpResultStatusMessage;
	}
	
	/**
	 * 设置http请求的附加信息
	 */
	public void setHttpResultStatusMessage(String httpResultStatusMessage) {
		this.httpResultStatusMessage = httpResultStatusMessage;
	}

    public String getResponceResult() {
        return responceResult;
    }

    public void setResponceResult(String responceResult) {
        this.responceResult = responceResult;
    }

    public String getResponceData() {
        return responceData;
    }

    public void setResponceData(String responceData) {
        this.responceData = responceData;
    }

    public String getResponceCode() {
        return responceCode;
    }

    public void setResponceCode(String responceCode) {
        this.responceCode = responceCode;
    }


    /**
	 * 设置遇到Client异常时返回的状态码与错误信息
	 */
	public void setHttpResultStatus(int httpResultStatusCode, String httpResultStatusMessage){
		setHttpResultStatusCode(httpResultStatusCode);
		setHttpResultStatusMessage(httpResultStatusMessage);
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public Object getContent() {
		return content;
	}
}
