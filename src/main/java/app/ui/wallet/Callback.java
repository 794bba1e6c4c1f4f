/*
 * Single-method callback taking no arguments and returning nothing.
 */
package app.ui.wallet;

public interface Callback {
    void call();
}
