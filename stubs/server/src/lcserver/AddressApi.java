/*
 * Server replacement, the endpoints of issue 4, addresses and measurement contacts.
 */
package lcserver;

class AddressApi {

	static void register() {
	}
}
