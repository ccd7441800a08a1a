/*
 * Two-branch callback whose Yes and No methods an implementer supplies.
 */
package cn.GARLAREN.lcclothing.Myinterface;

public interface DialogClick {

    void Yes();
    void No();
}
