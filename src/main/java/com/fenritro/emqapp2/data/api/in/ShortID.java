/*
 * Plain holder of a string code and an int id, with no parceling.
 */
package com.fenritro.emqapp2.data.api.in;

public class ShortID{
    public String code;
    public int id;
}
