/*
 * Holds only the two scaling modes, CROP and FIT, as an enum.
 */
package com.velrevan.indianflagfaceeditor;

public class ScalingUtilities {
    public enum ScalingLogic {
        CROP, FIT
    }
}
