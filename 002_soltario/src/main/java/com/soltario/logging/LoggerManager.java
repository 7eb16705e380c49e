package com.soltario.logging;

import org.apache.log4j.Logger;

/**
 * Hands out the loggers of the library: log4j's logger for the class name given last.
 */
public class LoggerManager
{
	private static final LoggerManager instance = new LoggerManager();

	public static LoggerManager getInstance()
	{
		return instance;
	}

	/**
	 * Only the logger name is used; the type, category and the two optional names are not.
	 */
	public Logger getLogger(String type, String category, String subCategory, String instanceName, String loggerName)
	{
		return Logger.getLogger(loggerName);
	}
}
