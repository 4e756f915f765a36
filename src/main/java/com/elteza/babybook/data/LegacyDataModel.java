/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.elteza.babybook.data;

public class LegacyDataModel {
}
