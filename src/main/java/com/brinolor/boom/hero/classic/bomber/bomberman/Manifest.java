/*
 * Holds this package's C2D_MESSAGE permission name as a single string constant.
 */
package com.brinolor.boom.hero.classic.bomber.bomberman;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.brinolor.boom.hero.classic.bomber.bomberman.permission.C2D_MESSAGE";
    }
}
