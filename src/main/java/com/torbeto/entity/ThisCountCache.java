/*
 * Declares an empty class: no fields, methods or state.
 */
package com.torbeto.entity;

public class ThisCountCache {
}
