/*
 * Marker for payload objects carried by IInvocationInfo; cloneable and serializable.
 */
package com.soltario.service.beans;

import java.io.Serializable;

public interface IPayload extends Cloneable, Serializable{
}
