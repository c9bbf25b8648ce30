/*
 * Holds one shared, stateless implementation of u_2 in field a; the public constructor still lets
 * other instances be made.
 */
package androidx.window.layout;

final class f_2 implements u_2 {
    public static final f_2 a = new f_2();

    public f_2() {}
}
