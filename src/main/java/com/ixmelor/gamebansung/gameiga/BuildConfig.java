package com.ixmelor.gamebansung.gameiga;

public final class BuildConfig {

    public final static boolean DEBUG = true;
}
