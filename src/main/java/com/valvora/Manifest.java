package com.valvora;

/**
 * Custom permission names this app declares, as full package-qualified strings.
 */
public final class Manifest {
    public static final class permission {
        public static final String INCOMING_CALL="com.valvora.permission.INCOMING_CALL";
        public static final String RECEIVE_MSG="com.valvora.permission.RECEIVE_MSG";
    }
}
