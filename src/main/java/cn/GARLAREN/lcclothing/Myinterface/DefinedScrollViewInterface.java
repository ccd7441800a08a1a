/*
 * Callback with one no-argument method, inti, for an implementer.
 */
package cn.GARLAREN.lcclothing.Myinterface;

public interface DefinedScrollViewInterface {
    void inti();
}
