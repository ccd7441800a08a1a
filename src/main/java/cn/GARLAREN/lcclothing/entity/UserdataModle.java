/*
 * Declares an empty class with no fields or methods.
 */
package cn.GARLAREN.lcclothing.entity;

public class UserdataModle {

}
