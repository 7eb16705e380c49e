package com.soltario.service.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>This annotation sets the class to be a service that will be consumed
 * from other machines
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposedService {
	/**
	 * Optional name of the service<br>
	 * If no name is given then the simple name of the service will be used
	 */
	public String name() default "";
	/**
	 * The optional namespace of the service
	 */
	public String targetNamespace() default "";
	/**
	 * This is an optional method for use with the studio<br>
	 * The studio will fill the full path of its script class if there is one<br>
	 * With that you will be able to control the service via a studio<br>
	 */
	public String scriptClass() default "";
	
	/**
	 * Holds the literal name of the name() member; renaming that member does not update this
	 * string.
	 */
	public static final String NAME = "name";
	
	/**
	 * Holds the literal name of targetNamespace(). When no namespace is given, that member is an
	 * empty string.
	 */
	public static final String TARGET_NAMESPACE = "targetNamespace";

}
