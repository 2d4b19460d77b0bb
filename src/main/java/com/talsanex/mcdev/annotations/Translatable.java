package com.talsanex.mcdev.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Translatable annotation denotes a key from a Minecraft translation file.
 *
 <p>If applied to a parameter, the parameter is expected to be a translation key.</p>
 <p>If applied to a field or method return type, the return value is expected to be a translation key.</p>
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface Translatable {
}
