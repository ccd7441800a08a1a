/*
 * Server replacement, the endpoints of issue 3, the account and user centre.
 */
package lcserver;

class AccountApi {

	static void register() {
	}
}
