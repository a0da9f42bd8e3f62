// Stand-in for the Umeng push SDK's obfuscated com.umeng.message.proguard.k, whose nested
// exception e is what an alias call throws when the push server refuses it.
package com.umeng.message.proguard;

public class k {

    private k() {
    }

    public static class e extends Exception {
    }
}
