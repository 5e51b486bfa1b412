package com.alipay.android.app.b;

/**
 * One HTTP reply: body, MIME type, charset and status code text such as "200". Status may be null
 * when the status line could not be parsed.
 */
public class g{
	private String a;

	private String b;

	private String c;

	private String d;

	/**
	 *
	 * @param response 返回结果
	 * @param contentType ContentType类型
	 * @param charset ContentType里的编码
	 * @param status 状态码
	 */
	public g(String response, String contentType, String charset, String status){
		this.a = response;
		this.b = contentType;
		this.c = charset;
		this.d = status;
	}

	/**
	 * @return the response
	 */
	public String a() {
		return a;
	}

	/**
	 * @param response the response to set
	 */
	public void a(String response) {
		this.a = response;
	}

	/**
	 * @return the contentType
	 */
	public String b() {
		return b;
	}

	/**
	 * @param contentType the contentType to set
	 */
	public void b(String contentType) {
		this.b = contentType;
	}

	/**
	 * @return the charset
	 */
	public String c() {
		return c;
	}

	/**
	 * @param charset the charset to set
	 */
	public void c(String charset) {
		this.c = charset;
	}

	/**
	 * @return the status
	 */
	public String d() {
		return d;
	}

	/**
	 * @param status the status to set
	 */
	public void d(String status) {
		this.d = status;
	}
}
