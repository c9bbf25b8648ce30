/*
 * Extends e_2 with two queries and two nested value classes whose only instances are their named
 * constants. Each constant stores its label, and toString returns that label.
 */
package androidx.window.layout;

import kotlin.jvm.JvmField;

public interface k_2 extends e_2 {

    public static final class a_2 {
        @JvmField
        public static final a_2 b = new a_2("VERTICAL");
        @JvmField
        public static final a_2 c = new a_2("HORIZONTAL");
        private final String a;

        /**
         * The private constructor keeps the two constants the only instances, so comparing them
         * with == is enough.
         */
        private a_2(String name) {
            this.a = name;
        }

        public final String toString() {
            return this.a;
        }
    }

    a_2 a();

    boolean c();

    public static final class b_2 {
        @JvmField
        public static final b_2 b = new b_2("FLAT");
        @JvmField
        public static final b_2 c = new b_2("HALF_OPENED");
        private final String a;

        private b_2(String name) {
            this.a = name;
        }

        public final String toString() {
            return this.a;
        }
    }
}
