package com.soltario.service.annotations;

import com.soltario.service.beans.Mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>This annotation is so the developer can have a method that will be exposed to
 * other toumachines from the phase class.<br>
 * It can't have two functions will the same name or it will lead to an 
 * {@link AnnotationNotUniqueException} exception</p>
 * <p>It can only be placed in a RemoteServicePhase of a service with the 
 * {@link ExposedService} annotation</p>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposedOperation{
	/**
	 * Optional name of the operation<br>
	 * if no name is supplied then the method name will be used
	 */
	public String name() default "";
	
	/**
	 * Must stay equal to the name of the name() member above; the compiler does not tie this
	 * string to the member.
	 */
	public static final String NAME = "name";
	
	/**
	 * Must stay equal to the name of the mode() member below.
	 */
	public static final String MODE = "mode";

    /**
     * A method that sets no mode gets Mode.SIMPLE.
     */
    public Mode mode() default Mode.SIMPLE;

}
