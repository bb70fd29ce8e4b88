/*
 * Provides a factory for an empty Person.Builder alongside two empty static methods.
 */
package com.valmenex;

import android.app.Person;

/**
 * Helper for Android P+ APIs.
 */
public abstract class PersonHelper {

    public static void noOp() {
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }

    public static void doNothing() {
    }
}
