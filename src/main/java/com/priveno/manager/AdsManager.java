/*
 * Declares an empty manager class with no fields or methods.
 */
package com.priveno.manager;

public class AdsManager {
}
