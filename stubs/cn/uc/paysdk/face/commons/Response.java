/*
 * Stand-in for the pay SDK's answer, which can't be had here.
 * Type 100 answers init, 101 a payment; data is the payment's JSON.
 */
package cn.uc.paysdk.face.commons;

public class Response {
	private final int type;
	private final String data;
	private String message;

	public Response(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
