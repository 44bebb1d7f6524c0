package com.seltelio.bluecatdiy;

/**
 * Carries the title, text and button label of one dialog, stored as given.
 */
public class DialogMessage {
	public String title;
	public String message;
	public String button;

	public DialogMessage(String t, String m, String b) {
		title = t;
		message = m;
		button = b;
	}
}
