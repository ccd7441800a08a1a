/*
 * Callback with one no-argument method, refreshAddress, for an implementer.
 */
package cn.GARLAREN.lcclothing.Myinterface;

public interface AddressRefreshInterface {
    void refreshAddress();
}
