/*
 * Server replacement, the endpoints of issue 5, masters and their appointments.
 */
package lcserver;

class MasterApi {

	static void register() {
	}
}
