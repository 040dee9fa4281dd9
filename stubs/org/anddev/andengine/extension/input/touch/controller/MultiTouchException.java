/* Stand-in for AndEngine GLES1's multi-touch extension, written for Surf Rock from its callers. */
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
