/* Stand-in for the billing processor's purchase details. */
package c.c.a.a.a;

public class h {
}
