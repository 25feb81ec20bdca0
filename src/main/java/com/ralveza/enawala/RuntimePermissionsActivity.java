/*
 * Declares an empty class that has no fields or methods.
 */
package com.ralveza.enawala;

public class RuntimePermissionsActivity {
}
