package com.soltario.service.annotations;

import com.soltario.service.beans.Mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>This annotation is for the phase class of the class with the
 * {@link ExposedService}<br>
 * It sets a method that will be called when invoked before the real
 * service will be invoked</p>
 * <p>It can have 2 parameters:<br>
 * 1. IPayload object
 * 
 * <p>It can have optional name of the phase<br>
 * If no name will be supplied then the class simple name will be chosen.</p>
 * <p>It can't have two functions will the same name or it will lead to an
 * {@link AnnotationNotUniqueException} exception</p>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteServicePhase{
	/**
	 * Optional name of the phase<br>
	 * if no name is supplied then the method name will be used
	 */
	public String name() default "";
	
	/**
	 * Must stay equal to the name of the name() member above; the compiler does not link them.
	 */
	public static final String NAME = "name";

	/**
	 * Must stay equal to the name of the mode() member below, which shares its default with
	 * ExposedOperation.
	 */
	public static final String MODE = "mode";

    /**
     * A phase method that sets no mode gets Mode.SIMPLE.
     */
    public Mode mode() default Mode.SIMPLE;

}
