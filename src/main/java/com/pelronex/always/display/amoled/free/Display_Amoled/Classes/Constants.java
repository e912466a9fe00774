/*
 * Declares an empty final class with no fields, methods or constants.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

public final class Constants {
}
