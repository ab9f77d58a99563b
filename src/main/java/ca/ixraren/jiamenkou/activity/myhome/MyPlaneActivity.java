/*
 * Declares an empty class with no fields, methods or superclass.
 */
package ca.ixraren.jiamenkou.activity.myhome;

public class MyPlaneActivity {}
