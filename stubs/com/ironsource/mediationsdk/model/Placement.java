// Stand-in for IronSource's ad placement; the app reads nothing from it.
package com.ironsource.mediationsdk.model;

public class Placement {
}
