/*
 * Empty common supertype for the source and destination sides of a corridor.
 */
package com.fenritro.emqapp2.data.api.in;

public class BaseCorridor {
}
