/*
 * Declares an empty serializable type with no fields of its own.
 */
package com.galnoza.repair.entity.param;

import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ExtendDemoParam implements Serializable,NoObfuscateInterface {

}
