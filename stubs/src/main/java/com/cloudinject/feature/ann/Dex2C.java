package com.cloudinject.feature.ann;

/**
 * Stand-in for the class marker of an outside native-compilation tool, which can't be had here.
 * It marks a class for that tool and does nothing else.
 */
public @interface Dex2C {
}
