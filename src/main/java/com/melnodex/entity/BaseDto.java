/*
 * Base response whose result flag defaults to false until set true.
 */
package com.melnodex.entity;

public class BaseDto {
    public boolean result = false;
}
