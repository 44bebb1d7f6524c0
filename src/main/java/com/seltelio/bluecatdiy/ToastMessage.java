/*
 * Wraps a single message string in the public msg field, set at construction.
 */
package com.seltelio.bluecatdiy;

public class ToastMessage {
	public String msg;

	public ToastMessage(String m) {
		msg = m;
	}
}
