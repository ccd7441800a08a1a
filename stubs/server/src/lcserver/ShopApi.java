/*
 * Server replacement, the endpoints of issue 6, products, the cart and cart orders.
 */
package lcserver;

class ShopApi {

	static void register() {
	}
}
