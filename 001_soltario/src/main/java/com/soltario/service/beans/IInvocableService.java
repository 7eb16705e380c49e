/*
 * Marker interface for services; locator lookups return this type, which extends Serializable.
 */
package com.soltario.service.beans;

import java.io.Serializable;

public interface IInvocableService extends Serializable{

}
