/*
 * Empty class with no fields or methods.
 */
package com.qualelio.taohomework.model;

public class DNetDataProxy {

}
