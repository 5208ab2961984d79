/*
 * Exposes a single permission name string as a compile-time constant.
 */
package com.ixmelor.gamebansung.gameiga;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "sohagame.igasoha.ixdevel.permission.C2D_MESSAGE";
    }
}
