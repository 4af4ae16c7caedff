// Stand-in for the old AdMob API's AdRequest, which no registry serves: a request that carries
// nothing, since no ad service is reached.
package com.google.ads;

public class AdRequest {
}
