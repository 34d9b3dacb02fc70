/*
 * Checked exception carrying a message; pre-ordering throws it with the backend's msg.
 */
package com.rennolia.single.exp;

public class KaiserException extends Exception {

	public KaiserException(String message) {
		super(message);
	}
}
