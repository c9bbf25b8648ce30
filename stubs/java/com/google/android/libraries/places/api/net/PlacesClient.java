// Stand-in for the Places SDK's com.google.android.libraries.places.api.net.PlacesClient: the
// project only creates one, so it has no members.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
