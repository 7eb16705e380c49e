/*
 * String constants for the logger name, the local provider key and session info.
 */
package com.soltario.service;

public class Configuration {
	public static final String RS_LOGGER = "RemoteServices";
	public static final String RS_LOCAL_SERVICE_PROVIDER_KEY = "spi-Local";
	public static final String RS_SESSION_INFO = "sessionInfo";
}
