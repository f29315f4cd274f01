// Stand-in for IronSource's error report; the app reads nothing from it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
