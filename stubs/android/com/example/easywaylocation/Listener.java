/*
 * Stand-in for the easywaylocation library's Listener (no registry serves the library): what
 * EasyWayLocation tells its caller.
 */
package com.example.easywaylocation;

import android.location.Location;

public interface Listener {
    void locationOn();

    void currentLocation(Location location);

    void locationCancelled();
}
