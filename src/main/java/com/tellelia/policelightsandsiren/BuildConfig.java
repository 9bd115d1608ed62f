package com.tellelia.policelightsandsiren;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
