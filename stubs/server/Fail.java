/* Stand-in for the app's real backend (local stub server): an API error sent back as a "fail" envelope. */
package server;

class Fail extends RuntimeException {
	final String code;

	Fail(String code, String message) {
		super(message);
		this.code = code;
	}
}
