package org.garvoria.mundoperfecto;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
