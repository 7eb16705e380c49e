/*
 * Checks that an object can be Java-serialized by writing it into an in-memory stream, but only
 * while debug logging is enabled.
 */
package com.soltario.service;

import com.soltario.logging.LoggerManager;
import com.soltario.service.exceptions.RemoteServiceServerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

public class Utils
{
	private static Logger logger = LoggerManager.getInstance().getLogger("Debug", Configuration.RS_LOGGER, null, null, Utils.class.getName());

	public static void testSerializable(Object object)
	{
		// With debug off the check is skipped, so a non-serializable object passes without notice.
		if (logger.isDebugEnabled())
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try
			{
				ObjectOutputStream oout = new ObjectOutputStream(out);
				try
				{
					// Only NotSerializableException is rethrown, as RemoteServiceServerException;
					// any other IOException is just logged at debug level.
					oout.writeObject(object);
				} catch (NotSerializableException ex)
				{
					logger.error(object + " failed serializing", ex);
					throw new RemoteServiceServerException(object + " failed serializing", ex);
				}
			} catch (IOException ex)
			{
				logger.debug("failed testing serilizable" + ex);
			}
		}
	}
}
