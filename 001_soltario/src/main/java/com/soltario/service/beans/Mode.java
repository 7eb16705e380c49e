package com.soltario.service.beans;

/**
 * The mode of an invocation. FINISH asks the called node to end the caller's session.
 */
public enum Mode {
	SIMPLE, FINISH
}
