// Stand-in for the map SDK: a camera move, taken by GoogleMap and not drawn.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
