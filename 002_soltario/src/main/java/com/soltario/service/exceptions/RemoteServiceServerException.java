package com.soltario.service.exceptions;

/**
 * Exception thrown from the server side of a remote service invocation.
 */

public class RemoteServiceServerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RemoteServiceServerException() {
		super();
	}

	public RemoteServiceServerException(String message, Throwable cause) {
		super(message, cause);
	}

	public RemoteServiceServerException(String message) {
		super(message);
	}

	public RemoteServiceServerException(Throwable cause) {
		super(cause);
	}

}
