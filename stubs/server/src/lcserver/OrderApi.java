/*
 * Server replacement, the endpoints of issue 7, orders, payment and reviews.
 */
package lcserver;

class OrderApi {

	static void register() {
	}
}
