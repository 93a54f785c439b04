/*
 * Empty placeholder class in the push package with no members.
 */
package com.torbeto.push;

public class TagAliasHelper {

}
