package com.soltario.logging;

/**
 * Implemented by a service that decides itself which of its exceptions are logged.
 */
public interface ExceptionLogging {

	public boolean shouldLogException(Throwable throwable);

}
