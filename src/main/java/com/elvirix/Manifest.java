package com.elvirix;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name prefixed with the com.elvirix package.
         */
        public static final String C2D_MESSAGE = "com.elvirix.permission.C2D_MESSAGE";
    }
}
